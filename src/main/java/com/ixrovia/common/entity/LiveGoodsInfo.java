/*
 * One goods item shown in a live room, read-only after parsing; price is kept as a String, so its
 * text passes through unchanged and no arithmetic happens here.
 */
package com.ixrovia.common.entity;

/**
 * 直播间展示的商品
 */
public class LiveGoodsInfo {
    private int id;
    private String title;
    private String price;
    private String picture;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
