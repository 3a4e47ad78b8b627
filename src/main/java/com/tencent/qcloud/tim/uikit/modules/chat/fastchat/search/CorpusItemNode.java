/*
 * A leaf node for the tree list. The constructor that takes a type leaves knowledge null, and the
 * one that takes a knowledge list leaves type at 0, so type 0 marks the list form.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ixrovia.common.entity.CorpusInfo;

import java.util.List;

/**
 * 一条话术：type 1 为文字，type 2 为图片（name 是图片地址）；
 * 或话术列表里的一个分类，knowledge 是它的话术
 */
public class CorpusItemNode extends BaseNode {

    private final int id;
    private final String name;
    private int type;
    private List<CorpusInfo> knowledge;

    public CorpusItemNode(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public CorpusItemNode(int id, String name, List<CorpusInfo> knowledge) {
        this.id = id;
        this.name = name;
        this.knowledge = knowledge;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<CorpusInfo> getKnowledge() {
        return knowledge;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Null makes this a leaf, so a knowledge list is never expanded as children and can be
        // read only through getKnowledge.
        return null;
    }
}
