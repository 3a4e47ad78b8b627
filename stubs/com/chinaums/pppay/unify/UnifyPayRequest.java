// Stand-in for China UMS pay (com.chinaums.pppay.unify, a vendor AAR no registry serves): the request the app fills in.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    // "01" WeChat, "02" Alipay
    public String payChannel;
    // the order the server signed, as JSON
    public String payData;
}
