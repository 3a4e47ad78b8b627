/*
 * Shows today's figures as cards: the value as a number, with a caption and a unit picked by the
 * item's type.
 */
package com.garrira.learnreport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrira.learnreport.R
import com.garrira.learnreport.bean.LearnReportDetail
import com.garrira.learnreport.databinding.AdapterLearnReportItemBinding

/**
 * Today's figures: type 1 course minutes, 2 questions done, 3 study days.
 */
class LearnReportTypeAdapter(data: MutableList<LearnReportDetail>) :
    BaseQuickAdapter<LearnReportDetail, BaseViewHolder>(R.layout.adapter_learn_report_item, data) {

    override fun convert(holder: BaseViewHolder, item: LearnReportDetail) {
        val binding = AdapterLearnReportItemBinding.bind(holder.itemView)
        // The value is shown as it is, with no formatting or capping.
        binding.countNum.text = item.value.toString()
        // Type 1 is lesson minutes and 2 is questions done; every other type, 3 included, is read
        // as study days, so a type of 0 also shows days.
        when (item.type) {
            1 -> {
                binding.tag1.text = "今日听课"
                binding.unit.text = "分钟"
            }
            2 -> {
                binding.tag1.text = "今日刷题"
                binding.unit.text = "道"
            }
            else -> {
                binding.tag1.text = "累计学习"
                binding.unit.text = "天"
            }
        }
    }
}
