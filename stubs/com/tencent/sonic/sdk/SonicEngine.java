// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk, not served). The engine is created once with
// the host's runtime; it then opens one session per page URL. It keeps no page cache: a session hands
// its URL to the client to load from the network.
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static SonicEngine instance;

    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
        }
        return instance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    /** A session for the page, or null when there is no URL to open. */
    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || url.isEmpty()) return null;
        return new SonicSession(url);
    }
}
