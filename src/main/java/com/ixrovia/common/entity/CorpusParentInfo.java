/*
 * Tree node: children reuses this type for sub-categories and knowledge holds phrases; either list
 * is null when never filled.
 */
package com.ixrovia.common.entity;

import java.util.List;

/**
 * 话术分类：一级分类的 children 是二级分类，二级分类的 knowledge 是它的话术
 */
public class CorpusParentInfo {

    private int id;
    private String name;
    private List<CorpusParentInfo> children;
    private List<CorpusInfo> knowledge;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CorpusParentInfo> getChildren() {
        return children;
    }

    public List<CorpusInfo> getKnowledge() {
        return knowledge;
    }
}
