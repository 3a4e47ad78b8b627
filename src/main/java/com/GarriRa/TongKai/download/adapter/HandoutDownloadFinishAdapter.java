/*
 * Shows finished handout downloads as collapsible groups, with a header provider for group nodes
 * and an item provider for file nodes, both spanning the full row. getItemType must return the
 * same numbers those providers declare, and item taps are passed on to whatever listener
 * addListener set.
 */
package com.GarriRa.TongKai.download.adapter;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.entity.HandoutDownloadItemNode;
import com.GarriRa.TongKai.entity.HandoutDownloadNode;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class HandoutDownloadFinishAdapter extends BaseNodeAdapter {
    private HandoutDownloadNodeProvider.HandoutDownloadNodeClickListener handoutDownloadNodeClickListener;

    public HandoutDownloadFinishAdapter(){
        super();
        addFullSpanNodeProvider(new HandoutHeadDownloadNodeProvider());
        final HandoutDownloadNodeProvider handoutNodeProvider = new HandoutDownloadNodeProvider();
        // The lambda reads the field at tap time, so addListener may be called after construction
        // or replaced later.
        handoutNodeProvider.setHandoutNodeClickListener(node -> {
            if(handoutDownloadNodeClickListener != null){
                handoutDownloadNodeClickListener.onClickItem(node);
            }
        });
        addFullSpanNodeProvider(handoutNodeProvider);
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        BaseNode node = list.get(position);
        if(node instanceof HandoutDownloadNode){
            return 0;
        }else if(node instanceof HandoutDownloadItemNode){
            return 1;
        }
        // Nodes of other classes get -1, which no registered provider declares.
        return -1;
    }

    public void addListener(HandoutDownloadNodeProvider.HandoutDownloadNodeClickListener handoutDownloadNodeClickListener) {
        this.handoutDownloadNodeClickListener = handoutDownloadNodeClickListener;
    }
}
