/*
 * A bottom-sheet or dialog picker of up to four address wheels, configured entirely from a
 * MyPickerOptions object. Construction inflates either the default title-bar layout or a
 * caller-supplied one, then wraps its optionspicker container in a MyAddressWheelOptions and
 * pushes every styling option into it. Callers then feed data through setPicker (linked levels) or
 * setNPicker (independent lists), and each of these re-applies the stored option1–option4
 * selection afterwards. Submit and cancel clicks are told apart by view tags; both paths end by
 * dismissing the picker.
 */
package com.ixrovia.common.view.pickerview

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.view.BasePickerView
import com.ixrovia.common.R
import com.ixrovia.common.view.pickerview.options.MyAddressWheelOptions
import com.ixrovia.common.view.pickerview.options.MyPickerOptions

class MyAddressOptionsPickerView<T>(private val pickerOptions: MyPickerOptions) :
    BasePickerView(pickerOptions.context),
    View.OnClickListener {

    /**
     * Created once in initView; the ?. calls below only guard against it being null.
     */
    private var wheelOptions: MyAddressWheelOptions<T>? = null

    init {
        // Assigned before initView so that the inherited setup calls made there can see these
        // options.
        mPickerOptions = pickerOptions

        val context: Context = pickerOptions.context
        initView(context)
    }

    private fun initView(context: Context) {
        setDialogOutSideCancelable()
        initViews()
        initAnim()
        initEvents()
        // With no custom listener, the default layout must contain tvTitle, rv_topbar, btnSubmit
        // and btnCancel, or the casts below throw.
        if (pickerOptions.customListener == null) {
            LayoutInflater.from(context)
                .inflate(pickerOptions.layoutRes, contentContainer)
            //顶部标题
            val tvTitle: TextView = findViewById(R.id.tvTitle) as TextView
            val rvTopBar: RelativeLayout = findViewById(R.id.rv_topbar) as RelativeLayout
            val btnSubmit: Button = findViewById(R.id.btnSubmit) as Button
            val btnCancel: Button = findViewById(R.id.btnCancel) as Button
            // These tags are the only thing onClick uses to tell the two buttons apart.
            btnSubmit.tag = pickerOptions.TAG_SUBMIT
            btnCancel.tag = pickerOptions.TAG_CANCEL
            btnSubmit.setOnClickListener(this)
            btnCancel.setOnClickListener(this)
            btnSubmit.text =
                if (TextUtils.isEmpty(pickerOptions.textContentConfirm)) context.getResources()
                    .getString(R.string.pickerview_submit)
                else
                    pickerOptions.textContentConfirm
            btnCancel.text =
                if (TextUtils.isEmpty(pickerOptions.textContentCancel)) context.getResources()
                    .getString(R.string.pickerview_cancel)
                else
                    pickerOptions.textContentCancel
            tvTitle.text =
                if (TextUtils.isEmpty(pickerOptions.textContentTitle)) ""
                else
                    pickerOptions.textContentTitle
            //顶部标题栏颜色设置
            btnSubmit.setTextColor(pickerOptions.textColorConfirm)
            btnCancel.setTextColor(pickerOptions.textColorCancel)
            tvTitle.setTextColor(pickerOptions.textColorTitle)
            rvTopBar.setBackgroundColor(pickerOptions.bgColorTitle)
            //标题字体大小
            btnSubmit.setTextSize(pickerOptions.textSizeSubmitCancel.toFloat())
            btnCancel.setTextSize(pickerOptions.textSizeSubmitCancel.toFloat())
            tvTitle.setTextSize(pickerOptions.textSizeTitle.toFloat())
        } else {
            // A custom layout is inflated into the same container and handed to the listener,
            // which then wires up its own buttons.
            pickerOptions.customListener
                .customLayout(
                    LayoutInflater
                        .from(context)
                        .inflate(pickerOptions.layoutRes, contentContainer)
                )
        }
        // 内容
        val optionsPickerView: LinearLayout = findViewById(R.id.optionspicker) as LinearLayout
        optionsPickerView.setBackgroundColor(pickerOptions.bgColorWheel)
        // isRestoreItem is fixed at construction and cannot be changed afterwards through this
        // class.
        this.wheelOptions = MyAddressWheelOptions<T>(optionsPickerView, pickerOptions.isRestoreItem)

        if (pickerOptions.optionsAddSelectChangeListener != null) {
            wheelOptions?.setOptionsSelectChangeListener(pickerOptions.optionsAddSelectChangeListener)
        }
        wheelOptions?.setTextContentSize(pickerOptions.textSizeContent)
        wheelOptions?.setItemsVisible(pickerOptions.itemsVisibleCount)
        wheelOptions?.setAlphaGradient(pickerOptions.isAlphaGradient)
        wheelOptions?.setLabels(
            pickerOptions.label1,
            pickerOptions.label2,
            pickerOptions.label3,
            pickerOptions.label4
        )
        wheelOptions?.setTextXOffset(
            pickerOptions.x_offset_one,
            pickerOptions.x_offset_two,
            pickerOptions.x_offset_three,
            pickerOptions.x_offset_four
        )
        wheelOptions?.setCyclic(
            pickerOptions.cyclic1,
            pickerOptions.cyclic2,
            pickerOptions.cyclic3,
            pickerOptions.cyclic4
        )
        wheelOptions?.setTypeface(pickerOptions.font)
        //设置是够可以点击关闭
        setOutSideCancelable(pickerOptions.cancelable)
        wheelOptions?.setDividerColor(pickerOptions.dividerColor)
        wheelOptions?.setDividerType(pickerOptions.dividerType)
        wheelOptions?.setLineSpacingMultiplier(pickerOptions.lineSpacingMultiplier)
        wheelOptions?.setTextColorOut(pickerOptions.textColorOut)
        wheelOptions?.setTextColorCenter(pickerOptions.textColorCenter)
        wheelOptions?.isCenterLabel(pickerOptions.isCenterLabel)
    }


    /**
     * 设置标题
     *
     * @param text
     */
    fun setTitleText(text: String?) {
        // This also throws for a custom layout that has no tvTitle.
        val tvTitle: TextView = findViewById(R.id.tvTitle) as TextView
        tvTitle.text = text
    }


    /**
     * Only the first wheel's index changes; the other three keep whatever values pickerOptions
     * already holds.
     */
    fun setSelectOptions(option1: Int) {
        pickerOptions.option1 = option1
        reSetCurrentItems()
    }


    /**
     * All four stored indices are re-applied together, so this runs after every data change to
     * restore the selection.
     */
    private fun reSetCurrentItems() {
        this.wheelOptions?.setCurrentItems(
            pickerOptions.option1, pickerOptions.option2, pickerOptions.option3,
            pickerOptions.option4
        )
    }


    /**
     * For example, setPicker(provinces) becomes the four-level call with levels 2–4 set to null.
     */
    fun setPicker(optionsItems: List<T>?, isSelectCallback: Boolean = true) {
        setPicker(optionsItems, null, isSelectCallback)
    }

    fun setPicker(
        options1Items: List<T>?,
        options2Items: List<List<T>>?,
        isSelectCallback: Boolean = true
    ) {
        setPicker(options1Items, options2Items, null, isSelectCallback)
    }

    fun setPicker(
        options1Items: List<T>?,
        options2Items: List<List<T>>?,
        options3Items: List<List<List<T>>>?,
        isSelectCallback: Boolean = true
    ) {
        setPicker(options1Items, options2Items, options3Items, null, isSelectCallback)
    }

    /**
     * 设置四级
     * @param options1Items
     * @param options2Items
     * @param options3Items
     * @param options4Items
     * @param isSelectCallback //创建时无需触发选中回调
     */
    fun setPicker(
        options1Items: List<T>?,
        options2Items: List<List<T>>?,
        options3Items: List<List<List<T>>>?,
        options4Items: List<List<List<List<T>>>>?,
        isSelectCallback: Boolean = true
    ) {
        // The flag is passed to the wheels only when it is false, so that loading the initial data
        // does not fire the change listener.
        if (!isSelectCallback) {
            wheelOptions?.setSelectCallback(false)
        }
        // The nested lists are linked: options2Items[i] holds the children of options1Items[i],
        // and so on for deeper levels.
        this.wheelOptions?.setPicker(options1Items, options2Items, options3Items, options4Items)
        reSetCurrentItems()
    }

    fun setNPicker(
        options1Items: List<T>?,
        options2Items: List<T>?,
        options3Items: List<T>?,
        options4Items: List<T>?
    ) {
        // Linkage is switched off, so each list scrolls independently instead of being indexed by
        // the wheel above it.
        this.wheelOptions?.setLinkage(false)
        this.wheelOptions?.setNPicker(options1Items, options2Items, options3Items, options4Items)
        reSetCurrentItems()
    }

    override fun onClick(v: View) {
        // This assumes every view routed here carries a String tag; only the two buttons tagged in
        // initView do.
        val tag = v.tag as String
        if (tag == pickerOptions.TAG_SUBMIT) {
            returnData()
        } else if (tag == pickerOptions.TAG_CANCEL) {
            if (pickerOptions.cancelListener != null) {
                pickerOptions.cancelListener
                    .onClick(v)
            }
        }
        // The picker closes after both submit and cancel, whether or not a listener exists.
        dismiss()
    }

    /**
     * 回调选中项
     */
    private fun returnData() {
        // The final choice is reported through the same listener that receives live wheel changes;
        // if that listener is absent, submit only dismisses.
        if (pickerOptions.optionsAddSelectChangeListener != null) {
            wheelOptions?.let {
                // Indices 0–3 are read unconditionally, so the array from getCurrentItems must
                // have at least four entries.
                val ints = it.getCurrentItems()
                pickerOptions.optionsAddSelectChangeListener
                    ?.onOptionsSelectChanged(ints[0], ints[1], ints[2], ints[3])
            }
        }
    }

    /**
     * Tells the base class whether to show this picker as a centered dialog rather than attached
     * to the decor view.
     */
    override fun isDialog(): Boolean {
        return pickerOptions.isDialog
    }
}
