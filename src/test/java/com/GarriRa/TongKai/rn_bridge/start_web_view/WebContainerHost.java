package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.GarriRa.TongKai.im.chat.QuestionUtil;
import com.GarriRa.TongKai.im.ImServerTest;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.wxapi.WXEntryActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The host side of the H5 container tests: the API server on 127.0.0.1, opening a container as the app does, the page's script. */
abstract class WebContainerHost extends ImServerTest {

    ActivityController<? extends Activity> controller;

    /** Opened as the app opens it: RN's WebViewAct module for WebVideoActivity, QuestionUtil for WebVideo2Activity. */
    <T extends Activity> T open(Class<T> container, String url) throws Exception {
        ReactApplicationContext context = new FakeCatalyst().newContext(RuntimeEnvironment.getApplication());
        ReactHost.module(context, "ImShow");
        if (container == WebVideoActivity.class) {
            ReactHost.<WebViewModule>module(context, "WebViewAct").setUrl(url, "", "token=t123", "");
        } else {
            QuestionUtil.openWebView2(RuntimeEnvironment.getApplication(), url);
        }
        ActivityController<T> opened = Robolectric.buildActivity(container, nextStarted()).setup();
        controller = opened;
        return opened.get();
    }

    /** The TBS WebView runs on the system WebView when no X5 core is installed. */
    static WebView page(Activity activity) {
        com.tencent.smtt.sdk.WebView x5 = ReflectionHelpers.getField(activity, "webView");
        return (WebView) x5.getView();
    }

    /** The contract or verify page that the server's answer leaves for the next back. */
    static String agreementUrl(Activity activity) {
        return ReflectionHelpers.getField(activity, "agreementUrl");
    }

    /** Whether the app or an SDK logged a message containing part under tag: the mark that an answer with no other trace was handled. */
    static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part));
    }

    /** The text of the latest toast that blankj's ToastUtils showed, in its own view. */
    static String utilsToast() {
        Toast toast = ShadowToast.getLatestToast();
        View message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    static String lastPageCall(Activity activity) {
        return String.valueOf(shadowOf(page(activity)).getLastLoadedUrl());
    }

    /** What the page's script does: window.postMessage through the bridge. */
    static void post(Activity activity, String json) {
        ((AndroidtoJs) shadowOf(page(activity)).getJavascriptInterface("__REACT_WEB_VIEW_BRIDGE")).postMessage(json);
    }

    RecordedRequest take() throws InterruptedException {
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** WeChat's part: it answers into WXEntryActivity, which hands the result to the page that asked. */
    void weChatAnswers(BaseResp resp) {
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        Intent back = nextStarted();
        assertEquals(controller.get().getClass().getName(), back.getComponent().getClassName());
        controller.newIntent(back);
    }
}
