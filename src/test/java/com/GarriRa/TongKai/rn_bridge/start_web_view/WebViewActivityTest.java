/*
 * Follows the plain web screen from the RN module to its close: WebView2Module.setUrl, registered
 * as WebViewActivity, starts the activity with a URL, a script and a cookie string, and the test
 * builds that activity from the started intent. The page load, the cookie jar and the script run
 * on onPageFinished are checked in that order. The test subscribes to EventBus only around the
 * close click, so the events list holds just what closing posts.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ReactHost;
import com.ixrovia.common.entity.EventBackMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** RN's WebViewActivity.setUrl opens the plain web page with its cookie and script; closing it tells RN. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Filled by onEvent while this instance is registered; read after it is unregistered.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBackMessage message) {
        events.add(message.getName());
    }

    @Test
    public void setUrlOpensThePageWithCookieAndScriptAndClosingPostsGoBack() throws Exception {
        // The module is found by its RN name through a fake bridge context.
        WebView2Module module = ReactHost.module(new FakeCatalyst().newContext(RuntimeEnvironment.getApplication()), "WebViewActivity");
        module.setUrl("http://127.0.0.1/report", "document.title='x'", "token=t9;uid=3", "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The loaded URL gets a currentDate query after the given URL.
        assertTrue(shadowOf(activity.mWebView).getLastLoadedUrl().startsWith("http://127.0.0.1/report?currentDate="));
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1/report").contains("token=t9"));
        // Called directly to stand for the load ending; the script is then expected in a loaded
        // URL.
        activity.onPageFinished();
        assertTrue(shadowOf(activity.mWebView).getLastLoadedUrl().contains("document.title='x'"));

        EventBus.getDefault().register(this);
        // Unregistering in finally keeps a failed click from leaving this instance on the default
        // bus for later tests.
        try {
            activity.findViewById(R.id.iv_close).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(activity.isFinishing());
        assertTrue(events.contains("webViewGoBackEvent"));
    }
}
