/*
 * Fills one total row under a chart: a label picked by the CollectInfo id, the value as a number,
 * and a unit of either minutes or questions.
 */
package com.garrira.learnreport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrira.learnreport.R
import com.garrira.learnreport.bean.CollectInfo
import com.garrira.learnreport.databinding.AdapterLearnReportCollectItemBinding

/**
 * The totals under a chart, named by their id.
 */
class LearnReportCollectAdapter(data: MutableList<CollectInfo>) :
    BaseQuickAdapter<CollectInfo, BaseViewHolder>(R.layout.adapter_learn_report_collect_item, data) {

    override fun convert(holder: BaseViewHolder, item: CollectInfo) {
        val binding = AdapterLearnReportCollectItemBinding.bind(holder.itemView)
        // Ids 1 to 4 each have their own label; any other id, such as 0 or 6, falls to the last
        // branch and shows the wrong-answers label.
        binding.mKey.text = when (item.id) {
            1 -> "直播&回放"
            2 -> "录播"
            3 -> "做题总数"
            4 -> "正确"
            else -> "错误"
        }
        binding.mValue.text = item.value.toString()
        // Ids 1 and 2 are minute totals, and every id above 2 counts questions, so id 4 with value
        // 12 shows 12 with the question unit.
        binding.unit.text = if (item.id <= 2) "分钟" else "道"
    }
}
