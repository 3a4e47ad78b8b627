package com.ixrovia.common.entity;

/**
 * 打卡提醒：data 为 true 时学完需要打卡
 */
public class ClockRemindInfo {
    private boolean data;

    public boolean getData() {
        return data;
    }
}
