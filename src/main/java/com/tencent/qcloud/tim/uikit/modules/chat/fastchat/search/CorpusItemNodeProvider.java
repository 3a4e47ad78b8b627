/*
 * Draws each CorpusItemNode in CorpusAdapter as either text or an image, depending on its type.
 * Row clicks go to a listener that CorpusAdapter installs. The nested interface here is also the
 * listener type used by CorpusChildNodeProvider and CorpusParentAdapter's lambda.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.utils.GlideHelper;
import com.tencent.qcloud.tim.uikit.R;

/**
 * 知识库item
 */

public class CorpusItemNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must match the 1 that CorpusAdapter.getItemType returns for CorpusItemNode.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_node_corpus;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tvTitle);

        ImageView imgContent = (ImageView) baseViewHolder.getView(R.id.img_content);

        CorpusItemNode entity = (CorpusItemNode) baseNode;
        // Type 2 treats the node's name as an image URL. Every other type value shows the name as
        // text. The two branches hide each other's view, so a recycled row never shows both.
        if (entity.getType() == 2)
        {
            baseViewHolder.setGone(R.id.text_content,true);
            baseViewHolder.setGone(R.id.img_content,false);
            // The name string is passed as the URL, with icon_defaule_pic as the default drawable
            // and the shared common options.
            GlideHelper.loadUrl(getContext(), entity.getName(), imgContent,
                    getContext().getDrawable(R.mipmap.icon_defaule_pic), GlideHelper.getCommonOptions());

        }
        else
        {
            baseViewHolder.setGone(R.id.text_content,false);
            baseViewHolder.setGone(R.id.img_content,true);

            // The text branch writes only the title. The image view is hidden, so any image it
            // held earlier stays invisible.
            baseViewHolder.setText(R.id.tvTitle, entity.getName());

        }

    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // The cast assumes only CorpusItemNode rows use this provider, as CorpusAdapter's type
        // mapping ensures.
        final CorpusItemNode entity = (CorpusItemNode) data;
        if (industryItemNodeClickListener != null) {
            industryItemNodeClickListener.onClickItem(entity);
        }
    }

    @Override
    public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        super.onChildClick(helper, view, data, position);
        int i = view.getId();
        if (i == R.id.copy_content) {
        }
    }

    /**
     * Null means row clicks are ignored. CorpusAdapter sets it in its constructor.
     */
    private IndustryItemNodeClickListener industryItemNodeClickListener;

    public void setIndustryItemNodeClickListener(IndustryItemNodeClickListener listener) {
        this.industryItemNodeClickListener = listener;
    }


    /**
     * Single-callback interface shared by CorpusAdapter, CorpusChildNodeProvider's setter and
     * CorpusParentAdapter's lambda.
     */
    public interface IndustryItemNodeClickListener {
        void onClickItem(CorpusItemNode item);
    }
}
