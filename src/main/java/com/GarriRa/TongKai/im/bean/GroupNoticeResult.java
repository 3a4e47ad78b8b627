/*
 * Holds a list of GroupNotice entries, a count, a member number and one separate announcement of
 * the same GroupNotice type.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

public class GroupNoticeResult {

    /**
     * The int fields read 0 until set, while list and announcement stay null, so callers cannot
     * tell a real zero from a missing value.
     */
    private int count;
    private int groupMemberNum;
    private GroupNotice announcement;

    private List<GroupNotice> list;

    public List<GroupNotice> getList() {
        return list;
    }

    public void setList(List<GroupNotice> list) {
        this.list = list;
    }



    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGroupMemberNum() {
        return groupMemberNum;
    }

    public void setGroupMemberNum(int groupMemberNum) {
        this.groupMemberNum = groupMemberNum;
    }

    public GroupNotice getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(GroupNotice announcement) {
        this.announcement = announcement;
    }
}
