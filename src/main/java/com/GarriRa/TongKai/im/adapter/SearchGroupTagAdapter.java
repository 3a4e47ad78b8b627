/*
 * Binds each tag string to one text view; ImSearchAllAdapter uses it for the tag strip in search
 * results.
 */
package com.GarriRa.TongKai.im.adapter;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchGroupTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchGroupTagAdapter(List<String> data) {
        super(R.layout.adapter_search_group_tag, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
    }
}
