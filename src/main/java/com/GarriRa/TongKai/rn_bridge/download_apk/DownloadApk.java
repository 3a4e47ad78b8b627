/*
 * Exposes downloading(url) to JavaScript, which hands the URL to AutoUpdate on the UI thread. The
 * constructor also registers a listener for activity results. When the user returns with
 * AutoUpdate.REQUEST_CODE, Config.apkUrl is set and the install permission is now held, it opens
 * the file at Config.apkUrl through IntentUtils.openFile.
 */
package com.GarriRa.TongKai.rn_bridge.download_apk;

import android.app.Activity;
import android.content.Intent;

import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.util.IntentUtils;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

/**
 * RN module "DownloadApk": downloads a new version of the app with a progress dialog, then installs it.
 */
public class DownloadApk extends ReactContextBaseJavaModule {

    public DownloadApk(ReactApplicationContext reactContext) {
        super(reactContext);
        // back from the "install unknown apps" settings page that AutoUpdate opened
        reactContext.addActivityEventListener(new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Nothing happens if the user came back without granting the permission or if no
                // path was stored.
                if (requestCode == AutoUpdate.REQUEST_CODE && Config.apkUrl != null
                        && IntentUtils.isHasInstallPermissionWithO(activity)) {
                    IntentUtils.openFile(activity, new File(Config.apkUrl));
                }
            }
        });
    }

    @Override
    public String getName() {
        return "DownloadApk";
    }

    @ReactMethod
    public void downloading(final String url) {
        final Activity activity = getCurrentActivity();
        // With no foreground activity the call is dropped, and nothing reports this back to
        // JavaScript.
        if (activity == null) {
            return;
        }
        // React methods do not run on the main thread, while the update dialog needs the UI
        // thread, so the work is posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AutoUpdate(activity, url).updateTipsByOther(url);
            }
        });
    }
}
