/*
 * Renders contacts as a two-level tree. getItemType returns 0 for a FriendNode and 1 for a
 * FriendEntity. The constructor registers a head provider that spans the full row and an item
 * provider.
 */
package com.GarriRa.TongKai.im.adapter;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.im.bean.FriendEntity;
import com.GarriRa.TongKai.im.bean.FriendNode;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Two-level tree of the contacts by class: FriendNode classes (type 0) hold FriendEntity friends
 * (type 1).
 */
public class FriendClassAdapter extends BaseNodeAdapter {

    public FriendClassAdapter() {
        super();
        addFullSpanNodeProvider(new HeadNodeProvider());
        addNodeProvider(new ItemNodeProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int position) {
        BaseNode node = list.get(position);
        if (node instanceof FriendNode) {
            return 0;
        } else if (node instanceof FriendEntity) {
            return 1;
        }
        // Any other node type gets -1, and no provider is registered here for that value.
        return -1;
    }
}
