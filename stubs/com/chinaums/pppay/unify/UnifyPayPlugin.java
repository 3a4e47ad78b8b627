// Stand-in for China UMS pay (com.chinaums.pppay.unify, a vendor AAR no registry serves). No payment
// channel can be reached from here, so every request ends unpaid: the listener, when one is set, gets
// a failure code on the main thread, as the SDK reports a payment that did not go through.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    public static final String RESULT_UNPAID = "1000";

    private static UnifyPayPlugin instance;
    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                target.onResult(RESULT_UNPAID, "channel " + request.payChannel + ": unpaid"));
    }
}
