/*
 * Exercises the bridge messages of WebVideoActivity that do not pay: close and back, the contract
 * and real-name returns sent through handleNativeBack, image long-press, share, customer service,
 * phone booking, mini-program links and the back-button toggle. Each message is a JSON string with
 * an action and optional params, posted through the base class, and the test then checks the
 * WebView shadow, the finishing flag, started intents, dialogs or toasts. handleNativeBack can
 * fetch an address from the mock server, kept as the agreement URL; a later back loads it instead
 * of leaving, so what back does depends on which handleNativeBack came before.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.GarriRa.TongKai.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The JS bridge of the main H5 container: page actions other than pay. */
@RunWith(RobolectricTestRunner.class)
public class WebVideoBridgeTest extends WebContainerHost {

    @Test
    public void closeLeavesAndBackGoesBackInThePageFirst() throws Exception {
        // A separate activity for close, since one that is finishing cannot show the back
        // behaviour checked next.
        WebVideoActivity closed = open(WebVideoActivity.class, "http://127.0.0.1/a");
        post(closed, "{\"action\":\"close\"}");
        assertTrue(closed.isFinishing());

        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/a");
        // With history, back is expected to step the WebView back once and keep the screen; with
        // none, the same message finishes the activity.
        shadowOf(page(activity)).setCanGoBack(true);
        post(activity, "{\"action\":\"back\"}");
        assertEquals(1, shadowOf(page(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(page(activity)).setCanGoBack(false);
        post(activity, "{\"action\":\"back\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnsignedContractIsFetchedAndBackOpensIt_aSignedOneLeaves() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/contract");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"sign_url\":\"http://127.0.0.1/sign/5\"}}"));
        // result_code 2000 with template and classroom ids: the ids are passed on as query
        // parameters of the signPage request.
        post(activity, "{\"action\":\"handleNativeBack\",\"params\":\"http://127.0.0.1/i/contract?result_code=2000&currentTemplateID=5&currentClassroomID=7\"}");
        assertEquals("/api/v1/edu/contract/signPage?currentTemplateID=5&currentClassroomID=7", take().getPath());
        // The fetch answers off the main thread, so the test polls until sign_url from the
        // response is stored as the agreement URL.
        waitFor(() -> "http://127.0.0.1/sign/5".equals(agreementUrl(activity)));
        post(activity, "{\"action\":\"back\"}");
        // A stored agreement URL turns back into a load of that URL and keeps the activity open.
        assertEquals("http://127.0.0.1/sign/5", shadowOf(page(activity)).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // With result_code 3000 the URL stored before no longer counts: back now finishes the
        // activity.
        post(activity, "{\"action\":\"handleNativeBack\",\"params\":\"http://127.0.0.1/i/contract?result_code=3000\"}");
        post(activity, "{\"action\":\"back\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameResultsAskForTheVerifyOrTheSignPage() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/cert");
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"url\":\"http://127.0.0.1/verify/5\"}}"));
        // status=1 asks verifyPage with the ids in the query string and reads the address from
        // result.url rather than sign_url.
        post(activity, "{\"action\":\"handleNativeBack\",\"params\":\"http://127.0.0.1/i/studyPlan/certification?status=1&currentTemplateID=5&currentClassroomID=7\"}");
        assertEquals("/api/v1/edu/contract/verifyPage?currentTemplateID=5&currentClassroomID=7", take().getPath());
        waitFor(() -> "http://127.0.0.1/verify/5".equals(agreementUrl(activity)));
        post(activity, "{\"action\":\"back\"}");
        assertEquals("http://127.0.0.1/verify/5", shadowOf(page(activity)).getLastLoadedUrl());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"url\":\"http://127.0.0.1/sign/22\"}}"));
        // status=2 takes a different route, signSpecialPage, and sends objectId and recordId in
        // the body as numbers instead of query parameters.
        post(activity, "{\"action\":\"handleNativeBack\",\"params\":\"http://127.0.0.1/i/studyPlan/certification?status=2&objectId=22&recordId=11\"}");
        RecordedRequest special = take();
        assertEquals("/api/v1/edu/contract/signSpecialPage", special.getPath());
        String body = special.getBody().readUtf8();
        // The body doubles as the failure message so a mismatch shows what was sent.
        assertTrue(body, body.contains("\"objectId\":22") && body.contains("\"recordId\":11"));
        waitFor(() -> "http://127.0.0.1/sign/22".equals(agreementUrl(activity)));
        post(activity, "{\"action\":\"back\"}");
        assertEquals("http://127.0.0.1/sign/22", shadowOf(page(activity)).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedContractFetchLeavesNothingToOpenAndBackLeaves() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/contract");
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"x\"}"));
        // Same request as the success case, but the 500 answer leaves no agreement URL, so back
        // finishes.
        post(activity, "{\"action\":\"handleNativeBack\",\"params\":\"http://127.0.0.1/i/contract?result_code=2000&currentTemplateID=5&currentClassroomID=7\"}");
        // The request is taken only to be sure it was sent; its path is checked in the test above.
        take();
        // This failure toast is read through utilsToast rather than ShadowToast.
        waitFor(() -> "获取地址失败".equals(utilsToast()));
        post(activity, "{\"action\":\"back\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOnAnImageOffersToSaveItOnceStorageIsAllowed() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/a");
        post(activity, "{\"action\":\"longKeyImgPress\",\"params\":{\"src\":\"http://127.0.0.1/i.png\"}}");
        // Without storage permission the press first asks for it with request code 1002.
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The denied result is fed in by hand; it is expected to end in a toast and no save
        // dialog.
        activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限验证失败,不能保存图片", ShadowToast.getTextOfLatestToast());

        // Once both storage permissions are granted the same press skips the request and shows a
        // dialog holding the save option.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        post(activity, "{\"action\":\"longKeyImgPress\",\"params\":{\"src\":\"http://127.0.0.1/i.png\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_save_img));
    }

    @Test
    public void shareAndCustomerServiceFallBackWithoutWeChat_phoneAndMiniAppOpenTheirPages() throws Exception {
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/a");
        // Robolectric has no WeChat installed, so friendPayment is expected to toast instead of
        // sharing.
        post(activity, "{\"action\":\"friendPayment\",\"params\":{\"title\":\"t\",\"desc\":\"d\",\"imgUrl\":\"\",\"link\":\"http://127.0.0.1/s\"}}");
        assertEquals("尚未安装微信应用，请安装后再试", ShadowToast.getTextOfLatestToast());
        // Whatever this action started is taken off the queue, so the next nextStarted reads the
        // customer-service intent.
        nextStarted();

        post(activity, "{\"action\":\"enterCustomer\"}");
        Intent customer = nextStarted();
        assertEquals(WebViewActivity.class.getName(), customer.getComponent().getClassName());
        // The customer-service and phone addresses are fixed values the activity passes on as the
        // Url extra.
        assertEquals("https://short.example/customer", customer.getStringExtra("Url"));

        post(activity, "{\"action\":\"reservePhone\"}");
        assertEquals("https://reserve.example/o/phone", nextStarted().getStringExtra("Url"));

        // The scheme must reach an ACTION_VIEW intent unchanged as its data.
        post(activity, "{\"action\":\"openMiniApp\",\"params\":{\"scheme\":\"weixin://dl/business/?t=abc\"}}");
        Intent mini = nextStarted();
        assertEquals(Intent.ACTION_VIEW, mini.getAction());
        assertEquals("weixin://dl/business/?t=abc", mini.getDataString());
    }

    @Test
    public void toggleImWebPageBackControlHidesAndShowsTheNativeBack() throws Exception {
        // The native back button starts visible; a true param hides it and false shows it again.
        WebVideoActivity activity = open(WebVideoActivity.class, "http://127.0.0.1/i/im/chat");
        View back = activity.findViewById(R.id.iv_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        post(activity, "{\"action\":\"toggleImWebPageBackControl\",\"params\":true}");
        assertEquals(View.GONE, back.getVisibility());
        post(activity, "{\"action\":\"toggleImWebPageBackControl\",\"params\":false}");
        assertEquals(View.VISIBLE, back.getVisibility());
    }
}
