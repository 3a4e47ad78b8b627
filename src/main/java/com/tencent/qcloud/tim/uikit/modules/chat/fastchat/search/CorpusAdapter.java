/*
 * Expandable knowledge list for the search screen. CorpusNode headers are drawn by
 * CorpusHeadNodeProvider and CorpusItemNode entries by CorpusItemNodeProvider. The entry
 * provider's clicks are forwarded to the listener set through addListener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 *
 * 父类目录
 */
public class CorpusAdapter extends BaseNodeAdapter {

    /**
     * Null until addListener is called. Until then, entry clicks reach the lambda below and stop
     * there.
     */
    private CorpusItemNodeProvider.IndustryItemNodeClickListener industryItemNodeClickListener;
    public CorpusAdapter() {
        super();
        addFullSpanNodeProvider(new CorpusHeadNodeProvider());
        CorpusItemNodeProvider industryItemNodeProvider = new CorpusItemNodeProvider();
        // The lambda reads the field on each click, so a listener set later still takes effect.
        industryItemNodeProvider.setIndustryItemNodeClickListener(item -> {
            if (industryItemNodeClickListener != null) {
                industryItemNodeClickListener.onClickItem(item);
            }
        });
        addFullSpanNodeProvider(industryItemNodeProvider);
    }

    /**
     * 0 and 1 must match the getItemViewType values of the two providers registered above.
     */
    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int i) {
        BaseNode baseNode = list.get(i);
        if (baseNode instanceof CorpusNode) {
            return 0;
        } else if (baseNode instanceof CorpusItemNode) {
            return 1;
        }
        // Unknown node classes map to -1, which has no provider.
        return -1;
    }

    public void addListener(CorpusItemNodeProvider.IndustryItemNodeClickListener listener) {
        this.industryItemNodeClickListener = listener;
    }
}
