/*
 * Tests EduApiLoader against a local MockWebServer: the path and method of each request, the login
 * headers, the JSON bodies, and how replies reach an observer. Outcome subclasses the shared
 * DefaultObserver and stores whichever callback fires. Its await runs the main looper until that
 * happens, since the reply comes from another thread. setApiHost writes the API host by
 * reflection; the other network test classes reuse it, along with Outcome. Each test reads the
 * recorded request with take before awaiting the reply.
 */
package com.GarriRa.TongKai.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.GarriRa.TongKai.entity.RedirectUrlResponse;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.google.gson.JsonParser;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.utils.CommonSPUtils;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EduApiLoaderTest {

    private MockWebServer server;

    /** What reached the observer: the reply or the failure. */
    static class Outcome<T> extends DefaultObserver<T> {
        /**
         * Stays null until onSuccess; together with error, await uses it to tell whether any
         * answer has come.
         */
        T response;
        Throwable error;

        Outcome() {
            super(null, false);
        }

        @Override
        public void onSuccess(T response) {
            this.response = response;
        }

        @Override
        public void onFail(Throwable e) {
            error = e;
        }

        /** Runs the main looper until the answer arrives from the IO thread (60 s at most). */
        Outcome<T> await() throws InterruptedException {
            // The 10 ms sleep gives the IO thread time to answer. On timeout both fields stay
            // null, so the caller's assertions fail instead of hanging.
            long end = System.currentTimeMillis() + 60_000;
            while (response == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    /** Points the app at a server the way AppSet.setApiHost does: the field "baseUrl", by reflection. */
    public static void setApiHost(String baseUrl) throws Exception {
        // The new UrlConfig is dropped after the set, so the value reaches later loaders only
        // through state the field shares; aNewApiHostIsUsedByTheNextLoader checks that it does.
        UrlConfig urlConfig = new UrlConfig();
        Field field = urlConfig.getClass().getDeclaredField("baseUrl");
        field.setAccessible(true);
        field.set(urlConfig, baseUrl);
    }

    @Before
    public void setUp() throws Exception {
        // A fresh server per test on a free loopback port, so queued replies never leak between
        // tests.
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        setApiHost(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest take() throws InterruptedException {
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        // Turns a 60 s timeout into a failure with a clear message instead of a null request.
        assertNotNull("no request reached the server", request);
        return request;
    }

    @Test
    public void passphraseLookupCarriesTheStoredLoginAndParsesTheReply() throws Exception {
        // The stored token and uid are expected back as the X-Token and X-Uid headers.
        CommonSPUtils.getInstance().saveToken("tk-123");
        CommonSPUtils.getInstance().saveUid("42");
        // The reply uses the envelope of code, msg and result; result parses into
        // RedirectUrlResponse.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"result\":"
                + "{\"id\":7,\"shortId\":9,\"commonImage\":\"img.png\",\"originPath\":\"https://x/i/modules/bonusPoint\"}}"));

        Outcome<BaseResponse<RedirectUrlResponse>> outcome = new Outcome<>();
        new EduApiLoader().getRedirectUrl("abc").subscribe(outcome);
        // The request is read off the server first; then await runs the main looper until the
        // observer is called.
        RecordedRequest request = take();
        outcome.await();

        assertEquals("GET", request.getMethod());
        assertEquals("/api/v1/short/getRedirectUrl/abc", request.getPath());
        assertEquals("tk-123", request.getHeader("X-Token"));
        assertEquals("42", request.getHeader("X-Uid"));
        assertNull(outcome.error);
        // isOk holds for code 200 in the envelope.
        assertTrue(outcome.response.isOk());
        assertEquals(7, outcome.response.getResult().getId());
        assertEquals("https://x/i/modules/bonusPoint", outcome.response.getResult().getOriginPath());
    }

    @Test
    public void failuresReachOnFailAndBusinessErrorsReachOnSuccess() throws Exception {
        // An HTTP 500 never reaches the envelope; it arrives in onFail as Retrofit's HttpException
        // carrying 500.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        Outcome<BaseResponse<RedirectUrlResponse>> failed = new Outcome<>();
        new EduApiLoader().getRedirectUrl("abc").subscribe(failed);
        take();
        failed.await();
        assertNull(failed.response);
        assertEquals(500, ((HttpException) failed.error).code());

        // A business error is a parsed reply: the callers read its code and msg themselves.
        server.enqueue(new MockResponse().setBody("{\"code\":403,\"msg\":\"无权限\",\"result\":null}"));
        Outcome<BaseResponse<RedirectUrlResponse>> refused = new Outcome<>();
        new EduApiLoader().getRedirectUrl("abc").subscribe(refused);
        take();
        refused.await();
        // A 403 inside a 200 HTTP reply is parsed as usual: no error, and isOk is false.
        assertNull(refused.error);
        assertFalse(refused.response.isOk());
        assertEquals(403, refused.response.getCode());
        assertEquals("无权限", refused.response.getMsg());

        // A body that is not the envelope fails too.
        server.enqueue(new MockResponse().setBody("<html>"));
        Outcome<BaseResponse<RedirectUrlResponse>> garbled = new Outcome<>();
        new EduApiLoader().getRedirectUrl("abc").subscribe(garbled);
        take();
        garbled.await();
        assertNull(garbled.response);
        // Only that some error arrives is checked, not its type.
        assertNotNull(garbled.error);
    }

    @Test
    public void aLoaderSendsOnlyTheKeysOfItsOwnRequest() throws Exception {
        // Two requests follow, and the server answers them in the order queued.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        EduApiLoader loader = new EduApiLoader();

        // The ids go in as the strings "11" and "22" and are expected as JSON numbers. Comparing
        // parsed JSON ignores key order.
        loader.getSignSpecialPage("11", "22").subscribe(new Outcome<>());
        RecordedRequest sign = take();
        assertEquals("/api/v1/edu/contract/signSpecialPage", sign.getPath());
        assertEquals(JsonParser.parseString("{\"objectId\":11,\"recordId\":22}"), JsonParser.parseString(sign.getBody().readUtf8()));

        Outcome<BaseResponse> report = new Outcome<>();
        loader.reportEvent(42).subscribe(report);
        RecordedRequest event = take();
        // Exact text match: the body must hold only shortId, with no other keys.
        assertEquals("{\"shortId\":42}", event.getBody().readUtf8());
        // A reply holding only code 200 still counts as ok.
        assertTrue(report.await().response.isOk());
    }

    @Test
    public void handoutListBodyIsJsonOfTheCourseIds() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        // The array {1, 2} must go out as the body {"courseIDs":[1,2]}.
        new EduApiLoader().getHandoutCourseNoteList(new Integer[]{1, 2}).subscribe(new Outcome<>());
        RecordedRequest request = take();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/v1/edu/courseNote/getCourseNoteListGroupByCourse", request.getPath());
        // startsWith allows a charset parameter after the media type.
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"courseIDs\":[1,2]}", request.getBody().readUtf8());
    }

    @Test
    public void aNewApiHostIsUsedByTheNextLoader() throws Exception {
        MockWebServer other = new MockWebServer();
        other.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            // The host changes after setUp has already pointed at server, so only a loader built
            // now can use other.
            setApiHost(other.url("/").toString());
            other.enqueue(new MockResponse().setBody("{\"code\":200}"));
            new EduApiLoader().reportEvent(1).subscribe(new Outcome<>());
            assertNotNull(other.takeRequest(60, TimeUnit.SECONDS));
            // No request reached the first server, so the new loader did not use the old host.
            assertEquals(0, server.getRequestCount());
        } finally {
            other.shutdown();
        }
    }
}
