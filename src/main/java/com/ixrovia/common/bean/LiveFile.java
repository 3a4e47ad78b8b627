/*
 * Holds one live-courseware URL; the class only reads it, and nothing shown here sets it.
 */
package com.ixrovia.common.bean;

/**
 * 直播课件
 */
public class LiveFile {

    private String url;

    public String getUrl() {
        return url;
    }
}
