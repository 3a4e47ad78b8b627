/*
 * Binds group member contacts into rows showing avatar, nickname, a head-master marker and an
 * optional work-status badge. A user status id of 0 means no status: the badge row is hidden and
 * no status icon is loaded.
 */
package com.GarriRa.TongKai.im.adapter;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder> {


    public GroupMemberAdapter(List<ContactItemBean> data) {
        super(R.layout.item_group2, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ContactItemBean contactItemBean) {
        // The avatar always goes through the profile-image loader; the status icon is loaded only
        // when a status is set.
        GlideEngine.loadProfileImage(baseViewHolder.getView(R.id.avatar), contactItemBean.getAvatarurl());
        if (contactItemBean.getUserStatus().getId() != 0) {
            GlideEngine.loadImage(baseViewHolder.getView(R.id.iv_icon), contactItemBean.getUserStatus().getImage().getUrl());
        }
        // setVisible keeps the title's space when it is hidden, while setGone removes the
        // work-state row from the layout entirely when the status id is 0.
        baseViewHolder.setText(R.id.name, contactItemBean.getNickname()).setVisible(R.id.title, contactItemBean.isHeadMaster())
                .setGone(R.id.ll_work_state, contactItemBean.getUserStatus().getId()==0)
                .setText(R.id.tv_work_state, contactItemBean.getUserStatus().getName());
    }
}
