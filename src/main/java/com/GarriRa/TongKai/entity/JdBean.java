/*
 * Holds four order strings that expose only getters; the package-private fields have no setters or
 * constructor, so they are filled from within the package or by reflection.
 */
package com.GarriRa.TongKai.entity;

public class JdBean {
    String orderId;
    String signData;
    String merchant;
    String jDAppId;

    public String getOrderId() {
        return orderId;
    }

    public String getSignData() {
        return signData;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getjDAppId() {
        return jDAppId;
    }

    /**
     * Prints all four fields in quotes, and a null field as the text null.
     */
    @Override
    public String toString() {
        return "JdBean{" +
                "orderId='" + orderId + '\'' +
                ", signData='" + signData + '\'' +
                ", merchant='" + merchant + '\'' +
                ", jDAppId='" + jDAppId + '\'' +
                '}';
    }
}
