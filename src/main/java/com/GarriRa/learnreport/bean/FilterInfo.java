package com.garrira.learnreport.bean;

/**
 * One period choice of a chart: id 1 the last week, 2 by month.
 */
public class FilterInfo {
    private int id;
    private String name;
    private boolean isSelected;

    public FilterInfo(int id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
