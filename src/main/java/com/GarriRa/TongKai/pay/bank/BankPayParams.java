/*
 * Holds the three integers a bank payment needs: target pay system, order id and installment
 * number, all set once in the constructor.
 */
package com.GarriRa.TongKai.pay.bank;

/**
 * 银行支付需要的对象
 */
public class BankPayParams {

    private int targetPaySys;

    private int orderID;

    private int installmentNumber;


    public BankPayParams(int targetPaySys, int orderID, int installmentNumber){
        this.targetPaySys = targetPaySys;
        this.orderID = orderID;
        this.installmentNumber = installmentNumber;

    }
}
