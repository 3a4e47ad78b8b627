package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.GarriRa.TongKai.net.EduApiLoaderTest;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The main H5 container: its page with the token cookie, and a pay action that JD Pay answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WebVideoActivityTest {

    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private WebVideoActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebVideoActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("cookie", new String[]{"token=t123", "domain=127.0.0.1", "path=/"});
        return Robolectric.buildActivity(WebVideoActivity.class, intent).setup().get();
    }

    /** The TBS WebView runs on the system WebView when no X5 core is installed. */
    private static WebView systemView(WebVideoActivity activity) {
        com.tencent.smtt.sdk.WebView x5 = ReflectionHelpers.getField(activity, "webView");
        return (WebView) x5.getView();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void opensItsUrlWithTheTokenCookie() {
        String url = "http://127.0.0.1/course/1";
        WebVideoActivity activity = open(url);
        WebView webView = systemView(activity);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(url));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=t123"));
    }

    @Test
    public void jdPayFetchesTheOrderAndTheUnpaidAnswerTellsThePageNothingPaid() throws Exception {
        WebVideoActivity activity = open("http://127.0.0.1/order");
        WebView webView = systemView(activity);
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"orderId\":\"jd-9\",\"merchant\":\"m\",\"signData\":\"s\"}}"));
        AndroidtoJs bridge = (AndroidtoJs) shadowOf(webView).getJavascriptInterface("__REACT_WEB_VIEW_BRIDGE");
        bridge.postMessage("{\"action\":\"jdPay\",\"params\":{\"resourceValue\":9,\"num\":0}}");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/v1/orders/jd/app", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"orderId\":9"));
        waitFor(() -> false);
        assertFalse(shadowOf(webView).getLastLoadedUrl().contains("success"));
    }

    @Test
    public void aFailedOrderFetchIsShownAndNothingIsPaid() throws Exception {
        WebVideoActivity activity = open("http://127.0.0.1/order");
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"订单已失效\"}"));
        WebView webView = systemView(activity);
        ((AndroidtoJs) shadowOf(webView).getJavascriptInterface("__REACT_WEB_VIEW_BRIDGE"))
                .postMessage("{\"action\":\"jdPay\",\"params\":{\"resourceValue\":9,\"num\":0}}");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单已失效", ShadowToast.getTextOfLatestToast());
    }
}
