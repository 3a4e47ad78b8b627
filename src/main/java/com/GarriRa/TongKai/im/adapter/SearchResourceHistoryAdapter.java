/*
 * Lists search history entries in two forms. Entries of resource type 3 show only the resource
 * name as keyword text. Every other type shows the avatar loaded from its image and the name.
 */
package com.GarriRa.TongKai.im.adapter;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.SearchHistoryInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class SearchResourceHistoryAdapter extends BaseQuickAdapter<SearchHistoryInfo.ListBean, BaseViewHolder> {
    public SearchResourceHistoryAdapter(List<SearchHistoryInfo.ListBean> data) {
        super(R.layout.adapter_search_resource_history, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchHistoryInfo.ListBean item) {
        // Both branches set all three visibilities because holders are reused, so a keyword row
        // may be rebound as an avatar row or the other way round.
        if (item.getResourceType() == 3) {
            helper.setGone(R.id.iv_avatar, true).setGone(R.id.tv_name, true).setGone(R.id.tv_keyword, false)
                    .setText(R.id.tv_keyword, item.getResourceName());
        } else {
            CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
            GlideEngine.loadImage(ivAvatar, item.getResourceImage());
            helper.setGone(R.id.iv_avatar, false).setGone(R.id.tv_name, false).setGone(R.id.tv_keyword, true)
                    .setText(R.id.tv_name, item.getResourceName());
        }
    }
}
