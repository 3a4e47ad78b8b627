/*
 * Declares the Retrofit endpoints for fetching app payment orders from several payment channels
 * and for checking an order's payment status. Order IDs travel as query parameters or in a body
 * map, and each reply is wrapped in BaseResponse with a channel-specific payload: a String, a
 * string map, a JdBean or an untyped Object. The status check returns a Boolean.
 */
package com.GarriRa.TongKai.net;

import com.GarriRa.TongKai.entity.JdBean;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.pay.bank.BankPayParams;
import com.GarriRa.TongKai.pay.bank.PayOrderParams;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns a lazy Observable, so nothing is requested until a Retrofit-created
 * implementation is called and subscribed.
 */
public interface PayApi {


    /**
     * 获取支付宝订单
     *
     * @return
     */
    @GET("knew/home/alipay/app")
    Observable<BaseResponse<String>> getAliOrder(@Query("orderID") int orderID, @Query("hbNum") int
            hbNum);

    /**
     * 获取微信订单
     *
     * @return
     */
    @GET("knew/home/wxpay/app")
    Observable<BaseResponse<HashMap<String, String>>> getWxOrder(@Query("orderID") int orderID);

    /**
     * 获取京东支付订单
     *
     * @return
     */
    @POST("api/v1/orders/jd/app")
    Observable<BaseResponse<JdBean>> getJdOrder(@Body Map<String, Integer> orderId);

    /**
     * 校验 京东的订单
     *
     * @param payOrderParams
     * @return
     */
    @POST("api/v1/orders/checkOrderStatus")
    Observable<BaseResponse<Boolean>> getOrderPayStatus(@Body PayOrderParams payOrderParams);

    /**
     * 获取 银联支付订单 APP订单
     * @return
     */
    @POST("api/v1/pay/chinaumsPay/appPay")
    Observable<BaseResponse<Object>> getBankPayOrder(@Body BankPayParams bankPayParams);

}
