package com.GarriRa.TongKai.config;

import com.ixrovia.common.CommonApplication;

/**
 * App-wide values shared between screens and modules.
 */
public class Config {
    // the downloaded APK waiting for the "install unknown apps" permission
    public static String apkUrl;
    // one-key login: [0] the SDK's init, [1] the phone-info prefetch succeeded; with the failures as "code:result"
    public static boolean[] CanShanYanLogin = new boolean[2];
    public static String[] CanShanYanLoginErr = new String[2];
    // the Umeng push device token, sent to the H5 pages in the deviceInfo header
    public static String UMPushTag = "";

    /**
     * 录播视频(m3u8)下载目录，在应用的外部文件目录下
     */
    public static String getM3u8Url() {
        return CommonApplication.getAppContext().getExternalFilesDir("m3u8").getAbsolutePath();
    }

    /**
     * 课件、讲义下载目录
     */
    public static String getCourseWareDownloadDir() {
        return CommonApplication.getAppContext().getExternalFilesDir("courseware").getAbsolutePath();
    }

    /**
     * 一门课的课件放在以课程 id 命名的子目录
     */
    public static String getCourseWareDownloadChildDir(String courseId) {
        return courseId;
    }

    /**
     * 资料下载目录
     */
    public static String getSourceFileDownloadDir() {
        return CommonApplication.getAppContext().getExternalFilesDir("sources").getAbsolutePath();
    }
}
