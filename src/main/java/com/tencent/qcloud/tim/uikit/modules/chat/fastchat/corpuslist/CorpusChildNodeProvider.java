/*
 * Renders each CorpusItemNode in CorpusParentAdapter as a one-line title row and reports clicks
 * through a listener. CorpusParentAdapter installs a lambda through the setter, and that lambda
 * forwards to whatever listener was registered on the adapter.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.corpuslist;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusItemNode;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusItemNodeProvider;

public class CorpusChildNodeProvider extends BaseNodeProvider {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_child_node_corpus;
    }

    @Override
    public int getItemViewType() {
        // Must equal the 1 that CorpusParentAdapter.getItemType returns for CorpusItemNode, or
        // these rows get no provider.
        return 1;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        CorpusItemNode node = (CorpusItemNode) baseNode;
        // Appends the knowledge count in full-width parentheses only when the list is non-null and
        // non-empty. For example, name "Reply" with 3 entries shows "Reply（3）", while a null or
        // empty list shows just "Reply".
        if (node.getKnowledge() != null && node.getKnowledge().size() > 0) {
            baseViewHolder.setText(R.id.tv_title, node.getName() + "（" + node.getKnowledge().size() + "）");
        } else {
            baseViewHolder.setText(R.id.tv_title, node.getName());
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        final CorpusItemNode entity = (CorpusItemNode) data;
        // With no listener set, clicks on the row are ignored.
        if (industryItemNodeClickListener != null) {
            industryItemNodeClickListener.onClickItem(entity);
        }
    }

    @Override
    public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // Adds nothing beyond the base child-click handling.
        super.onChildClick(helper, view, data, position);
    }

    /**
     * Typed with the search package's listener interface, not the interface nested below, so the
     * setter accepts that type or a lambda.
     */
    private CorpusItemNodeProvider.IndustryItemNodeClickListener industryItemNodeClickListener;

    public void setIndustryItemNodeClickListener(CorpusItemNodeProvider.IndustryItemNodeClickListener listener) {
        this.industryItemNodeClickListener = listener;
    }

    /**
     * Single-method callback type that CorpusParentAdapter stores and invokes when a child row is
     * clicked.
     */
    public interface IndustryItemNodeClickListener {
        void onClickItem(CorpusItemNode item);
    }

}
