/*
 * A single callback a list screen implements so it can redraw its rows on demand.
 */
package com.GarriRa.TongKai.interfaces;

/**
 * 下载列表页：下载服务连上或断开时刷新列表
 */
public interface DownloadView {
    void postNotifyDataChanged();
}
