/*
 * One selectable weekday. The constructor fixes position and name, and only select changes
 * afterwards, e.g. setSelect(true) on the entry with position 3 marks Wednesday.
 */
package com.GarriRa.TongKai.entity;

/**
 * 重复时间里的一天：position 1 到 7 为周一到周日
 */
public class WeekDataInfo {

    private int position;
    private String name;
    private boolean select;

    public WeekDataInfo(int position, String name, boolean select) {
        this.position = position;
        this.name = name;
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
