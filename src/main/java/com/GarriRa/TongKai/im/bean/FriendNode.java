/*
 * Expandable parent node for the adapter library's tree lists, carrying a title and a count and
 * handing its children to the library through getChildNode.
 */
package com.GarriRa.TongKai.im.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FriendNode extends BaseExpandNode {
    private List<BaseNode> childNodes;
    private String title;
    private Integer count;

    public FriendNode() {

    }

    public FriendNode( List<BaseNode> childNodes, String title, Integer count) {
        this.childNodes = childNodes;
        this.title = title;
        this.count = count;
    }

    public void setChildNodes(List<BaseNode> childNodes) {
        this.childNodes = childNodes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCount() {
        return count;
    }


    /**
     * Returns the stored list itself, not a copy; after the no-argument constructor it stays null
     * until setChildNodes is called, and nothing here substitutes an empty list.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }
}
