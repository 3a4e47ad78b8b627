/*
 * Draws each period choice of a chart as a label whose background and text color follow the item's
 * isSelected flag. The adapter only reads the flag, so changing the selection means updating the
 * FilterInfo items and refreshing the list.
 */
package com.garrira.learnreport.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrira.learnreport.R
import com.garrira.learnreport.bean.FilterInfo
import com.garrira.learnreport.databinding.AdapterLearnReportFilterItemBinding

/**
 * The period choices of a chart; the selected one is white on blue.
 */
class LearnReportFilterAdapter(data: MutableList<FilterInfo>) :
    BaseQuickAdapter<FilterInfo, BaseViewHolder>(R.layout.adapter_learn_report_filter_item, data) {

    override fun convert(holder: BaseViewHolder, item: FilterInfo) {
        val filterName = AdapterLearnReportFilterItemBinding.bind(holder.itemView).filterName
        filterName.text = item.name
        // Both colors are set again on every bind, so a recycled row never keeps the look of the
        // item it showed before.
        filterName.setBackgrounds(ContextCompat.getColor(context, if (item.isSelected) R.color.color_3D7EFE else R.color.color_B7B7B7))
        filterName.setTextColor(ContextCompat.getColor(context, if (item.isSelected) R.color.white else R.color.color_1B1B1B))
    }
}
