/*
 * Holds one chapter of the downloaded-handout tree for BaseNodeAdapter: a fixed title and the
 * child list passed to the constructor, which getChildNode returns as the same list.
 */
package com.GarriRa.TongKai.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 已下载讲义列表中的一个章节，下面是它的讲义（HandoutDownloadItemNode）
 */
public class HandoutDownloadNode extends BaseExpandNode {
    private final List<BaseNode> childNode;
    private final String title;

    public HandoutDownloadNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
        // Starts expanded, so the chapter's handouts show without a tap to open it.
        setExpanded(true);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
