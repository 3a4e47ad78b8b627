package com.GarriRa.TongKai.im.adapter;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.adapter_search_history, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The ID comes from the com.lanretor module's R class, so the layout must contain a
        // view with that ID.
        helper.setText(com.lanretor.R.id.tv_title, item);
    }
}
