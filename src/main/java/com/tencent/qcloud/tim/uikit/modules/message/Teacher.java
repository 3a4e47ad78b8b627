/*
 * Plain data holder for a user's ID with teacher and head-master flags.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public class Teacher {
    private boolean isTeacher;
    /**
     * Unlike isTeacher, this is a boxed Integer, so it is null when never set, and unboxing it
     * then throws.
     */
    private Integer isHeadMaster;
    private Integer userID;

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public Integer getIsHeadMaster() {
        return isHeadMaster;
    }

    public void setIsHeadMaster(Integer isHeadMaster) {
        this.isHeadMaster = isHeadMaster;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }
}
