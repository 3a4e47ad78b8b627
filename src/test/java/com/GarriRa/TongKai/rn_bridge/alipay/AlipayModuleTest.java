/*
 * Calls AlipayModule.pay with an order string the payment SDK does not pay, then checks that the
 * promise is rejected, not resolved, and that a 支付失败 toast was shown. The answer comes back off
 * the test thread, so the test polls the promise before running the main looper and asserting.
 */
package com.GarriRa.TongKai.rn_bridge.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlipayModuleTest {

    @Test
    public void anOrderThatAlipayDoesNotPayIsRejected() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(activity);
        RecordingPromise promise = new RecordingPromise();

        ReactHost.<AlipayModule>module(context, "AlipayModule").pay("app_id=2021000000000000&biz_content=%7B%7D&sign=x", promise);

        // Polls every 20 ms until the promise settles or 60 s pass; if no answer comes, the
        // asserts below fail instead of hanging.
        for (long end = System.currentTimeMillis() + 60_000; !promise.isResolved && !promise.isRejected && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Idles the main looper so anything posted to it, such as the toast, runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(promise.isRejected);
        assertFalse(promise.isResolved);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
