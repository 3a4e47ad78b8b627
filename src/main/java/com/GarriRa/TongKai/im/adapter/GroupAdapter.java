/*
 * Lists GroupExistInfo.ListBean entries from the list given to the constructor, each row showing
 * only its name.
 */
package com.GarriRa.TongKai.im.adapter;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.GroupExistInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<GroupExistInfo.ListBean, BaseViewHolder> {

    public GroupAdapter(List<GroupExistInfo.ListBean> data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupExistInfo.ListBean item) {
        helper.setText(R.id.name, item.getName());
    }
}
