/*
 * Shows notice readers as an avatar with a shortened name. An entry whose name is "更多" gets a
 * fixed local icon instead of a loaded avatar.
 */
package com.GarriRa.TongKai.im.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class NoticeReadMemberAdapter extends BaseQuickAdapter<GroupNotice.LikedUsersBean, BaseViewHolder> {

    public NoticeReadMemberAdapter(List<GroupNotice.LikedUsersBean> data) {
        super(R.layout.item_notice_read_member, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupNotice.LikedUsersBean item) {
        String name=item.getName();
        // Names over three characters keep only their first two plus an ellipsis: "ABCD" shows
        // "AB...", while "ABC" stays whole.
        helper.setText(R.id.name, name.length() > 3 ? name.substring(0, 2) + "..." : name);
        if ("更多".equals(item.getName())) {
            helper.setImageResource(R.id.avatar,R.mipmap.icon_more);
        } else {
            GlideEngine.loadProfileImage((ImageView) helper.getView(R.id.avatar), item.getAvatar());
        }
    }
}
