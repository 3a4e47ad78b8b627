package com.GarriRa.TongKai.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.GarriRa.TongKai.net.EduApiLoaderTest;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;

/** The IM screens' tests: their server on 127.0.0.1, the app pointed at it. */
public abstract class ImServerTest {

    protected MockWebServer server;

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

    /** Runs the main looper until the condition holds (60 s at most), as answers come from the IO threads. */
    protected static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
