/*
 * Shows contact rows with an avatar and a name in medium-weight text, where the name falls back
 * from remark to nickname to the contact ID.
 */
package com.GarriRa.TongKai.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.FontUtil;

public class FriendUserNameAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder> {

    public FriendUserNameAdapter() {
        super(R.layout.item_group2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactItemBean item) {
        ImageView ivAvatar = helper.getView(R.id.avatar);
        TextView tvName = helper.getView(R.id.name);
        FontUtil.setStrokeWidthMedium(tvName);
        ImageView ivIdentity = helper.getView(R.id.title);
        GlideEngine.loadProfileImage(ivAvatar, item.getAvatarurl());
        String name = item.getRemark();
        if (TextUtils.isEmpty(name)) {
            name = item.getNickname();
        }
        // If both remark and nickname are empty, the contact ID is shown so that a row is never
        // blank.
        tvName.setText(TextUtils.isEmpty(name) ? item.getId() : name);
    }
}
