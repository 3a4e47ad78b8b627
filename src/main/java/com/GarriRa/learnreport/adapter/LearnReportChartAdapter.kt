package com.garrira.learnreport.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrira.learnreport.R
import com.garrira.learnreport.bean.ChartInfo
import com.garrira.learnreport.databinding.AdapterLearnReportChartBinding

/**
 * One bar a day. The top part is liveTime (live and replay minutes, or wrong questions), the
 * bottom part recordTime (recorded minutes, or right questions), both to the scale of the
 * largest allTime in the list; the selected bar shows its total.
 */
class LearnReportChartAdapter(data: MutableList<ChartInfo>) :
    BaseQuickAdapter<ChartInfo, BaseViewHolder>(R.layout.adapter_learn_report_chart, data) {

    var maxTime = 0
        private set

    init {
        addChildClickViewIds(R.id.top_layout, R.id.bottom_layout)
    }

    /**
     * ChartInfo sorts by allTime, largest first.
     */
    fun setMaxHeight(list: MutableList<ChartInfo>) {
        maxTime = list.sorted().firstOrNull()?.allTime ?: 0
    }

    override fun convert(holder: BaseViewHolder, item: ChartInfo) {
        val binding = AdapterLearnReportChartBinding.bind(holder.itemView)
        binding.dateTime.text = item.day
        binding.allCount.text = item.allTime.toString()
        binding.allCount.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        binding.dateTime.setTextColor(ContextCompat.getColor(context, if (item.isSelected) R.color.color_3D7EFE else R.color.color_99999))
        binding.liveTime.setProgressColor(ContextCompat.getColor(context, if (item.chartType == 1) R.color.color_3D7EFE else R.color.color_FDB560))
        binding.recordTime.setProgressColor(ContextCompat.getColor(context, if (item.chartType == 1) R.color.color_FDB560 else R.color.color_3D7EFE))
        binding.liveTime.setMax(maxTime)
        binding.liveTime.setProgress(item.liveTime)
        binding.recordTime.setMax(maxTime)
        binding.recordTime.setProgress(item.recordTime)
    }
}
