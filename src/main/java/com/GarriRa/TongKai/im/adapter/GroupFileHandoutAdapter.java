/*
 * Shows class handouts as a two-level tree of root nodes and item nodes. Each level is drawn by
 * its own provider, registered full span. The adapter installs its own forwarding listeners on
 * both providers when it is built. Those listeners pass each click on to whatever listeners
 * addListener last stored, and ignore it while none is set, so callers may attach listeners after
 * construction.
 */
package com.GarriRa.TongKai.im.adapter;

import com.GarriRa.TongKai.im.bean.HandoutItemNode;
import com.GarriRa.TongKai.im.bean.HandoutRootNode;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class GroupFileHandoutAdapter extends BaseNodeAdapter {

    /**
     * Receives checkbox clicks on root rows. It may be null, in which case the clicks are dropped.
     */
    private HandoutHeadNodeProvider.HandoutHeadNodeClickListener handoutHeadNodeClickListener;
    /**
     * Receives item taps, long presses and checkbox clicks. It may be null, in which case they are
     * dropped.
     */
    private HandoutNodeProvider.HandoutNodeClickListener handoutNodeClickListener;

    public GroupFileHandoutAdapter() {
        HandoutHeadNodeProvider handoutHeadNodeProvider = new HandoutHeadNodeProvider();
        handoutHeadNodeProvider.setHandoutHeadNodeClickListener(new HandoutHeadNodeProvider.HandoutHeadNodeClickListener() {
            @Override
            public void onCbClick(HandoutRootNode root, boolean cbStatus) {
                if (handoutHeadNodeClickListener != null) {
                    handoutHeadNodeClickListener.onCbClick(root, cbStatus);
                }
            }
        });

        HandoutNodeProvider handoutNodeProvider = new HandoutNodeProvider();
        handoutNodeProvider.setHandoutNodeClickListener(new HandoutNodeProvider.HandoutNodeClickListener() {
            @Override
            public void onClickItem(HandoutItemNode item) {
                if (handoutNodeClickListener != null) {
                    handoutNodeClickListener.onClickItem(item);
                }
            }

            @Override
            public void onLongClickItem(HandoutItemNode item) {
                if (handoutNodeClickListener != null) {
                    handoutNodeClickListener.onLongClickItem(item);
                }
            }

            @Override
            public void onCbClick(HandoutItemNode item) {
                if (handoutNodeClickListener != null) {
                    handoutNodeClickListener.onCbClick(item);
                }
            }
        });
        // Full span makes each row take the whole width when the list uses a grid layout.
        addFullSpanNodeProvider(handoutHeadNodeProvider);
        addFullSpanNodeProvider(handoutNodeProvider);
    }


    /**
     * The library picks the provider for a row by this number: 0 for root nodes, 1 for item nodes,
     * and -1 for any other node type.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof HandoutRootNode) {
            return 0;
        } else if (node instanceof HandoutItemNode) {
            return 1;
        }
        return -1;
    }

    /**
     * Replaces both target listeners at once. Passing null for either silences that kind of click.
     */
    public void addListener(HandoutHeadNodeProvider.HandoutHeadNodeClickListener handoutHeadNodeClickListener,
                            HandoutNodeProvider.HandoutNodeClickListener handoutNodeClickListener) {
        this.handoutHeadNodeClickListener = handoutHeadNodeClickListener;
        this.handoutNodeClickListener = handoutNodeClickListener;
    }
}
