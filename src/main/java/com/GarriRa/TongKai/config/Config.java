package com.GarriRa.TongKai.config;

/**
 * App-wide values shared between screens and modules.
 */
public class Config {
    // the downloaded APK waiting for the "install unknown apps" permission
    public static String apkUrl;
}
