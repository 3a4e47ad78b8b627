package com.GarriRa.TongKai.testing;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.uimanager.ReactRoot;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The React instance behind ReactActivity: never starts the JS engine; the current context is the one a
 * test hands in (e.g. FakeCatalyst's), or null as before the bundle has loaded.
 */
@Implements(value = ReactInstanceManager.class, isInAndroidSdk = false)
public class ShadowReactInstanceManager {
    public static ReactContext current;

    @Implementation
    protected void createReactContextInBackground() {
    }

    @Implementation
    protected void attachRootView(ReactRoot reactRoot) {
    }

    @Implementation
    protected ReactContext getCurrentReactContext() {
        return current;
    }

    /** ReactMarker's native logger, which the host calls on the way to its instance manager. */
    @Implements(value = ReactMarker.class, isInAndroidSdk = false)
    public static class ShadowReactMarker {
        @Implementation
        protected static void nativeLogMarker(String markerName, long markerTime) {
        }
    }
}
