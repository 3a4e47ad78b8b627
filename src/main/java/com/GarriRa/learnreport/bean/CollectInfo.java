package com.garrira.learnreport.bean;

/**
 * One total under a chart. id tells which: 1 live and replay minutes, 2 recorded minutes,
 * 3 questions done, 4 right, 5 wrong.
 */
public class CollectInfo {
    private int id;
    private int value;

    public CollectInfo(int id, int value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }
}
