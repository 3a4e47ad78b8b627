// Stand-in for the CC live demo module: starts the CC live SDK with the application.
package com.bokecc.livemodule;

import android.app.Application;

import com.bokecc.sdk.mobile.live.DWLiveEngine;

public class LiveSDKHelper {

    public static void initSDK(Application application) {
        DWLiveEngine.init(application);
    }
}
