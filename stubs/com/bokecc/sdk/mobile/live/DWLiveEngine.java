// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live), which no registry serves: the SDK's
// start, which keeps the application context.
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLiveEngine {
    private static final DWLiveEngine INSTANCE = new DWLiveEngine();
    private Context context;

    public static DWLiveEngine getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
