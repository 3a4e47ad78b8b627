/*
 * Sends payment requests through the UnifyPay plugin, which is obtained once in the constructor
 * for the given activity. The two methods differ only in the channel code they send and in whether
 * they set a listener first.
 */
package com.GarriRa.TongKai.pay.bank;

import android.app.Activity;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

public class BankPay {

    UnifyPayPlugin mPayPlugin;
    Activity mActivity;


    public BankPay(Activity mActivity){
        this.mActivity = mActivity;
        mPayPlugin = UnifyPayPlugin.getInstance(mActivity);
    }

    public void weixinPay(final String payData){
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "01";
        payRequest.payData = payData;
        // No listener is set here, so whatever listener was last set on mPayPlugin, if any,
        // receives the result.
        mPayPlugin.sendPayRequest(payRequest);
    }

    /**
     * 支付宝
     */
    public void aliPay(final String payData, UnifyPayListener listener) {
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "02";
        payRequest.payData = payData;
        mPayPlugin.setListener(listener);
        mPayPlugin.sendPayRequest(payRequest);
    }
}
