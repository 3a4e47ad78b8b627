/*
 * Holds search history as a list of entries, each with a resource key, name, integer type and
 * image, all read-only. The list has no setter and is null until populated.
 */
package com.GarriRa.TongKai.entity;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String resourceKey;
        private String resourceName;
        private int resourceType;
        private String resourceImage;

        public String getResourceKey() {
            return resourceKey;
        }

        public String getResourceName() {
            return resourceName;
        }

        public int getResourceType() {
            return resourceType;
        }

        public String getResourceImage() {
            return resourceImage;
        }
    }
}
