package com.GarriRa.TongKai.config;

/**
 * 已下载的 pdf 种类
 */
public enum PdfEnum {
    Ware,//课件
    Handout//讲义（录播、直播）
}
