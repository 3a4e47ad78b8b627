/*
 * Drives four WheelView levels found in the given view. In linked mode, setPicker stores nested
 * lists in which each level is indexed by the positions selected above it. Any selection calls
 * onLevelSelected, which reloads every lower level in order before reporting all four positions.
 * Because levelItems looks up each lower list from the wheels' current items, the upper wheels
 * must be positioned first. setNPicker instead fills the wheels with independent flat lists, and
 * the remaining setters apply one style to all four wheels.
 */
package com.ixrovia.common.view.pickerview.options

import android.graphics.Typeface
import android.view.View
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.ixrovia.common.R
import com.ixrovia.common.view.pickerview.listener.OnAddressOptionsSelectChangeListener

/**
 * 省市区镇四级滚轮：联动时下级列表随上级选中项变化，选中变化时回调四级位置
 */
class MyAddressWheelOptions<T>(view: View, private val isRestoreItem: Boolean) {

    /**
     * The findViewById results are asserted non-null, so the view must hold all four ids, options1
     * to options4.
     */
    private val wheels: Array<WheelView> = arrayOf(
        view.findViewById<WheelView>(R.id.options1)!!,
        view.findViewById<WheelView>(R.id.options2)!!,
        view.findViewById<WheelView>(R.id.options3)!!,
        view.findViewById<WheelView>(R.id.options4)!!
    )
    private var options1Items: List<T>? = null
    private var options2Items: List<List<T>>? = null
    private var options3Items: List<List<List<T>>>? = null
    private var options4Items: List<List<List<List<T>>>>? = null
    private var linkage = true
    private var isSelectCallback = true
    private var optionsSelectChangeListener: OnAddressOptionsSelectChangeListener? = null

    init {
        // Each wheel reports its own level, 0 to 3, to onLevelSelected.
        wheels.forEachIndexed { level, wheel ->
            wheel.setOnItemSelectedListener { onLevelSelected(level) }
        }
    }

    fun setPicker(
        options1Items: List<T>?,
        options2Items: List<List<T>>?,
        options3Items: List<List<List<T>>>?,
        options4Items: List<List<List<List<T>>>>?
    ) {
        this.options1Items = options1Items
        this.options2Items = options2Items
        this.options3Items = options3Items
        this.options4Items = options4Items
        wheels[0].adapter = ArrayWheelAdapter(options1Items ?: emptyList())
        wheels[0].currentItem = 0
        for (level in 1..3) {
            // Levels 1 to 3 are hidden only when their whole nested list is null. Level 0 always
            // stays visible.
            wheels[level].visibility = if (levelItems(level) == null) View.GONE else View.VISIBLE
        }
        // Fills levels 1 to 3 starting from the top wheel at position 0.
        reloadBelow(0)
    }

    /**
     * 不联动：每级一个独立列表
     */
    fun setNPicker(options1Items: List<T>?, options2Items: List<T>?, options3Items: List<T>?, options4Items: List<T>?) {
        // Neither the stored nested lists nor the linkage flag are changed here.
        listOf(options1Items, options2Items, options3Items, options4Items).forEachIndexed { level, items ->
            wheels[level].adapter = ArrayWheelAdapter(items ?: emptyList())
            wheels[level].currentItem = 0
            if (level > 0) {
                wheels[level].visibility = if (items == null) View.GONE else View.VISIBLE
            }
        }
    }

    fun setLinkage(linkage: Boolean) {
        this.linkage = linkage
    }

    fun setCurrentItems(option1: Int, option2: Int, option3: Int, option4: Int) {
        val options = intArrayOf(option1, option2, option3, option4)
        for (level in 0..3) {
            // Levels are handled top down, so each linked list is rebuilt from positions already
            // set above it. For example, (2, 5, 0, 1) loads options2Items[2] before moving wheel 1
            // to position 5. The given position is set without clamping.
            if (linkage && level > 0) {
                reload(level)
            }
            wheels[level].currentItem = options[level]
        }
    }

    fun getCurrentItems(): IntArray = IntArray(4) { wheels[it].currentItem }

    fun setSelectCallback(isSelectCallback: Boolean) {
        this.isSelectCallback = isSelectCallback
    }

