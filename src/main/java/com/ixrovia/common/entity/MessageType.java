/*
 * Four kinds of pushed message; name() returns each constant's lowercase text exactly as written.
 */
package com.ixrovia.common.entity;

/**
 * 直播间长连接推送的消息类型
 */
public enum MessageType {
    show_live_rating_popup, show_live_rating_bubble, enable_goods_popup, disable_goods_popup
}
