/*
 * Carries payment-signing parameters as public string fields with no logic of its own; toString
 * prints each field except signType, in declaration order.
 */
package com.GarriRa.TongKai.entity;

public class Result {

    public String appId;
    public String _package;
    public String nonceStr;
    public String timeStamp;
    public String paySign;
    public String prepay_id;
    public String signType;

    @Override
    public String toString() {
        return "Result{" +
                "appId='" + appId + '\'' +
                ", _package='" + _package + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", paySign='" + paySign + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                '}';
    }
}
