/*
 * Holds a React Native context that init stores and uses it to send a "downLoadBack" device event
 * with an empty payload to JavaScript. Before init runs, downLoadBack only logs.
 */
package com.GarriRa.TongKai.push.app;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

public class AppSetManager {
    private static ReactApplicationContext reactContext  = null;
    public static  void  init(ReactApplicationContext reactContext){
        AppSetManager.reactContext = reactContext;
    }


    /**
     * 通知RN刷新下载数量
     */
    public static  void  downLoadBack(){
        LogUtil.e("告诉RN刷新下载数量");
        // The check matters because init may not have run yet, and then the emit is skipped.
        if (reactContext!=null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("downLoadBack", "");
        }
    }

}
