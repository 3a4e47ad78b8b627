/*
 * One int field named in snake_case like its key, exposed through a getter only.
 */
package com.GarriRa.TongKai.im.bean;

/**
 * 是否已实名认证（0 否）
 */
public class VerifiedInfo {

    private int is_verified;

    public int getIs_verified() {
        return is_verified;
    }
}
