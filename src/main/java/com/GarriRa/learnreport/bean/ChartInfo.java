/*
 * Holds one chart bar's values: total, live and recorded time, a day label, a chart type code and
 * two display flags, with plain getters and setters. Its natural ordering puts larger allTime
 * first, so sorting a list of these brings the busiest entries to the front.
 */
package com.garrira.learnreport.bean;

public class ChartInfo implements Comparable<ChartInfo> {
    private int allTime;
    private int liveTime;
    private int RecordTime;
    private String day;
    private int chartType;
    private boolean isSelected;
    private boolean isFirst;


    public ChartInfo(int allTime, int liveTime, int recordTime, String day, int chartType, boolean isSelected, boolean isFirst) {
        this.allTime = allTime;
        this.liveTime = liveTime;
        RecordTime = recordTime;
        this.day = day;
        this.chartType = chartType;
        this.isSelected = isSelected;
        this.isFirst = isFirst;
    }

    /**
     * This shorter constructor leaves allTime at 0 and both flags false, so such entries sort
     * after any with a positive allTime until setAllTime is called.
     */
    public ChartInfo(int liveTime, int recordTime, String day, int chartType) {
        this.liveTime = liveTime;
        RecordTime = recordTime;
        this.day = day;
        this.chartType = chartType;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public int getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(int recordTime) {
        RecordTime = recordTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * 按allTime降序排序
     */
    @Override
    public int compareTo(ChartInfo o) {
        // A positive result places this after o: with this.allTime 30 and o.allTime 50 the result
        // is 20, so the 50 entry comes first; equal totals give 0 and keep their order in a stable
        // sort such as Collections.sort.
        return o.allTime - this.allTime;
    }
}
