/*
 * Generic over the item type; the clicked item is passed in as t.
 */
package com.GarriRa.TongKai.interfaces;

/**
 * 已下载列表的一项被点击
 */
public interface OnBroadcastItemClickListener<T> {
    void onItemClickListener(T t);
}
