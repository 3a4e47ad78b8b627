/*
 * Lists the drawer's categories, one row per CatInfo, showing only its course_cat_name.
 */
package com.garrira.learnreport.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrira.learnreport.R
import com.garrira.learnreport.databinding.AdapterLearnReportMenuItemBinding
import com.garrira.learnreport.response.CatInfo

/**
 * The categories in the drawer, by name.
 */
class LearnReportMenuAdapter(data: MutableList<CatInfo>) :
    BaseQuickAdapter<CatInfo, BaseViewHolder>(R.layout.adapter_learn_report_menu_item, data) {

    override fun convert(holder: BaseViewHolder, item: CatInfo) {
        // The binding is made again from the recycled item view on each bind, so no binding is
        // stored in the holder.
        AdapterLearnReportMenuItemBinding.bind(holder.itemView).menuName.text = item.course_cat_name
    }
}
