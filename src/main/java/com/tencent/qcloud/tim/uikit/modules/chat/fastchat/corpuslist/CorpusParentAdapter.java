/*
 * Expandable two-level list: CorpusNode rows act as collapsible headers and CorpusItemNode rows as
 * their children. getItemType maps each node class to the view type that its registered provider
 * reports. Clicks on child rows pass from the provider to this adapter's listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.corpuslist;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusItemNode;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 *
 * 父类目录
 */
public class CorpusParentAdapter extends BaseNodeAdapter {

    /**
     * Read when a click happens, not at construction, so addListener may be called after the
     * adapter is built. A null value means clicks are dropped.
     */
    private CorpusChildNodeProvider.IndustryItemNodeClickListener industryItemNodeClickListener;
    public CorpusParentAdapter() {
        super();
        // Full-span providers make each row take the whole width when the list uses a grid layout.
        addFullSpanNodeProvider(new CorpusParentHeadNodeProvider());
        CorpusChildNodeProvider industryItemNodeProvider = new CorpusChildNodeProvider();
        // This lambda fits the provider's setter because that setter takes the search package's
        // single-method interface.
        industryItemNodeProvider.setIndustryItemNodeClickListener(item -> {
            if (industryItemNodeClickListener != null) {
                industryItemNodeClickListener.onClickItem(item);
            }
        });
        addFullSpanNodeProvider(industryItemNodeProvider);
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int i) {
        BaseNode baseNode = list.get(i);
        if (baseNode instanceof CorpusNode) {
            return 0;
        } else if (baseNode instanceof CorpusItemNode) {
            return 1;
        }
        // Any other node class gets -1, which matches neither registered provider.
        return -1;
    }

    public void addListener(CorpusChildNodeProvider.IndustryItemNodeClickListener listener) {
        this.industryItemNodeClickListener = listener;
    }
}
