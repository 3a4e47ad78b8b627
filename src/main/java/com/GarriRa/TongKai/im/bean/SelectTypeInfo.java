package com.GarriRa.TongKai.im.bean;

/**
 * One chip of the group files filter: a course type (id -99, type set) or a subject (its id, no
 * type).
 */
public class SelectTypeInfo {
    private int id;
    private String type;
    private String name;
    private boolean isSelect;

    public SelectTypeInfo(int id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
