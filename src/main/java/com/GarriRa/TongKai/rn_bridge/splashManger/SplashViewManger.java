/*
 * Exposes SplashView to React Native as RCTSplashView; each instance created first hides the
 * native splash screen on the current activity, so this view takes its place.
 */
package com.GarriRa.TongKai.rn_bridge.splashManger;

import com.GarriRa.TongKai.rn_bridge.splashscreen.SplashScreen;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * desc   : SplashView 控制器
 */
public class SplashViewManger extends SimpleViewManager<SplashView> {


    @Override
    protected SplashView createViewInstance(ThemedReactContext reactContext) {
        SplashScreen.hide(reactContext.getCurrentActivity());
        return new SplashView(reactContext);
    }

    @Override
    public String getName() {
        //在RN_JavaScript侧要要求这个名字
        return "RCTSplashView";
    }
}
