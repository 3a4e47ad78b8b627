/*
 * Collects settings for a four-level address picker through chained setters, then hands them to
 * the picker view. The constructor stores the context and the selection-change listener. Each
 * setter writes one or more fields of a single options object and returns the builder, so calls
 * can chain. The build method passes that same object to a new MyAddressOptionsPickerView. Setters
 * may run in any order before build, and a later setter that writes the same field replaces the
 * earlier value.
 */
package com.ixrovia.common.view.pickerview.builder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import com.bigkoo.pickerview.listener.CustomListener
import com.contrarywind.view.WheelView
import com.ixrovia.common.view.pickerview.MyAddressOptionsPickerView
import com.ixrovia.common.view.pickerview.listener.OnAddressOptionsSelectChangeListener
import com.ixrovia.common.view.pickerview.options.MyPickerOptions

/**
 * Both constructor arguments are required, so the context and a selection-change listener are
 * stored before any setter runs.
 */
class MyAddressOptionsPickerBuilder (context: Context, listener: OnAddressOptionsSelectChangeListener) {
    /**
     * All setters change this one options object. It is created with the argument 1 and never
     * replaced, so repeated build calls pass the same instance to each view.
     */
    private val mPickerOptions: MyPickerOptions = MyPickerOptions(1)

    init {
        mPickerOptions.context = context
        // This is the same field that setOptionsSelectChangeListener writes, so calling that
        // method later replaces this listener.
        mPickerOptions.optionsAddSelectChangeListener = listener
    }

    fun setSubmitText(textContentConfirm: String): MyAddressOptionsPickerBuilder {
        mPickerOptions.textContentConfirm = textContentConfirm
        return this
    }

    fun setCancelText(textContentCancel: String): MyAddressOptionsPickerBuilder {
        mPickerOptions.textContentCancel = textContentCancel
        return this
    }

    fun setTitleText(textContentTitle: String): MyAddressOptionsPickerBuilder {
        mPickerOptions.textContentTitle = textContentTitle
        return this
    }

    fun isDialog(isDialog: Boolean): MyAddressOptionsPickerBuilder {
        mPickerOptions.isDialog = isDialog
        return this
    }

    fun addOnCancelClickListener(cancelListener: View.OnClickListener): MyAddressOptionsPickerBuilder {
        mPickerOptions.cancelListener = cancelListener
        return this
    }

    fun setSubmitColor(textColorConfirm: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.textColorConfirm = textColorConfirm
        return this
    }

    fun setCancelColor(textColorCancel: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.textColorCancel = textColorCancel
        return this
    }

    /**
     * This writes outSideColor just as setOutSideColor does, so whichever of the two runs last
     * decides the value.
     */
    @Deprecated("")
    fun setBackgroundId(backgroundId: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.outSideColor = backgroundId
        return this
    }

    fun setOutSideColor(outSideColor: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.outSideColor = outSideColor
        return this
    }

    /**
     * A null value is accepted and stored as is.
     */
    fun setDecorView(decorView: ViewGroup?): MyAddressOptionsPickerBuilder {
        mPickerOptions.decorView = decorView
        return this
    }

    /**
     * The layout resource and its custom listener are set together, so passing a null listener
     * clears any listener stored by an earlier call.
     */
    fun setLayoutRes(res: Int, listener: CustomListener?): MyAddressOptionsPickerBuilder {
        mPickerOptions.layoutRes = res
        mPickerOptions.customListener = listener
        return this
    }

    /**
     * 设置选项的单位
     * @param label1 单位
     * @param label2 单位
     * @param label3 单位
     * @param label4 单位
     */
    fun setLabels(label1: String = "", label2: String = "", label3: String = "", label4: String=""): MyAddressOptionsPickerBuilder {
        // A label that is not passed gets its empty-string default and overwrites any earlier
        // label, so setLabels("A") resets label2 to label4.
        mPickerOptions.label1 = label1
        mPickerOptions.label2 = label2
        mPickerOptions.label3 = label3
        mPickerOptions.label4=label4
        return this
    }

    /**
     * 设置间距倍数
     * @param lineSpacingMultiplier
     */
    fun setLineSpacingMultiplier(lineSpacingMultiplier: Float): MyAddressOptionsPickerBuilder {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier
        return this
    }

    /**
     * 设置分割线的颜色
     * @param dividerColor
     */
    fun setDividerColor(dividerColor: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.dividerColor = dividerColor
        return this
    }

    fun setBgColor(bgColorWheel: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.bgColorWheel = bgColorWheel
        return this
    }

    fun setTitleBgColor(bgColorTitle: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.bgColorTitle = bgColorTitle
        return this
    }

    fun setTitleColor(textColorTitle: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.textColorTitle = textColorTitle
        return this
    }

    /**
     * One size value is stored for both the submit text and the cancel text.
     */
    fun setSubCalSize(textSizeSubmitCancel: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel
        return this
    }

    fun setTitleSize(textSizeTitle: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.textSizeTitle = textSizeTitle
        return this
    }

    /**
     * 设置分割线的样式
     * @param dividerType
     */
    fun setDividerType(dividerType: WheelView.DividerType?): MyAddressOptionsPickerBuilder {
        mPickerOptions.dividerType = dividerType
        return this
    }

