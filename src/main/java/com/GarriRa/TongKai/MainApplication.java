package com.GarriRa.TongKai;

import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.GarriRa.TongKai.lifecycle.AppLifecycleCallback;
import com.GarriRa.TongKai.lifecycle.ApplicationLifecycleObserver;
import com.GarriRa.TongKai.point.SealPointContext;
import com.GarriRa.TongKai.report.ReportBridgeContext;
import com.GarriRa.TongKai.rn_bridge.AppReactPackage;
import com.GarriRa.TongKai.rn_bridge.download_apk.DownloadApkPackage;
import com.GarriRa.TongKai.rn_bridge.permissions.LibrarySDKInitUtil;
import com.GarriRa.TongKai.rn_bridge.splashManger.SplashViewPackage;
import com.GarriRa.TongKai.util.CrashHandler;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.garrira.learnreport.ReportBridge;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.utils.CommonSPUtils;
import com.soldabex.feature_point.PointContext;
import com.zalnotec.bjy_livemodule.LiveBridge;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: the React Native host and the startup work every screen and module relies on.
 */
public class MainApplication extends CommonApplication implements ReactApplication {

    private static MainApplication instance;
    // a push or passphrase action kept until the user has logged in, with its title
    private static String customActionStr;
    private static String chatName;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new SplashViewPackage(),
                    new DownloadApkPackage(),
                    new AppReactPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    public static MainApplication instance() {
        return instance;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SoLoader.init(this, false);
        // the activity stack and the current activity
        registerActivityLifecycleCallbacks(new AppLifecycleCallback());
        // foreground and background: a passphrase on the clipboard is checked on each return
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationLifecycleObserver());
        // an uncaught exception's stack trace is kept for RN's AppSet.getCrashText
        CrashHandler.getInstance().init(this);
        // requests made without an error callback (state reports, read marks) fail quietly, as a lost network is no crash
        RxJavaPlugins.setErrorHandler(e -> Log.w("MainApplication", "request failed", e));
        // third-party SDKs start in full only once the user has agreed (else RN's initAllLibarySDK does it)
        LibrarySDKInitUtil.preInitUM(this);
        LibrarySDKInitUtil.preInitShanyanSDK();
        if (CommonSPUtils.getInstance().getIsAgreeInitSDK()) {
            LibrarySDKInitUtil.initAllSDK(this);
        }
        // the live, report and points parts reach the app's screens and WeChat through these
        LiveBridge.bridge = new LiveBridgeContext();
        ReportBridge.bridge = new ReportBridgeContext();
        PointContext.init(new SealPointContext());
    }

    public static String getCustomActionStr() {
        return customActionStr;
    }

    public static void setCustomActionStr(String action, String title) {
        customActionStr = action;
        chatName = title;
    }

    public static String getChatName() {
        return chatName;
    }

    public static void clearCustomActionStr() {
        customActionStr = null;
        chatName = null;
    }
}
