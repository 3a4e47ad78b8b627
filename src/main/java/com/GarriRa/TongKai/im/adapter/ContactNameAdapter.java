/*
 * Shows contacts as rows with an avatar loaded from its URL and the nickname as the name.
 */
package com.GarriRa.TongKai.im.adapter;

import android.widget.ImageView;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

public class ContactNameAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder> {

    public ContactNameAdapter(List<ContactItemBean> list) {
        super(R.layout.item_group2, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactItemBean item) {
        ImageView image = (ImageView) helper.getView(R.id.avatar);
        GlideEngine.loadProfileImage(image, item.getAvatarurl());
        // The title view is hidden on every contact row.
        helper.setText(R.id.name, item.getNickname()).setGone(R.id.title,true);
    }
}
