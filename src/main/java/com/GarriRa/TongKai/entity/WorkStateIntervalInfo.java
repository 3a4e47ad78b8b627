/*
 * One option in the picker wheel. getPickerViewText shows name, and multiple holds the minutes, so
 * an option with multiple 30 stands for thirty minutes.
 */
package com.GarriRa.TongKai.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 自动回复间隔的选项：multiple 为分钟数
 */
public class WorkStateIntervalInfo implements IPickerViewData {

    private int id;
    private String name;
    private int multiple;

    public WorkStateIntervalInfo(int id, String name, int multiple) {
        this.id = id;
        this.name = name;
        this.multiple = multiple;
    }

    public String getName() {
        return name;
    }

    public int getMultiple() {
        return multiple;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
