/*
 * Binds exam-year options into a list, drawing the selected year in the accent color and
 * unselected years in a color that depends on whether dark mode is on.
 */
package com.GarriRa.TongKai.im.adapter;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.GroupHandoutsOptionsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.utils.Utils;

import java.util.List;

public class GroupFilesSelectTimeAdapter extends BaseQuickAdapter<GroupHandoutsOptionsInfo.ExamYearListBean, BaseViewHolder> {


    public GroupFilesSelectTimeAdapter(List<GroupHandoutsOptionsInfo.ExamYearListBean> data) {
        // Every row uses the same layout; the list passed in becomes the adapter's data, so
        // selection changes show up only after the caller notifies the adapter.
        super(R.layout.adapter_group_files_select_time, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupHandoutsOptionsInfo.ExamYearListBean data) {
        // A selected row always uses color_3a; otherwise the text is color_fff in dark mode and
        // color_2b2b2b in light mode.
        if (data.isSelect()) {
            baseViewHolder.setTextColor(com.lanretor.R.id.tv_title, getContext().getResources().getColor(R.color.color_3a));
        } else {
            baseViewHolder.setTextColor(com.lanretor.R.id.tv_title, Utils.isDarkMode(getContext()) ? getContext().getResources().getColor(R.color.color_fff) : getContext().getResources().getColor(R.color.color_2b2b2b));
        }
        baseViewHolder.setText(com.lanretor.R.id.tv_title, data.getName());
    }
}
