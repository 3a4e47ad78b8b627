package com.ixrovia.common;

import com.ixrovia.common.utils.CommonSPUtils;

/**
 * The server settings. RN sets the API host through AppSet.setApiHost, which writes the field
 * "baseUrl" by reflection; RetrofitClient reads it for every service it creates.
 */
public class UrlConfig {

    private static String baseUrl = "https://app.example/";

    /**
     * 1 for the production environment, as saved by AppSet.toggleNativeBaseUrl; read once per start.
     */
    public static int isProduct = CommonSPUtils.getInstance().getEnv();

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 腾讯IM后台的appId
     */
    public static int getIMSDKAPPid() {
        return 0;
    }

    public static String getPartnerKey() {
        return "YOUR_BJY_PARTNER_KEY";
    }
}
