/*
 * Node provider for collapsible section headers in a friend list: it shows the section title, a
 * member count and an arrow that points up when the section is expanded. Tapping a header toggles
 * it through the owning node adapter, which also re-binds the arrow.
 */
package com.GarriRa.TongKai.im.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.FriendNode;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HeadNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // View type 0 is the slot the node adapter uses to route FriendNode headers to this
        // provider.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_section_head;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        FriendNode item = (FriendNode) baseNode;
        TextView tvInfoTitle = baseViewHolder.findView(R.id.head_title);
        Drawable drawable;
        if (item.isExpanded()) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_arrow_up);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_arrow_down2);
        }
        // setCompoundDrawables draws using the drawable's bounds, so without this explicit 16dp
        // square the arrow would have empty bounds and not be drawn.
        drawable.setBounds(0, 0, ConvertUtils.dp2px(16), ConvertUtils.dp2px(16));
        tvInfoTitle.setCompoundDrawables(null, null, drawable, null);

        baseViewHolder.setText(R.id.head_title, item.getTitle());
        // Appending an empty string turns the count into text, so setText does not treat the
        // number as a string resource id.
        baseViewHolder.setText(R.id.count, item.getCount() + "");

    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, BaseNode baseNode, int i) {
        // Toggles the header at adapter position i, which adds or removes its child rows.
        getAdapter().expandOrCollapse(i);
    }
}
