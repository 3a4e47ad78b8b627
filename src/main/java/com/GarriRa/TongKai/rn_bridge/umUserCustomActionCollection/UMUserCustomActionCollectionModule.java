/*
 * Exposes to React Native, under the name returned by getName, three methods that record custom
 * analytics events through MobclickAgent.onEvent, each using the React context saved at
 * construction.
 */
package com.GarriRa.TongKai.rn_bridge.umUserCustomActionCollection;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.analytics.MobclickAgent;

// 自定义事件
public class UMUserCustomActionCollectionModule extends ReactContextBaseJavaModule {

    ReactApplicationContext mReactApplicationContext = null;

    public UMUserCustomActionCollectionModule(ReactApplicationContext reactContext) {

        super(reactContext);
        // The saved context is what every onEvent call below receives.
        mReactApplicationContext = reactContext;
    }

    /**
     * RN 调用的自定义事件统计方法
     * @param event 点击事件的id
     * @param lab 点击事件的value
     */
    @ReactMethod
    public void UMUserCustomAction(String event,String lab){
        MobclickAgent.onEvent(mReactApplicationContext, event, lab);
    }

    @ReactMethod
    public void studyPageButtonClick(String lab){
        // Here lab itself is the event id, and no label is attached.
        MobclickAgent.onEvent(mReactApplicationContext, lab);
    }

    @ReactMethod
    public void tikuQuicklySwitchQuestions(String lab){
        // The event id is fixed, and lab is sent as the event's label.
        MobclickAgent.onEvent(mReactApplicationContext, "kyy-tiku-ksqh", lab);
    }

    @Override
    public String getName() {
        return "UMUserCustomActionCollection";
    }
}
