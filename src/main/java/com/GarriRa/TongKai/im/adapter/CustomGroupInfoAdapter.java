/*
 * Shows group members as avatar rows and marks only those whose isHeadMaster is true by showing
 * the title view.
 */
package com.GarriRa.TongKai.im.adapter;

import android.widget.ImageView;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;

import java.util.List;

public class CustomGroupInfoAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    public CustomGroupInfoAdapter(List<GroupMemberInfo> list) {
        super(R.layout.item_group1, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        ImageView image = (ImageView) helper.getView(R.id.avatar);
        GlideEngine.loadProfileImage(image, item.getAvatar());
        // Rows are reused, so the title visibility is set on every bind rather than only for
        // head-master rows.
        helper.setVisible(R.id.title,item.isHeadMaster());
    }
}
