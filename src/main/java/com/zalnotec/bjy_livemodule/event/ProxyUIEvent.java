package com.zalnotec.bjy_livemodule.event;

/**
 * 页面发给组件的事件码
 */
public class ProxyUIEvent {
    /** 直播/回放结束后的作业，参数为 LiveHomeWorkInfo */
    public static final int ACTION_OVER_HOMEWORK = -80063;
}
