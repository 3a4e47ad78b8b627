// Stand-in for the CC live SDK: the token the DRM proxy decrypts with.
package com.bokecc.sdk.mobile.live.replay.drm;

public class DESUtil {
    public static String token;
}
