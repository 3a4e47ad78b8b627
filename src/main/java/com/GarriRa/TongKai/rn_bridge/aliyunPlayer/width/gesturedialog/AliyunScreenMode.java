/*
 * Two player screen sizes; gesture dialogs use the value to choose placement.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

public enum AliyunScreenMode {
    Small, // 小屏
    Full   // 全屏
}
