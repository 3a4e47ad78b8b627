/*
 * Holds a single order id, set once in the constructor.
 */
package com.GarriRa.TongKai.pay.bank;

/**
 * 支付订单对象
 */
public class PayOrderParams {

    private int orderID;

    public PayOrderParams(int orderID){
        this.orderID = orderID;
    }
}
