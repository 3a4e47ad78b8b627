/*
 * Exposes a React Native method that runs an Alipay payment and reports the outcome in two ways: a
 * toast on the main thread and a JS promise that is resolved or rejected. pay runs the blocking
 * PayTask on a new thread. That thread parses the raw result through PayResult, posts the status
 * string to mHandler for the toast, and then settles the promise. For the toast, 9000 reads as
 * success, 8000 as pending, and anything else as failure.
 */
package com.GarriRa.TongKai.rn_bridge.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AlipayModule extends ReactContextBaseJavaModule {


    private static final String TAG = "AlipayModule";

    private static final int SDK_PAY_FLAG = 1;

    public AlipayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The handler is bound to the main looper, so the toasts run on the UI thread even though the
     * message is sent from the payment thread.
     */
    private Handler mHandler = new Handler(getReactApplicationContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        String resultStatus = (String) msg.obj;
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(getCurrentActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // 判断resultStatus 为8000则代表支付结果确认中
                            Toast.makeText(getCurrentActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就不可以了就是失败
                            Toast.makeText(getCurrentActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    }

                    default:
                        break;
                }
            } catch (Exception e) {
                Log.d(TAG, "error: " + e.toString());
            }
        }
    };

    @ReactMethod
    public void pay(final String payInfo, final Promise promise) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs on the worker thread; pay blocks here until the SDK returns its raw
                    // result string.
                    PayTask alipay = new PayTask(getCurrentActivity());
                    String result = alipay.pay(payInfo, true);
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // The toast message is posted before the promise check below, so it is shown
                    // even when the status later fails to parse.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = resultStatus;
                    mHandler.sendMessage(msg);

                    // Any status of 8000 or more resolves with the raw result, so 9000 and 8000
                    // both resolve while 6001 rejects. A null or non-numeric status throws here,
                    // and the catch rejects with that exception.
                    if (Integer.valueOf(resultStatus) >= 8000) {
                        promise.resolve(result);
                    } else {
                        promise.reject(resultInfo, new RuntimeException(resultStatus + ":" + resultInfo));
                    }
                } catch (Exception e) {
                    String message = e.getLocalizedMessage();
                    promise.reject(message, e);
                }
            }
        };
        // Each call gets its own thread, so pay returns at once and the outcome reaches JS only
        // through the promise.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public String getName() {
        // JS looks up this native module by this name.
        return "AlipayModule";
    }
}
