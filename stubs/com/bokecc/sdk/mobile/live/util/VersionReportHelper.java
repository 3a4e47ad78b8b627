// Stand-in for the CC live SDK: adds the SDK's platform and version to login parameters.
package com.bokecc.sdk.mobile.live.util;

import java.util.Map;

public class VersionReportHelper {

    public static void appendReplayVersionInfo(Map<String, String> params) {
        params.put("terminal", "android");
        params.put("sdkversion", "stand-in");
    }
}
