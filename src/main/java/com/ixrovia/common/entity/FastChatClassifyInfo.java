/*
 * Category node that the picker library can show, since getPickerViewText returns its name;
 * children holds nested categories of the same type.
 */
package com.ixrovia.common.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 话术分类：一级分类的 children 是它的二级分类；选择器里显示 name
 */
public class FastChatClassifyInfo implements IPickerViewData {

    private int id;
    private String name;
    private int pid;
    private int corpus_id;
    private List<FastChatClassifyInfo> children;

    /**
     * Leaves children unset, so getChildren returns null for objects built here.
     */
    public FastChatClassifyInfo(int id, String name, int pid, int corpus_id) {
        this.id = id;
        this.name = name;
        this.pid = pid;
        this.corpus_id = corpus_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getCorpus_id() {
        return corpus_id;
    }

    public List<FastChatClassifyInfo> getChildren() {
        return children;
    }

    /**
     * The picker calls this for each row's label, so each row shows name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
