/*
 * Six kinds of downloaded item, used as the tag in LiveDownloadInfo.
 */
package com.GarriRa.TongKai.entity;

public enum LiveDownloadType {
    CCType,
    TalkFunType,
    BjyType,
    WareType,
    BroadcastingVideoType,
    SourceFileType
}
