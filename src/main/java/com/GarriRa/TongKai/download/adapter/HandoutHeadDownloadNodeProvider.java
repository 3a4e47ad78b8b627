/*
 * Draws the group header rows of the finished-downloads list and expands or collapses the group on
 * tap. The arrow icon is chosen from the node's expanded flag each time convert runs.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.entity.HandoutDownloadNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanretor.R;

/**
 * Group header with view type 0. tv_title comes from the imported com.lanretor R class; the
 * other ids use the app's R.
 */
public class HandoutHeadDownloadNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must stay 0 to match what HandoutDownloadFinishAdapter returns for HandoutDownloadNode.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return com.GarriRa.TongKai.R.layout.adapter_handout_download;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
        HandoutDownloadNode headUri = (HandoutDownloadNode) data;
        helper.setText(R.id.tv_title, headUri.getTitle());
        if (headUri.isExpanded()) {
            helper.setImageDrawable(com.GarriRa.TongKai.R.id.iv_back, getContext().getResources().getDrawable(com.GarriRa.TongKai.R.mipmap.icon_down));
        } else {
            helper.setImageDrawable(com.GarriRa.TongKai.R.id.iv_back, getContext().getResources().getDrawable(com.GarriRa.TongKai.R.mipmap.icon_right));
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        if(getAdapter() != null){
            // expandOrCollapse flips the group's expanded state, which convert reads to choose
            // between the down and right arrows.
            getAdapter().expandOrCollapse(position);
        }

    }
}
