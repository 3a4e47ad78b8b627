/*
 * Opens WebVideoActivity under Robolectric with a Url extra and a cookie array, then checks the
 * first page load, link handling and the jdPay action against the mock server of WebContainerHost.
 * Each test builds its own activity through setup(), so creation, start and resume have all run
 * before any assertion. Pay tests queue the server's answer before posting the bridge message, so
 * the order request has an answer waiting. Results are read back from the last call made on the
 * page, the log, or the latest toast.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main H5 container: its page with the token cookie, and a pay action that JD Pay answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WebVideoActivityTest extends WebContainerHost {

    private WebVideoActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebVideoActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("cookie", new String[]{"token=t123", "domain=127.0.0.1", "path=/"});
        return Robolectric.buildActivity(WebVideoActivity.class, intent).setup().get();
    }

    @Test
    public void opensItsUrlWithTheTokenCookie() {
        String url = "http://127.0.0.1/course/1";
        WebVideoActivity activity = open(url);
        // startsWith, not equals: the first load may carry extra text after the given URL, while a
        // followed link below is expected verbatim.
        assertTrue(lastPageCall(activity).startsWith(url));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=t123"));
    }

    @Test
    public void aLinkOnThePageLoadsWithTheDeviceInfoHeaderNamingThePlatform() {
        WebVideoActivity activity = open("http://127.0.0.1/course/1");
        WebView page = page(activity);
        // Drives the page's WebViewClient directly, as a tapped link would, and the activity is
        // then expected to load the link itself with its own headers.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/course/2");
        assertEquals("http://127.0.0.1/course/2", lastPageCall(activity));
        // Only the platform=0; part of the deviceInfo header is checked; the rest of its value is
        // not fixed here.
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("deviceInfo").contains("platform=0;"));
    }

    @Test
    public void jdPayFetchesTheOrderAndTheUnpaidAnswerTellsThePageNothingPaid() throws Exception {
        WebVideoActivity activity = open("http://127.0.0.1/order");
        // Queued before the post so the order request finds its answer; result holds orderId,
        // merchant and signData for the pay call.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"orderId\":\"jd-9\",\"merchant\":\"m\",\"signData\":\"s\"}}"));
        post(activity, "{\"action\":\"jdPay\",\"params\":{\"resourceValue\":9,\"num\":0}}");
        RecordedRequest request = take();
        assertEquals("/api/v1/orders/jd/app", request.getPath());
        // The page's resourceValue 9 must reach the body as orderId; num 0 is not checked.
        assertTrue(request.getBody().readUtf8().contains("\"orderId\":9"));
        // The pay SDK cannot pay here, so the test waits for its cancel code in the log and then
        // expects no success report in the last page call.
        waitFor(() -> logged("test", "JDP_PAY_CANCEL"));
        assertFalse(lastPageCall(activity).contains("success"));
    }

    @Test
    public void aFailedOrderFetchIsShownAndNothingIsPaid() throws Exception {
        WebVideoActivity activity = open("http://127.0.0.1/order");
        // A code other than 200 with a msg: the test expects the msg text itself as the toast.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"订单已失效\"}"));
        post(activity, "{\"action\":\"jdPay\",\"params\":{\"resourceValue\":9,\"num\":0}}");
        waitFor(() -> "订单已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单已失效", ShadowToast.getTextOfLatestToast());
    }
}
