/*
 * Drives WebVideo2Activity through WebContainerHost: each test opens the container as the app
 * does, posts bridge messages as the page's script would, and reads what the activity loaded,
 * requested from the server, started or showed. A server reply is queued before each post that
 * makes a request, so that request gets it. The tests cover contract and verify pages reached by
 * back, three payment actions answering unpaid, and image, share, mini-program and unhandled
 * actions.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.GarriRa.TongKai.R;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The second H5 container (the contract-sign page): its smaller set of bridge actions. */
@RunWith(RobolectricTestRunner.class)
public class WebVideo2ActivityTest extends WebContainerHost {

    /**
     * Shared params for payment posts: resourceValue 9 becomes orderID=9, and num 0 becomes
     * hbNum=0 in the Alipay path.
     */
    private static final String ORDER_9 = "\"params\":{\"resourceValue\":9,\"num\":0}}";

    @Test
    public void anUnsignedSpecialContractIsFetchedAndBackOpensIt_closeLeaves() throws Exception {
        WebVideo2Activity activity = open(WebVideo2Activity.class, "http://127.0.0.1/api/gotoSign.action");
        // The start URL is loaded with a currentDate query appended.
        assertTrue(lastPageCall(activity).startsWith("http://127.0.0.1/api/gotoSign.action?currentDate="));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"url\":\"http://127.0.0.1/sign/22\"}}"));
        // A native back carrying a contract URL posts recordId 11 to signSpecialPage; the returned
        // url is kept for the next back.
        post(activity, "{\"action\":\"handleNativeBack\",\"params\":\"http://127.0.0.1/i/contract?result_code=2000&objectId=22&recordId=11\"}");
        RecordedRequest request = take();
        assertEquals("/api/v1/edu/contract/signSpecialPage", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"recordId\":11"));
        waitFor(() -> "http://127.0.0.1/sign/22".equals(agreementUrl(activity)));
        // With an agreement URL kept, back loads it instead of finishing the activity.
        post(activity, "{\"action\":\"back\"}");
        assertEquals("http://127.0.0.1/sign/22", lastPageCall(activity));
        assertFalse(activity.isFinishing());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"url\":\"http://127.0.0.1/verify/22\"}}"));
        // A certification URL instead asks verifyPage, with objectId and recordId as its query.
        post(activity, "{\"action\":\"handleNativeBack\",\"params\":\"http://127.0.0.1/i/studyPlan/certification?status=1&objectId=22&recordId=11\"}");
        assertEquals("/api/v1/edu/contract/verifyPage?objectId=22&recordId=11", take().getPath());
        waitFor(() -> "http://127.0.0.1/verify/22".equals(agreementUrl(activity)));
        post(activity, "{\"action\":\"back\"}");
        assertEquals("http://127.0.0.1/verify/22", lastPageCall(activity));

        // close finishes the activity even with an agreement URL kept.
        post(activity, "{\"action\":\"close\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wxpayAndAlipayFetchTheirOrdersAndTheUnpaidAnswersReachThePage() throws Exception {
        WebVideo2Activity activity = open(WebVideo2Activity.class, "http://127.0.0.1/order");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"prepay_id\":\"p\",\"package\":\"Sign=WXPay\"}}"));
        post(activity, "{\"action\":\"wxpay\"," + ORDER_9);
        assertEquals("/knew/home/wxpay/app?orderID=9", take().getPath());
        // With no WeChat app the SDK logs a failed sendReq; the test then plays WeChat's answer
        // itself.
        waitFor(() -> logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed"));
        PayResp failed = new PayResp();
        failed.errCode = PayResp.ErrCode.ERR_COMM;
        // ERR_COMM reaches the page as a failure status for wxpay.
        weChatAnswers(failed);
        assertTrue(lastPageCall(activity).contains("wxpay\",\"status\":\"failure\""));

        // An order-string answer; Alipay's result reaches the page as failure, seen once a page
        // call mentions alipay.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":\"app_id=2021000000000000&biz_content=%7B%7D&sign=x\"}"));
        post(activity, "{\"action\":\"alipay\"," + ORDER_9);
        assertEquals("/knew/home/alipay/app?orderID=9&hbNum=0", take().getPath());
        waitFor(() -> lastPageCall(activity).contains("alipay"));
        assertTrue(lastPageCall(activity).contains("alipay\",\"status\":\"failure\""));
    }

    @Test
    public void jdPayFetchesTheJdOrderAndItsUnpaidAnswerLeavesThePageUnpaid() throws Exception {
        WebVideo2Activity activity = open(WebVideo2Activity.class, "http://127.0.0.1/order");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"orderId\":\"jd-9\",\"merchant\":\"m\",\"signData\":\"s\"}}"));
        post(activity, "{\"action\":\"jdPay\"," + ORDER_9);
        assertEquals("/api/v1/orders/jd/app", take().getPath());
        // The JD cancel shows only as a log line under tag test, and no payCallback reaches the
        // page.
        waitFor(() -> logged("test", "JDP_PAY_CANCEL"));
        assertFalse(lastPageCall(activity).contains("payCallback"));
    }

    @Test
    public void imageShareMiniAppAndUnknownActions() throws Exception {
        WebVideo2Activity activity = open(WebVideo2Activity.class, "http://127.0.0.1/a");
        // Storage permissions are granted before the long press.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        post(activity, "{\"action\":\"longKeyImgPress\",\"params\":{\"src\":\"http://127.0.0.1/i.png\"}}");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_img) != null);

        // friendPayment shares through WeChat, which is not installed, so a toast appears instead.
        post(activity, "{\"action\":\"friendPayment\",\"params\":{\"title\":\"t\",\"desc\":\"d\",\"imgUrl\":\"\",\"link\":\"http://127.0.0.1/s\"}}");
        assertEquals("尚未安装微信应用，请安装后再试", ShadowToast.getTextOfLatestToast());

        post(activity, "{\"action\":\"openMiniApp\",\"params\":{\"scheme\":\"weixin://dl/business/?t=abc\"}}");
        // openMiniApp starts an Intent whose data is the given scheme.
        assertEquals("weixin://dl/business/?t=abc", nextStarted().getDataString());

        post(activity, "{\"action\":\"openCourse\",\"params\":5}");
        Intent other = nextStarted();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        // An action this container does not handle is passed on as ACTION_VIEW of the app scheme
        // followed by the raw message JSON.
        assertEquals("garrira://{\"action\":\"openCourse\",\"params\":5}", other.getDataString());
    }
}
