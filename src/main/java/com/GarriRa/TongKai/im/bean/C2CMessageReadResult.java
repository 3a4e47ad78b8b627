/*
 * A reply body with one list field, read through getList; it has no setter.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

/**
 * 单聊中已读的消息 id
 */
public class C2CMessageReadResult {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
