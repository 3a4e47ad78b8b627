/*
 * Declares the package's custom permission name as a compile-time string constant.
 */
package com.GarriRa.TongKai;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.GarriRa.TongKai.permission.JPUSH_MESSAGE";
    }
}
