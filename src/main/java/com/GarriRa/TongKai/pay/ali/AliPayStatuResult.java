package com.GarriRa.TongKai.pay.ali;

/**
 * Receives the resultStatus of an Alipay payment (9000 paid, 8000 being confirmed, others failed).
 */
public interface AliPayStatuResult {
    void result(int status);
}
