/*
 * Uses one row layout for two kinds of lists, weak knowledge points and mock exams; convert picks
 * the texts by the item's runtime class. setOtherUserId has to be called before rows bind, or the
 * arrow follows the default of 0.
 */
package com.garrira.learnreport.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrira.learnreport.R
import com.garrira.learnreport.databinding.AdapterLearnReportSubjectBinding
import com.garrira.learnreport.response.Exam
import com.garrira.learnreport.response.Knowledge

/**
 * Weak knowledge points (Knowledge) or mock exams (Exam), one row each. The arrow that leads to
 * the questions shows only on the user's own report (otherUserId 0).
 */
class LearnReportSubjectAdapter<T>(data: MutableList<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.adapter_learn_report_subject, data) {

    /**
     * 0 means the user's own report; any other id hides the arrow on every row.
     */
    private var otherUserId = 0

    fun setOtherUserId(otherUserId: Int) {
        this.otherUserId = otherUserId
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        val binding = AdapterLearnReportSubjectBinding.bind(holder.itemView)
        binding.rightIcon.visibility = if (otherUserId == 0) View.VISIBLE else View.GONE
        // An item that is neither Knowledge nor Exam sets no text, so the recycled row keeps its
        // previous name and flag.
        when (item) {
            is Knowledge -> {
                binding.itemName.text = item.name
                binding.subjectFlag.text = "重要度 " + item.importance
            }
            is Exam -> {
                binding.itemName.text = item.name
                // A finished exam shows only the done label; an unfinished one shows its question
                // count, e.g. totalQuestion 20 gives "共 20 题".
                binding.subjectFlag.text = if (item.hasDone) "已完成" else "共 " + item.totalQuestion + " 题"
            }
        }
    }
}
