package com.garrira.learnreport.bean;

/**
 * One of today's figures: type 1 course minutes, 2 questions done, 3 study days.
 */
public class LearnReportDetail {
    private int value;
    private int type;

    public LearnReportDetail(int value, int type) {
        this.value = value;
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
