/*
 * A reply body of friends grouped under named groups: list holds ListBeans, each with a group name
 * and its users, and each UsersBean carries an int userID, a name and an avatar. Every field here
 * is read-only.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

/**
 * 按分组的好友列表
 */
public class FriendGroupsInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private List<UsersBean> users;

        public String getName() {
            return name;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {

            private int userID;
            private String name;
            private String avatar;

            public int getUserID() {
                return userID;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
