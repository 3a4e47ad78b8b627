/*
 * Wraps a list of conversations, each exposing only its type string; the list stays null unless
 * filled.
 */
package com.GarriRa.TongKai.entity;

import java.util.List;

/**
 * 后台会话列表
 */
public class ConversionList {

    private List<ConversionInfo> list;

    public List<ConversionInfo> getList() {
        return list;
    }

    public static class ConversionInfo {

        private String type;

        public String getType() {
            return type;
        }
    }
}
