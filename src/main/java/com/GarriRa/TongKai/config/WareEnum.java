package com.GarriRa.TongKai.config;

/**
 * 课件、讲义的类型；序号即数据库中 CourseWareModel 的 type
 */
public enum WareEnum {
    recordedBroadcastWare,//录播课件
    recordedBroadcastHandout,//录播讲义
    LiveHandout//直播讲义
}
