/*
 * A reply body with the current time as an int, whether to remind, and the name of the resource to
 * remind about. Every field is read-only.
 */
package com.GarriRa.TongKai.live.bean;

/**
 * 打卡提醒
 */
public class ClockRemindInfo {

    private int currentTime;
    private boolean needRemind;
    private RemindInfo remindInfo;

    public int getCurrentTime() {
        return currentTime;
    }

    public boolean getNeedRemind() {
        return needRemind;
    }

    public RemindInfo getRemindInfo() {
        return remindInfo;
    }

    public static class RemindInfo {

        private String resourceName;

        public String getResourceName() {
            return resourceName;
        }
    }
}
