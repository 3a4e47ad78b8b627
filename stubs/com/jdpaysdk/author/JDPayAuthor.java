// Stand-in for JD Pay (com.jdpaysdk.author, a vendor AAR no registry serves). The SDK runs its own pay
// screen and returns to the calling activity's onActivityResult with result code 1024 and the JSON
// result in the extra "jdpay_Result". No payment can be made here, so the answer is always unpaid.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class JDPayAuthor {
    public static final int JDPAY_RESULT_CODE = 1024;
    public static final int JDPAY_REQUEST_CODE = 100;

    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
        final Intent data = new Intent();
        data.putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_CANCEL\",\"orderId\":\"" + orderId + "\"}");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, JDPAY_REQUEST_CODE, JDPAY_RESULT_CODE, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
