/*
 * Lists week options by name, with the check mark visible only on selected ones.
 */
package com.GarriRa.TongKai.im.adapter;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.WeekDataInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WeekOptionAdapter extends BaseQuickAdapter<WeekDataInfo, BaseViewHolder> {

    public WeekOptionAdapter(List<WeekDataInfo> data) {
        super(R.layout.adapter_week_option, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WeekDataInfo item) {
        // The negated flag hides the mark when not selected. Setting it on every bind keeps reused
        // rows from showing a stale mark.
        helper.setText(R.id.tv_name, item.getName())
                .setGone(R.id.iv_selected, !item.isSelect());
    }
}