    /**
     * 设置居中文字的颜色
     * @param textColorCenter
     */
    fun setTextColorCenter(textColorCenter: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.textColorCenter = textColorCenter
        return this
    }

    /**
     * 设置外部文字的颜色
     * @param textColorOut
     */
    fun setTextColorOut(textColorOut: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.textColorOut = textColorOut
        return this
    }

    fun setContentTextSize(textSizeContent: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.textSizeContent = textSizeContent
        return this
    }

    /**
     * 设置Typeface
     * @param font
     */
    fun setTypeface(font: Typeface?): MyAddressOptionsPickerBuilder {
        mPickerOptions.font = font
        return this
    }

    /**
     * 设置是否循环滚动
     * @param cyclic1 第一级是否循环
     * @param cyclic2 第二级否循环
     * @param cyclic3 第三级是否循环
     * @param cyclic4 第四级是否循环
     */
    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean, cyclic4: Boolean): MyAddressOptionsPickerBuilder {
        // All four levels must be given, because no overload sets only some of them.
        mPickerOptions.cyclic1 = cyclic1
        mPickerOptions.cyclic2 = cyclic2
        mPickerOptions.cyclic3 = cyclic3
        mPickerOptions.cyclic4 = cyclic4
        return this
    }

    fun setOutSideCancelable(cancelable: Boolean): MyAddressOptionsPickerBuilder {
        mPickerOptions.cancelable = cancelable
        return this
    }

    /**
     * 设置选中的item位置
     * @param option1 第一项位置
     */
    fun setSelectOptions(option1: Int): MyAddressOptionsPickerBuilder {
        // Only option1 changes. The values for option2 to option4 stay as set earlier, or as the
        // options object's defaults.
        mPickerOptions.option1 = option1
        return this
    }

    /**
     * 设置选中的item位置
     * @param option1 第一项位置
     * @param option2 第二项位置
     */
    fun setSelectOptions(option1: Int, option2: Int): MyAddressOptionsPickerBuilder {
        // For example, setSelectOptions(2, 5) after setSelectOptions(1, 1, 3) leaves option1 = 2,
        // option2 = 5 and option3 still 3.
        mPickerOptions.option1 = option1
        mPickerOptions.option2 = option2
        return this
    }

    /**
     * 设置选中的item位置
     * @param option1 第一项位置
     * @param option2 第二项位置
     * @param option3 第三项位置
     */
    fun setSelectOptions(option1: Int, option2: Int, option3: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.option1 = option1
        mPickerOptions.option2 = option2
        mPickerOptions.option3 = option3
        return this
    }

    /**
     * 设置选中的item位置
     * @param option1 第一项位置
     * @param option2 第二项位置
     * @param option3 第三项位置
     * @param option4 第四项位置
     */
    fun setSelectOptions(option1: Int, option2: Int, option3: Int,option4: Int): MyAddressOptionsPickerBuilder {
        // This is the only overload that writes option4, the fourth level.
        mPickerOptions.option1 = option1
        mPickerOptions.option2 = option2
        mPickerOptions.option3 = option3
        mPickerOptions.option4 = option4
        return this
    }

    /**
     * 设置文字的显示偏移量
     */
    fun setTextXOffset( xoffset_one: Int, xoffset_two: Int, xoffset_three: Int,x_offset_four:Int): MyAddressOptionsPickerBuilder {
        // The parameter names differ from the field names, and each offset maps in order to the
        // first through fourth offset fields.
        mPickerOptions.x_offset_one=xoffset_one
        mPickerOptions.x_offset_two=xoffset_two
        mPickerOptions.x_offset_three=xoffset_three
        mPickerOptions.x_offset_four=x_offset_four
        return this
    }
    /**
     * 是否居中显示item的label文字
     */
    fun isCenterLabel(isCenterLabel: Boolean): MyAddressOptionsPickerBuilder {
        mPickerOptions.isCenterLabel = isCenterLabel
         return this
    }


    /**
     * The value is stored as itemsVisibleCount with no range check here, so any Int is passed
     * through.
     */
    fun setItemVisibleCount(count: Int): MyAddressOptionsPickerBuilder {
        mPickerOptions.itemsVisibleCount = count
        return this
    }

    /**
     * 设置是否启用透明度渐变
     * @param isAlphaGradient
     */
    fun isAlphaGradient(isAlphaGradient: Boolean): MyAddressOptionsPickerBuilder {
        mPickerOptions.isAlphaGradient = isAlphaGradient
        return this
    }
    /**
     * 设置是否还原滚轮在数据集中的位置
     */
    fun isRestoreItem(isRestoreItem:Boolean):MyAddressOptionsPickerBuilder{
        mPickerOptions.isRestoreItem = isRestoreItem
        return this
    }

    /**
     * This overwrites the listener given to the constructor.
     */
    fun setOptionsSelectChangeListener(listener: OnAddressOptionsSelectChangeListener): MyAddressOptionsPickerBuilder {
        mPickerOptions.optionsAddSelectChangeListener = listener
        return this
    }

    /**
     * T is not tied to any data stored here, so the caller chooses it, for example
     * build<String>(). Each call creates a new view from the shared options object.
     */
    fun <T> build(): MyAddressOptionsPickerView<T> {
        return MyAddressOptionsPickerView(mPickerOptions)
    }
}
