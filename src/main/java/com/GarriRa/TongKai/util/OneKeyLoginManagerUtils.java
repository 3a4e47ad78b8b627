/*
 * Starts the one-click login SDK and asks it for phone info ahead of time, and writes each outcome
 * into shared Config arrays: index 0 for init and index 1 for phone info. Code 1022 counts as
 * success for both. A success sets the matching CanShanYanLogin flag, which makes later calls
 * return at once. Any other code is stored in CanShanYanLoginErr as "code:result". init also
 * registers an action listener that keeps isSelect in step with the privacy checkbox.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;

import com.GarriRa.TongKai.config.Config;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;

public class OneKeyLoginManagerUtils {

    /**
     * Written only from the action listener: false when action 2 reports code 0, true for any
     * other code with that action.
     */
    public static boolean isSelect = false;


    public static void init(Context activity) {

        // Returns early once init has reported success, so calling again after a failure tries
        // init once more.
        if (Config.CanShanYanLogin[0]) return;
        if (activity == null) return;
        OneKeyLoginManager.getInstance().init(activity, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(final int code, final String result) {

                if (code == 1022) {
                    //init success ，do something on main thread if you want.
                    Config.CanShanYanLogin[0] = true;

                } else {
                    Config.CanShanYanLoginErr[0] = code + ":" + result;
                    //init failed ，do something on main thread if you want.
                }

            }
        });

        // The action listener is registered on each call that gets past the checks above.
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int action, int code, String result) {
                // action 2: privacy checkbox on the auth page changed
                if (action == 2) {
                    if (code == 0) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }
                }
            }
        });

    }

    public static void getPhoneInfo(Context activity) {
        // Returns early once phone info has succeeded; the context is only checked for null and is
        // not passed to the SDK.
        if (Config.CanShanYanLogin[1]) return;
        if (activity == null) return;

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {

                if (code == 1022) {
                    Config.CanShanYanLogin[1] = true;

                } else {
                    Config.CanShanYanLoginErr[1] = code + ":" + result;
                }
            }
        });
    }


}
