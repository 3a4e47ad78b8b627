package com.GarriRa.TongKai.im.event;

/**
 * 描述：清除聊天记录
 *
 */

public class EventClearMsgHistory {
}
