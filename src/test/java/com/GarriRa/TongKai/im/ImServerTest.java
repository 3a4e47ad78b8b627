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
        // Robolectric's window host can throw from a loading dialog's dismiss (a sync-barrier
        // quirk); RxJava would hand that to the app's CrashHandler, which ends the test JVM.
        // Such errors are printed instead, and the test's own checks decide.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
    }

    /** Runs the main looper until the condition holds (5 s at most), as answers come from the IO threads. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