    fun setOptionsSelectChangeListener(listener: OnAddressOptionsSelectChangeListener?) {
        optionsSelectChangeListener = listener
    }

    /**
     * 某级选中变化：联动时刷新其下各级的列表，再回调四级位置
     */
    private fun onLevelSelected(level: Int) {
        if (linkage) {
            reloadBelow(level)
        }
        if (isSelectCallback) {
            val items = getCurrentItems()
            // The positions of hidden wheels are reported too.
            optionsSelectChangeListener?.onOptionsSelectChanged(items[0], items[1], items[2], items[3])
        }
    }

    private fun reloadBelow(level: Int) {
        // Order matters here: each level reads the new position of the level above, which the
        // previous reload has just set.
        for (below in level + 1..3) {
            reload(below)
        }
    }

    /**
     * Gives the level's wheel the list under the selected items above it. The wheel keeps its
     * position where the new list reaches it (the last item otherwise), or goes back to the first
     * item when isRestoreItem is set.
     */
    private fun reload(level: Int) {
        val items = levelItems(level)
        // For example, position 7 in a new list of 3 keeps 2. An empty or null list gives -1,
        // which is raised to 0.
        val keep = if (isRestoreItem) 0 else wheels[level].currentItem.coerceAtMost((items?.size ?: 0) - 1).coerceAtLeast(0)
        // Null items leave the wheel with no adapter.
        wheels[level].adapter = items?.let { ArrayWheelAdapter(it) }
        wheels[level].currentItem = keep
    }

    /**
     * The list a level shows under the wheels' selected items; null when that level has no data.
     */
    private fun levelItems(level: Int): List<T>? {
        val i = getCurrentItems()
        return when (level) {
            // A position past the end of the outer lists yields an empty list rather than null.
            // Null therefore means only that the deeper level has no data at all.
            1 -> options2Items?.let { it.getOrNull(i[0]) ?: emptyList() }
            2 -> options3Items?.let { it.getOrNull(i[0])?.getOrNull(i[1]) ?: emptyList() }
            3 -> options4Items?.let { it.getOrNull(i[0])?.getOrNull(i[1])?.getOrNull(i[2]) ?: emptyList() }
            else -> options1Items
        }
    }

    fun setTextContentSize(textSize: Int) = wheels.forEach { it.setTextSize(textSize.toFloat()) }

    fun setItemsVisible(itemsVisibleCount: Int) = wheels.forEach { it.setItemsVisibleCount(itemsVisibleCount) }

    fun setAlphaGradient(isAlphaGradient: Boolean) = wheels.forEach { it.setAlphaGradient(isAlphaGradient) }

    fun setLabels(label1: String?, label2: String?, label3: String?, label4: String?) {
        listOf(label1, label2, label3, label4).forEachIndexed { level, label ->
            if (label != null) wheels[level].setLabel(label)
        }
    }

    fun setTextXOffset(xOffsetOne: Int, xOffsetTwo: Int, xOffsetThree: Int, xOffsetFour: Int) {
        intArrayOf(xOffsetOne, xOffsetTwo, xOffsetThree, xOffsetFour).forEachIndexed { level, offset ->
            wheels[level].setTextXOffset(offset)
        }
    }

    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean, cyclic4: Boolean) {
        booleanArrayOf(cyclic1, cyclic2, cyclic3, cyclic4).forEachIndexed { level, cyclic ->
            wheels[level].setCyclic(cyclic)
        }
    }

    fun setTypeface(font: Typeface?) = wheels.forEach { it.typeface = font }

    fun setDividerColor(dividerColor: Int) = wheels.forEach { it.setDividerColor(dividerColor) }

    fun setDividerType(dividerType: WheelView.DividerType?) = wheels.forEach { it.setDividerType(dividerType) }

    fun setLineSpacingMultiplier(lineSpacingMultiplier: Float) =
        wheels.forEach { it.setLineSpacingMultiplier(lineSpacingMultiplier) }

    fun setTextColorOut(textColorOut: Int) = wheels.forEach { it.setTextColorOut(textColorOut) }

    fun setTextColorCenter(textColorCenter: Int) = wheels.forEach { it.setTextColorCenter(textColorCenter) }

    fun isCenterLabel(isCenterLabel: Boolean) = wheels.forEach { it.isCenterLabel(isCenterLabel) }
}
