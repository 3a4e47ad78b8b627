/*
 * Registers the DownloadApk native module with React Native. createNativeModules returns it in a
 * new list for each context passed in, and the package supplies no JavaScript modules and no view
 * managers.
 */
package com.GarriRa.TongKai.rn_bridge.download_apk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadApkPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {

        // 这里注册NativeModules
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new DownloadApk(reactApplicationContext));

        return modules;
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
