/*
 * Draws a collapsible CorpusNode header in CorpusParentAdapter, with its title and an icon that
 * reflects the expanded state. A tap asks the adapter to expand or collapse that node's children.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.corpuslist;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusNode;

/**
 *
 * 父类
 */
public class CorpusParentHeadNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must match the 0 that CorpusParentAdapter.getItemType gives CorpusNode.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_corpus_parent_head;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        CorpusNode node = (CorpusNode) baseNode;
        baseViewHolder.setText(R.id.tv_title, node.getTitle());

        // icon_fold is shown while the node is expanded and icon_expand while it is collapsed.
        if (node.isExpanded()) {
            baseViewHolder.setImageDrawable(R.id.iv_back, getContext().getResources().getDrawable(R.mipmap.icon_fold));
        } else {
            baseViewHolder.setImageDrawable(R.id.iv_back, getContext().getResources().getDrawable(R.mipmap.icon_expand));
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // getAdapter() is null before the provider is attached. expandOrCollapse toggles whether
        // the node's children at this position are listed.
        if (getAdapter() != null) {
            getAdapter().expandOrCollapse(position);
        }
    }
}
