/*
 * Covers the pay actions of WebVideoActivity: wxpay, creditPay and alipay, each fetching an order
 * from the mock server and handing it to a pay SDK that cannot complete under Robolectric. A
 * unionPay message before alipay or wxpay changes the route the next pay takes, so the order of
 * posted messages is part of each case. The outcome comes back into the page as a javascript: call
 * to window.payCallback naming the pay type with a failure status, read from the last page call.
 * Errors before the SDK, such as a missing order id, an empty result or a dropped connection, are
 * expected as toasts with no callback.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.GarriRa.TongKai.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Pay actions of the main H5 container: the order from PayApi, the pay SDK's unpaid answer, and that answer back in the page. */
@RunWith(RobolectricTestRunner.class)
public class WebVideoPayTest extends WebContainerHost {

    /**
     * Shared params tail: resourceValue 9 becomes orderID 9 in every request, and num 2 becomes
     * hbNum or installmentNumber where the route takes it.
     */
    private static final String ORDER_9 = "\"params\":{\"resourceValue\":9,\"num\":2}}";

    @Test
    public void wxpayFetchesTheWeChatOrderAndWeChatsCancelReachesThePage() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/order");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"appId\":\"1\",\"prepay_id\":\"p\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"signType\":\"s\",\"package\":\"Sign=WXPay\"}}"));
        post(activity, "{\"action\":\"wxpay\"," + ORDER_9);
        assertEquals("/knew/home/wxpay/app?orderID=9", take().getPath());
        // The WeChat SDK cannot send its request here; its log line is the sign that the order
        // reached the SDK.
        waitFor(() -> logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed"));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancel response is fed in as if WeChat had answered; it must become a wxpay failure
        // callback in the page.
        weChatAnswers(cancelled);
        assertTrue(lastPageCall(activity).startsWith("javascript:(function() {\nwindow.payCallback("));
        assertTrue(lastPageCall(activity).contains("wxpay\",\"status\":\"failure\""));
    }

    @Test
    public void alipayFetchesTheAlipayOrderAndAlipaysUnpaidAnswerReachesThePage() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/order");
        // The result is an order string, not an object, and the SDK's answer to it here is unpaid.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":\"app_id=2021000000000000&biz_content=%7B%7D&sign=x\"}"));
        post(activity, "{\"action\":\"creditPay\"," + ORDER_9);
        // creditPay goes to the alipay route and adds hbNum from num.
        assertEquals("/knew/home/alipay/app?orderID=9&hbNum=2", take().getPath());
        waitFor(() -> lastPageCall(activity).contains("payCallback"));
        assertTrue(lastPageCall(activity).contains("alipay\",\"status\":\"failure\""));
    }

    @Test
    public void unionPayThenAlipayPaysThroughChinaUmsOnceAndItsUnpaidAnswerReachesThePage() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/order");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"appPayRequest\":{\"tn\":\"t9\"}}}"));
        // unionPay alone sends nothing: the one queued answer goes to the chinaumsPay order that
        // the following alipay asks for.
        post(activity, "{\"action\":\"unionPay\"}");
        post(activity, "{\"action\":\"alipay\"," + ORDER_9);
        RecordedRequest order = take();
        assertEquals("/api/v1/pay/chinaumsPay/appPay", order.getPath());
        // targetPaySys 1 for alipay through this route; the whole body is compared as a string, so
        // field order matters.
        assertEquals("{\"targetPaySys\":1,\"orderID\":9,\"installmentNumber\":2}", order.getBody().readUtf8());
        waitFor(() -> lastPageCall(activity).contains("payCallback"));
        assertTrue(lastPageCall(activity).contains("alipay\",\"status\":\"failure\""));

        // A second alipay with no unionPay before it takes the plain alipay route, so the unionPay
        // mode served one payment only.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"x\"}"));
        post(activity, "{\"action\":\"alipay\"," + ORDER_9);
        assertEquals("/knew/home/alipay/app?orderID=9&hbNum=2", take().getPath());
        waitFor(() -> "x".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unionPayThenWxpayOpensTheMiniProgramWithTheOrderNumberAndItsAnswerReachesThePage() throws Exception {
        // wxHandleType is static and shared across tests, so it is set before and reset after; the
        // pay flow is expected to set it to 1.
        WXEntryActivity.wxHandleType = 0;
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/order");
        // Here the order lookup answers with orderInfo.orderNumber, the number the mini program is
        // opened with.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"orderInfo\":{\"orderNumber\":\"N9\"}}}"));
        post(activity, "{\"action\":\"unionPay\"}");
        post(activity, "{\"action\":\"wxpay\"," + ORDER_9);
        assertEquals("/api/v1/users/order/9", take().getPath());
        waitFor(() -> WXEntryActivity.wxHandleType == 1);
        assertEquals(1, WXEntryActivity.wxHandleType);

        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // extMsg carries the mini program's result as JSON; payStatus fail must reach the page as
        // a wxpay failure.
        resp.extMsg = "{\"path\":\"order\",\"payStatus\":\"fail\"}";
        weChatAnswers(resp);
        WXEntryActivity.wxHandleType = 0;
        assertTrue(lastPageCall(activity).contains("wxpay\",\"status\":\"failure\""));
    }

    @Test
    public void backFromChinaUmsBeforeItAnswersThePageAsksTheOrderStatusAndIsToldUnpaid() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/order");
        // Two answers queued in order: the pay order, then result false for the status check made
        // on return.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"tn\":\"t9\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":false}"));
        post(activity, "{\"action\":\"unionPay\"}");
        post(activity, "{\"action\":\"alipay\"," + ORDER_9);
        take();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Waits, 60 s at most, until the order answer posts work to the main looper, then runs
        // only that one task, leaving the pay SDK without an answer.
        for (long end = System.currentTimeMillis() + 60_000; main.isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        main.runOneTask();
        // Pausing and resuming the activity stands for coming back before the pay answered; resume
        // is expected to ask checkOrderStatus with the order id.
        controller.pause().resume();
        RecordedRequest status = take();
        assertEquals("/api/v1/orders/checkOrderStatus", status.getPath());
        assertEquals("{\"orderID\":9}", status.getBody().readUtf8());
        // Two requests in all, the order and the status check; result false becomes an alipay
        // failure callback.
        waitFor(() -> server.getRequestCount() == 2 && lastPageCall(activity).contains("alipay"));
        assertTrue(lastPageCall(activity).contains("alipay\",\"status\":\"failure\""));
    }

    @Test
    public void aPayActionStopsBeforeThePaySdkWhenTheOrderCannotBeHad() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/order");
        // Empty params: the action stops at the missing-order toast and sends no request.
        post(activity, "{\"action\":\"wxpay\",\"params\":{}}");
        assertEquals("orderId没有传递", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // A 200 with an empty result object counts as no data.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{}}"));
        post(activity, "{\"action\":\"wxpay\"," + ORDER_9);
        take();
        waitFor(() -> "相应数据为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("相应数据为空", ShadowToast.getTextOfLatestToast());

        // The connection drops before any answer, which must give the network-error toast and no
        // payCallback.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        post(activity, "{\"action\":\"alipay\"," + ORDER_9);
        waitFor(() -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertTrue(!lastPageCall(activity).contains("payCallback"));
    }
}
