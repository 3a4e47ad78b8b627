/*
 * Holds one live-rating tag name; the class only reads it, and nothing shown here sets it.
 */
package com.ixrovia.common.bean;

/**
 * 直播评价标签
 */
public class RatTag {

    private String name;

    public String getName() {
        return name;
    }
}
