/*
 * Starts an Alipay payment on a background thread and reports the outcome twice: once as a toast
 * chosen from the result status, and once as an integer status sent to the caller's callback on
 * the activity's UI thread. PayTask.pay blocks until the Alipay flow ends, which is why it runs on
 * a new thread and not on the caller's thread.
 */
package com.GarriRa.TongKai.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.GarriRa.TongKai.rn_bridge.alipay.PayResult;
import com.alipay.sdk.app.PayTask;

public class AliPay {

    /**
     * Tag on messages sent from the worker thread, so the handler can pick out payment results.
     */
    private static final int SDK_PAY_FLAG = 1;
    Activity activity;
    private static final String TAG = "AlipayModule";

    public AliPay(Activity activity){
        this.activity = activity;
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    /**
     * Each call starts its own thread, and nothing stops two payments from overlapping. The
     * callback runs exactly once for each call, after the toast message has been posted.
     */
    public void pay(final String payInfo, final AliPayStatuResult resultInteface) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 4000 是支付宝约定的订单支付失败状态码
                int status = 4000;
                try{
                    PayTask alipay = new PayTask(activity);
                    final String result = alipay.pay(payInfo, true);

                    PayResult payResult = new PayResult(result);

                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();

                    // Posting through mHandler moves the toast off the worker thread and onto the
                    // handler's thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = resultStatus;
                    mHandler.sendMessage(msg);

                    // A null or non-numeric status makes parseInt throw. The same catch also
                    // covers any earlier failure, so status keeps the 4000 fallback and the
                    // callback still runs.
                    status = Integer.parseInt(resultStatus);
                }catch (Exception e) {
                    Log.d(TAG, "error: " + e.toString());
                }
                final int payStatus = status;
                activity.runOnUiThread(() -> resultInteface.result(payStatus));
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates this
     * AliPay. A status of 8000 shows a still-confirming toast, and any status other than 9000 or
     * 8000 shows a failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        String resultStatus = (String) msg.obj;
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(getCurrentActivity(), "支付成功",
                                    Toast.LENGTH_SHORT).show();
                        } else if(TextUtils.equals(resultStatus, "8000")){
                            Toast.makeText(getCurrentActivity(), "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getCurrentActivity(), "支付失败",
                                    Toast.LENGTH_SHORT).show();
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
}
