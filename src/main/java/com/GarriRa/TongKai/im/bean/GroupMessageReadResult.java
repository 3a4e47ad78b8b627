/*
 * A reply body listing group messages by sequence number, each paired with how many members have
 * not read it; both values are longs.
 */
package com.GarriRa.TongKai.im.bean;

import java.util.List;

/**
 * 群消息的未读人数
 */
public class GroupMessageReadResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private long msgSeq;
        private long unReadNum;

        public long getMsgSeq() {
            return msgSeq;
        }

        public long getUnReadNum() {
            return unReadNum;
        }
    }
}
