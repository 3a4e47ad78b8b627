package com.GarriRa.TongKai.im.bean;

/**
 * 法大大签署/实名认证页面地址
 */
public class FadadaUrl {

    /**
     * A reply body with one url field, exposed only through a getter.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
