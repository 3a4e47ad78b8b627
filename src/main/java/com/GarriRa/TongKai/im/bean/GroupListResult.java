/*
 * Holds a list of ListBean entries, each pairing a group ID with a latest-message user name and a
 * noDisturb value, filled through setters.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

public class GroupListResult {

    /**
     * Left null until setList is called, and getList returns it unchanged, so callers must check
     * for null (unlike SearchKeyWordInfo, which hands back an empty list).
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String groupID, latestMsgUserName;
        /**
         * Kept as text, not a boolean, so any check on it is a string comparison.
         */
        private String noDisturb;

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getNoDisturb() {
            return noDisturb;
        }

        public void setNoDisturb(String noDisturb) {
            this.noDisturb = noDisturb;
        }

        public String getLatestMsgUserName() {
            return latestMsgUserName;
        }

        public void setLatestMsgUserName(String latestMsgUserName) {
            this.latestMsgUserName = latestMsgUserName;
        }
    }
}
