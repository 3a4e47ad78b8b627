/*
 * Sets up Umeng push. init registers the device, keeps the returned token in Config.UMPushTag,
 * inspects each incoming notification and routes taps on them to dealWithAction. dealWithAction
 * parses the notification's custom JSON and either opens an in-app screen (learning report or IM
 * conversation) or hands the raw string to IntentUtils.goRN. Registration and incoming-message
 * events reach the rest of the app as EventBackMessage posts on the default EventBus. One shared
 * instance is reached through getInstance, and the custom handlers only take effect once init has
 * run with the Application.
 */
package com.GarriRa.TongKai.rn_bridge.umen;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.util.BadgerUtil;
import com.GarriRa.TongKai.util.IntentUtils;
import com.GarriRa.TongKai.util.SharedPreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garrira.learnreport.LearnReportManager;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.userActionCollect.UserActionCollectTool;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

public class UMHelper {
    public static final String TAG = "UMHelper";
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * first calls getInstance, and the registration callback's post runs on that thread.
     */
    private Handler handler = new Handler();

    public static UMHelper mUMHelper;

    /**
     * Lazily creates the shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static UMHelper getInstance() {
        if (mUMHelper == null)
            mUMHelper = new UMHelper();
        return mUMHelper;
    }

    public void init(Application application) {
        PushAgent mPushAgent = PushAgent.getInstance(application);
        // 注册推送服务， 每次调用register方法都会回调该接口
        mPushAgent.setResourcePackageName("com.GarriRa.TongKai");
        mPushAgent.setDisplayNotificationNumber(0);
        // Registration is asynchronous, and the result arrives later through one of the two
        // callbacks below.
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {

                //注册成功会返回device token
                Log.e("test", "+++++++++++++友盟注册成功：deviceToken：-------->  " + deviceToken);
                // The token is stored before the saveDeviceInfo event is posted, so it is already
                // set when that event is handled.
                Config.UMPushTag = deviceToken;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventBackMessage("saveDeviceInfo", ""));
                    }
                });

            }

            @Override
            public void onFailure(String s, String s1) {


                // A failure is reported as an error-level user action carrying both failure
                // strings, then logged.
                UserActionCollectTool.getInstance().uploadUserActionInfo("友盟注册失败",
                  "注册deviceToken失败，失败返回 s：" + s + ",s1：" + s1,
                  "error");


                Log.e("test", "+++++++++++++友盟注册失败： " + s + "    " + s1);

            }
        });

        //创建自定义消息处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                //自定义消息的回调方法
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                //自定义消息的通知回调方法
                String customMsg = msg.custom; // 自定义消息
                Log.i(TAG, "getNotification: -----" + new Gson().toJson(msg));
                // Gson maps a JSON object into a Map with untyped values, so "action" is compared
                // below without assuming a string.
                Map<String, Object> customMap = null;
                // Gson returns null for a null custom string, and a string that is not a JSON
                // object throws and is logged. Either way customMap stays null and only the badge
                // step is skipped, while the receiveMsg event and the default notification still
                // follow.
                try {
                    customMap = new Gson().fromJson(customMsg, Map.class);
                } catch (JsonSyntaxException e) {
                    Log.w(TAG, "getNotification: custom message is not a JSON object", e);
                }
                if (customMap != null) {
                    Object action = customMap.get("action");
                    if ("imC2CMsg".equals(action) || "imGroupMsg".equals(action)) {
                        // For IM messages the launcher badge is set to the count stored under
                        // badgeCount, or to 0 when none is stored.
                        int count = SharedPreferenceUtils.getIntDefault("badgeCount", 0);
                        BadgerUtil.showBadge(context, count);
                    }
                }
                // The raw custom string, possibly null, is broadcast for every notification, and
                // the notification shown is the library's default one.
                EventBus.getDefault().post(new EventBackMessage("receiveMsg", customMsg));
                return super.getNotification(context, msg);
            }
        };

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                String customMsg = msg.custom; // 自定义消息
                // A tap passes on the custom JSON and the notification title, and the title
                // becomes the conversation title for IM actions.
                dealWithAction(context, customMsg, msg.title);
            }
        });
        //设置消息处理
        mPushAgent.setMessageHandler(messageHandler);
        MiPushRegistar.register(application, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        HuaWeiRegister.register(application);
        VivoRegister.register(application);
        OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
    }

    /**
     * Routes a tapped notification by its custom JSON. studyReport and dailyRemind open their
     * pages and return. imC2CMsg or imGroupMsg with a non-empty params.resourceValue opens that
     * conversation and returns when the IM SDK is logged in. Every other path ends at goRN with
     * the raw string, including unknown actions, missing params, a not-logged-in IM session and
     * parse or cast failures.
     */
    public void dealWithAction(Context context, String action, String title) {
        try {
            Map<String, Object> customMap = new Gson().fromJson(action, Map.class);
            if (customMap != null) {
                // A non-string action or a non-object params throws ClassCastException, which is
                // caught below.
                String actionStr = (String) customMap.get("action");
                Map<String, Object> params = (Map) customMap.get("params");

                Integer conversationType = null;
                if ("imC2CMsg".equals(actionStr)) {
                    conversationType = V2TIMConversation.V2TIM_C2C;
                } else if ("imGroupMsg".equals(actionStr)) {
                    conversationType = V2TIMConversation.V2TIM_GROUP;
                } else if ("studyReport".equals(actionStr)) {
                    // Gson reads JSON numbers in an untyped Map as Double, so dateType arrives as,
                    // for example, 2.0 and is cast to 2. A missing or non-numeric value keeps the
                    // default of 1.
                    double dateType = 1.0d;
                    if (params != null) {
                        Object o = params.get("dateType");
                        if (o instanceof Double) {
                            dateType = (Double) o;
                        }
                    }
                    LearnReportManager.openLearnReport(context, (int) dateType, 0, 0);
                    return;
                } else if ("dailyRemind".equals(actionStr)) {
                    // Ignores the notification's params and always opens the SelectCategory route
                    // with empty route params.
                    IntentUtils.goRN(context, "{\"action\":\"openPage\",\"params\":{\"routeName\":\"SelectCategory\",\"routeParams\":{}}}");
                    return;
                }

                if (params != null) {
                    // Example: action imGroupMsg with params.resourceValue g1, while the IM SDK is
                    // logged in, opens group conversation g1 titled with the notification title. A
                    // non-string resourceValue throws ClassCastException here.
                    String resourceValue = (String) params.get("resourceValue");
                    if (conversationType != null && !TextUtils.isEmpty(resourceValue)) {
                        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                            IMManager.openConversationActivity(context, conversationType, resourceValue, title, false, 1);
                            return;
                        } else {
                            // When IM is not logged in, the action and title are handed to
                            // MainApplication, and control still falls through to goRN.
                            MainApplication.setCustomActionStr(action, title);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException | ClassCastException e) {
            // Malformed JSON or mistyped fields are reported and logged, and the raw string still
            // reaches goRN.
            UserActionCollectTool.getInstance().uploadUserActionInfo("打开通知失败：", e.toString(), "error");
            e.printStackTrace();
        }

        Log.i(TAG, "dealWithAction: -----" + action);
        // Reached by every path that did not return above.
        IntentUtils.goRN(context, action);
    }


}
