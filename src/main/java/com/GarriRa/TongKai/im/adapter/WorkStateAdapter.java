/*
 * Lists work states with an icon, a name, a schedule line and a check mark shown for enabled
 * states.
 */
package com.GarriRa.TongKai.im.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class WorkStateAdapter extends BaseQuickAdapter<WorkStateInfo, BaseViewHolder> {

    public WorkStateAdapter(List<WorkStateInfo> data) {
        super(R.layout.item_work_state, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkStateInfo item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlideEngine.loadImage(ivIcon,item.getImage().getUrl());
        // Type 1 reads as the fixed weekday text. Other types show the end time, scaled from
        // seconds to milliseconds and formatted as yyyy.MM.dd HH:mm. The line is hidden for type 0
        // or for any disabled state, so it appears only on enabled states of a type other than 0.
        helper.setText(R.id.tv_state, item.getName())
                .setText(R.id.tv_work_state_str, item.getType() == 1 ? "每周一到周五" :
                        "状态持续到" + TimeUtils.millis2String(item.getEndTime() * 1000L, "yyyy.MM.dd HH:mm"))
                .setGone(R.id.tv_work_state_str, item.getType() == 0 || !item.isEnabled())
                .setGone(R.id.iv_selected, !item.isEnabled());
    }
}
