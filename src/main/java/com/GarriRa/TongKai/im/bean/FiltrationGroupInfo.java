/*
 * Holds two strings, groupID and latestMsgUserID, set together in the constructor and replaceable
 * one at a time through setters. Neither is checked for null or empty, and nothing else is derived
 * from them.
 */
package com.GarriRa.TongKai.im.bean;

public class FiltrationGroupInfo {

    private String groupID;
    private String latestMsgUserID;

    public FiltrationGroupInfo(String groupID, String latestMsgUserID) {
        this.groupID = groupID;
        this.latestMsgUserID = latestMsgUserID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getLatestMsgUserID() {
        return latestMsgUserID;
    }

    public void setLatestMsgUserID(String latestMsgUserID) {
        this.latestMsgUserID = latestMsgUserID;
    }
}
