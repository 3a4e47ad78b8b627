/*
 * Node provider for a node-tree adapter. It draws nodes of view type 1 with the item_friend
 * layout, setting the FriendEntity's name and profile avatar. Its click handler does nothing.
 */
package com.GarriRa.TongKai.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.FriendEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import org.jetbrains.annotations.NotNull;

public class ItemNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // The owning node adapter routes nodes to this provider by this type value, so it must
        // match the type given to these nodes.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_friend;
    }

    @Override
    public void onClick(@NotNull BaseViewHolder baseViewHolder, @NotNull View view, BaseNode baseNode, int i) {

    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // The cast assumes each node routed to type 1 is a FriendEntity; any other node class
        // throws ClassCastException here.
        FriendEntity friendEntity = (FriendEntity) baseNode;
        baseViewHolder.setText(R.id.name, friendEntity.getName());
        GlideEngine.loadProfileImage((ImageView) baseViewHolder.getView(R.id.avatar), friendEntity.getAvatar());
    }
}
