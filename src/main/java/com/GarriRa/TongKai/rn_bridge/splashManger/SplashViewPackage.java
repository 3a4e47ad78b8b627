/*
 * Adds no native modules and exactly one view manager, SplashViewManger, to React Native, so
 * JavaScript can render RCTSplashView once this package is registered with the host.
 */
package com.GarriRa.TongKai.rn_bridge.splashManger;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : SplashView - java 测：注册SplashView_java 侧
 */
public class SplashViewPackage  implements ReactPackage{

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        //返回会注入到RN_JS侧的module列表
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        //将控制器注册到RN_JS侧
        List<ViewManager> list = new ArrayList<>();
        list.add(new SplashViewManger());
        return list;
    }
}
