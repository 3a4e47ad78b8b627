/*
 * Holds the read and unread members of one group message as two counts and two user lists. Every
 * top-level field has a setter, so the counts and lists can be overwritten after parsing. The
 * counts are stored apart from the lists, and nothing here keeps them equal to the list sizes.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

/**
 * 群消息的已读、未读成员
 */
public class GroupMsgReadUserResult {

    private int readUserCount;
    private int unReadUserCount;
    private List<UsersBean> readUsers;
    private List<UsersBean> unReadUsers;

    public int getReadUserCount() {
        return readUserCount;
    }

    public void setReadUserCount(int readUserCount) {
        this.readUserCount = readUserCount;
    }

    public int getUnReadUserCount() {
        return unReadUserCount;
    }

    public void setUnReadUserCount(int unReadUserCount) {
        this.unReadUserCount = unReadUserCount;
    }

    public List<UsersBean> getReadUsers() {
        return readUsers;
    }

    public void setReadUsers(List<UsersBean> readUsers) {
        this.readUsers = readUsers;
    }

    public List<UsersBean> getUnReadUsers() {
        return unReadUsers;
    }

    public void setUnReadUsers(List<UsersBean> unReadUsers) {
        this.unReadUsers = unReadUsers;
    }

    public static class UsersBean {

        private String name;
        private String avatar;
        private boolean isAt;
        private String title;
        /**
         * type and title have setters, so a user's entry can be relabelled after parsing; the
         * values of type are not defined here.
         */
        private int type;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean getIsAt() {
            return isAt;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
