/*
 * Read-only order response: two address strings and a nested OrderInfo holding only the order
 * number. getOrderInfo is null unless populated, so check it first.
 */
package com.GarriRa.TongKai.entity;

/**
 * 订单信息与签约地址
 */
public class OrderInfoResponse {

    private String url;
    private String sign_url;
    private OrderInfo orderInfo;

    public String getUrl() {
        return url;
    }

    public String getSign_url() {
        return sign_url;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfo {

        private String orderNumber;

        public String getOrderNumber() {
            return orderNumber;
        }
    }
}
