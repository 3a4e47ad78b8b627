/*
 * Immutable barrage message. Because it is Serializable it can travel in a Bundle under
 * BundlePool's serializable key; the controller bar reads only its content from there.
 */
package com.zalnotec.bjy_livemodule.entity;

import java.io.Serializable;

/**
 * 弹幕：contentType 0 文字、1 图片地址；delay 为显示前等待的毫秒数
 */
public class BarrageInfo implements Serializable {
    private final int type;
    private final String content;
    private final int contentType;
    private final int delay;

    public BarrageInfo(int type, String content, int contentType, int delay) {
        this.type = type;
        this.content = content;
        this.contentType = contentType;
        this.delay = delay;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getDelay() {
        return delay;
    }
}
