/*
 * Keeps the ReactApplicationContext passed to init in one static field, which the
 * KYYBonusPointMall constructor sets.
 */
package com.GarriRa.TongKai.rn_bridge.point;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * 积分模块
 */
public class PointManager {

    private static ReactApplicationContext reactContext;


    /**
     * 保存ReactApplicationContext
     */
    public static void init(ReactApplicationContext reactContext) {
        PointManager.reactContext = reactContext;
    }



}
