/*
 * A read-only reply entry. userID is a boxed Integer, so it can be null, while isHeadMaster is a
 * plain int.
 */
package com.GarriRa.TongKai.net.bean;

/**
 * 群里的老师
 */
public class TeacherInfo {

    private Integer userID;
    private int isHeadMaster;
    private boolean isTeacher;

    public Integer getUserID() {
        return userID;
    }

    public int getIsHeadMaster() {
        return isHeadMaster;
    }

    public boolean isTeacher() {
        return isTeacher;
    }
}
