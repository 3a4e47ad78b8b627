/*
 * Node provider for the expandable head rows (view type 0) of a handout file tree. Tapping the row
 * expands or collapses it through the owning node adapter, and tapping the select area flips the
 * node's selection and reports it to the registered listener. The select icon and arrow are
 * redrawn from the node's state on each bind.
 */
package com.GarriRa.TongKai.im.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.HandoutRootNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HandoutHeadNodeProvider extends BaseNodeProvider {
    private HandoutHeadNodeClickListener handoutHeadNodeClickListener;

    @Override
    public int getItemViewType() {
        // This type must differ from the item provider's type so the node adapter routes
        // HandoutRootNode rows here.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_group_file_handout;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        HandoutRootNode entity = (HandoutRootNode) baseNode;
        baseViewHolder.setText(com.lanretor.R.id.tv_title, entity.getTitle());
        LinearLayout ll_cb = baseViewHolder.getView(R.id.ll_select);
        // A new listener is set on every bind so it captures the node currently bound to this
        // recycled view.
        ll_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing, and the selection state is not toggled
                // either.
                if (handoutHeadNodeClickListener != null) {
                    entity.setSelect(!entity.isSelect());
                    handoutHeadNodeClickListener.onCbClick(entity, entity.isSelect());
                }
            }
        });
        if (entity.isSelect()) {
            baseViewHolder.setImageResource(R.id.iv_select, R.mipmap.icon_download2);
        } else {
            baseViewHolder.setImageResource(R.id.iv_select, R.mipmap.icon_un_download2);
        }
        // setVisible hides the select area but keeps its space, so titles stay aligned whether or
        // not selection mode is on.
        baseViewHolder.setVisible(R.id.ll_select, entity.isShowSelect());
        if (entity.isExpanded()) {
            baseViewHolder.setImageDrawable(R.id.iv_back, getContext().getResources().getDrawable(R.mipmap.icon_down));
        } else {
            baseViewHolder.setImageDrawable(R.id.iv_back, getContext().getResources().getDrawable(R.mipmap.icon_right));
        }
    }

    /**
     * getAdapter can be null before the provider is attached, so expansion is guarded.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        HandoutRootNode entity = (HandoutRootNode) data;
        if (getAdapter() != null) {
            getAdapter().expandOrCollapse(position);
        }
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // Returning true consumes long presses on head rows so no further long-click handling
        // runs.
        return true;
    }

    public void setHandoutHeadNodeClickListener(HandoutHeadNodeClickListener handoutHeadNodeClickListener) {
        this.handoutHeadNodeClickListener = handoutHeadNodeClickListener;
    }

    public interface HandoutHeadNodeClickListener {

        void onCbClick(HandoutRootNode data, boolean select);


    }

}
