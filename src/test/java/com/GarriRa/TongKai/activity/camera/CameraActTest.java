/*
 * Checks that CameraAct sends a scanned short link to the server, which resolves it to its full
 * address, and relays that address to JS. The test draws a real QR code, feeds it to the capture
 * fragment as a frame and answers the lookup from a MockWebServer. A Relay subscribed on the
 * default EventBus collects the back messages the activity posts.
 */
package com.GarriRa.TongKai.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixrovia.common.entity.EventBackMessage;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraActTest {

    /**
     * Collects every back message posted while registered; the test reads the first one.
     */
    public static class Relay {
        final List<EventBackMessage> messages = new ArrayList<>();

        @Subscribe
        public void onBack(EventBackMessage message) {
            messages.add(message);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Relay relay = new Relay();

    @After
    public void tearDown() throws Exception {
        // Unregistered and shut down after each test, so the bus and the port do not carry over.
        EventBus.getDefault().unregister(relay);
        server.shutdown();
    }

    private static Bitmap qrCode(String text) throws Exception {
        // A 200×200 QR matrix of the text, copied pixel by pixel into a bitmap: black where a
        // module is set, white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void aScannedShortLinkIsResolvedByTheServerAndSentToJs() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"result\":{\"id\":1,\"shortId\":2,"
                + "\"commonImage\":\"\",\"originPath\":\"https://h5.example.com/page/redirect/toCourseMedia/bookId/88\"}}"));
        EventBus.getDefault().register(relay);
        CameraAct activity = Robolectric.buildActivity(CameraAct.class).setup().get();
        // The scanning fragment sits in the fl_zxing_container view.
        CaptureFragment capture = (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);

        // The frame is decoded as a QR code. Its text is the short link whose last path segment,
        // Ab3dE, is looked up.
        capture.onFrame(qrCode("https://s.example.com/s/Ab3dE"));

        // The lookup path ends with the short link's code.
        assertEquals("/api/v1/short/getRedirectUrl/Ab3dE", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        // Idles the main looper until the relayed message arrives, or for at most 60 s.
        for (long end = System.currentTimeMillis() + 60_000; relay.messages.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The message carries the originPath from the server's answer, not the scanned short link.
        assertEquals("onCameraAnalyzeSuccess", relay.messages.get(0).getName());
        assertEquals("https://h5.example.com/page/redirect/toCourseMedia/bookId/88", relay.messages.get(0).getParams());
        // The camera activity finishes itself after a successful scan.
        assertTrue(activity.isFinishing());
    }
}
