/*
 * Shows selectable work-state icons loaded from their URLs, with the selection mark visible only
 * for selected icons.
 */
package com.GarriRa.TongKai.im.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class WorkStateIconAdapter extends BaseQuickAdapter<WorkStateInfo.ImageBean, BaseViewHolder> {

    public WorkStateIconAdapter(List<WorkStateInfo.ImageBean> data) {
        super(R.layout.adapter_work_state_icon, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkStateInfo.ImageBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlideEngine.loadImage(ivIcon, item.getUrl());
        // Visibility is set on every bind, so a reused cell never keeps the mark from a previously
        // bound icon.
        helper.setGone(R.id.iv_selected, !item.isSelected());
    }
}
