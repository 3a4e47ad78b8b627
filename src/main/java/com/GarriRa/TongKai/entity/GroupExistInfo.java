/*
 * Holds the user's group list, each entry giving a group's groupID and name; getters only, and the
 * list is null unless filled.
 */
package com.GarriRa.TongKai.entity;

import java.util.List;

/**
 * 我的群列表
 */
public class GroupExistInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String groupID;
        private String name;

        public String getGroupID() {
            return groupID;
        }

        public String getName() {
            return name;
        }
    }
}
