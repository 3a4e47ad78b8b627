/*
 * Keeps one static flag in memory only; it starts false again each time the process restarts.
 */
package com.GarriRa.TongKai.config;

/**
 * 本次运行中的临时状态：用户已确认在移动网络下继续下载后，不再提示
 */
public class Temp {
    private static boolean isShowNetAgain;

    public static boolean getShowNetAgain() {
        return isShowNetAgain;
    }

    public static void setIsShowNetAgain(boolean showNetAgain) {
        isShowNetAgain = showNetAgain;
    }
}
