package com.ixrovia.common;

/**
 * Values of the running app that the shared module reads.
 */
public class BaseConfig {
    /**
     * 设备唯一标识
     */
    public static String uuid = "";
    /**
     * 渠道（OEM）标识
     */
    public static String oem = "";
    public static boolean isBackground = false;
}
