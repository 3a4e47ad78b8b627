/*
 * An expandable group node whose children and starting expanded state are set at construction.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 话术列表的一组：标题，展开后是它的话术（CorpusItemNode）
 */
public class CorpusNode extends BaseExpandNode {

    private final List<BaseNode> childNode;
    private final String title;
    private final int type;

    public CorpusNode(List<BaseNode> childNode, String title, int type, boolean expanded) {
        this.childNode = childNode;
        this.title = title;
        this.type = type;
        // This lets a group start open.
        setExpanded(expanded);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // The list given to the constructor is returned as the same instance, so later changes to
        // it show up here.
        return childNode;
    }
}
