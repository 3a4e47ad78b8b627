/*
 * Exposes IM operations and a few native screens to React Native JavaScript under the module name
 * "ImShow". Each JS call either starts a native activity from the application context or forwards
 * to IMManager and the IM SDK, turning their callbacks into Promise resolve or reject. The
 * constructor initialises IMManager with the React context, and the other methods depend on that
 * setup. When openConversation finds no SDK login, it sends the user back to MainActivity and
 * emits "toLogin" so JS can run its login flow.
 */
package com.GarriRa.TongKai.rn_bridge.im;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.GarriRa.TongKai.MainActivity;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.activity.ChatAssistantActivity;
import com.GarriRa.TongKai.im.activity.WorkStateActivity;
import com.GarriRa.TongKai.im.bean.ConversationResult;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.util.BadgerUtil;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.ixrovia.common.utils.CommonSPUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import java.util.ArrayList;

public class ImShow extends ReactContextBaseJavaModule {
    private ReactApplicationContext mContext;
    private ArrayList<String> idList;
    private ArrayList<String> checkIdList;

    public ImShow(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        mContext = reactApplicationContext;
        // IMManager is initialised before any bridge call can reach it. It gets the same context
        // this module later uses to start activities.
        IMManager.init(reactApplicationContext);
    }

    /**
     * 打開會話窗口
     *
     * @param userId   如果是C2C對話，傳入userId，不是則傳null
     * @param groupId  如果是群聊，傳入groupId，不是則傳null
     * @param noticeId 传给会话窗口的公告Id
     * @param msgType  会话窗口类型
     * @param memberId 会员id
     */
    @ReactMethod
    public void openConversation(String userId, String groupId, String noticeId, int msgType, int memberId) {
        Log.i("kkkk", "openConversation: -----" + memberId);
        // userId is checked before groupId. If both are given, the chat opens as one-to-one (type
        // 1) rather than group (type 2). If both are empty, nothing opens and JS gets no feedback.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            if (!TextUtils.isEmpty(userId)) {
                IMManager.openConversationActivity(mContext, 1, userId, noticeId, false, msgType, memberId, null);
            } else if (!TextUtils.isEmpty(groupId)) {
                IMManager.openConversationActivity(mContext, 2, groupId, noticeId, false, msgType, memberId, null);
            }
        } else {
            // Any status other than logged in is treated as a sign-in from another device. The
            // user sees a toast, MainActivity comes to the front with the activities above it
            // cleared, and JS receives a "toLogin" event with no payload.
            ToastUtils.showShort("您已在其它设备登录，请重新登录");
            Intent intent = new Intent(mContext, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("toLogin", null);
        }
    }

    /**
     * 打開聯係人頁面
     */
    @ReactMethod
    public void openContact() {
        IMManager.openContactActivity(mContext);
    }

    @ReactMethod
    public void getConversationList(Promise promise) {
        // The promise resolves with a JSON string rather than a map, so JS must parse it. When
        // IMManager reports no login, it is rejected with code "3".
        if (IMManager.isLogin()) {
            ConversationResult conversationResult = new ConversationResult();
            // 从 IMManager 获取本地会话列表
            conversationResult.setConversationList(IMManager.getLocalConversationList());
            LogUtil.e("RN主动获取会话列表：" + new Gson().toJson(conversationResult));
            promise.resolve(new Gson().toJson(conversationResult));
        } else {
            LogUtil.e("未登录>>");
            promise.reject("3", "未登录");
        }
    }

    /**
     * IM登录
     */
    @ReactMethod
    public void login(final Promise promise) {
        LogUtil.e("登录>>");
        IMManager.resetLogin(new IMManager.IMManagerCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.e("登录成功>>");
                // JS sees success as soon as the SDK login succeeds. doForeground runs only on
                // this success path, never after a failed login.
                promise.resolve("IM登录成功");
                IMManager.doForeground();
            }

            @Override
            public void onError(String errorMessage) {
                LogUtil.e("登录失败>>" + errorMessage);
                promise.reject("0", errorMessage);
            }
        });
    }

    /**
     * IM退出
     */
    @ReactMethod
    public void logout(final Promise promise) {
        LogUtil.e("退出>>");
        // doBackground runs before logout starts, whatever the logout outcome. The SDK error code
        // reaches JS as a string code.
        IMManager.doBackground();
        IMManager.logout(new IMManager.IMManagerPromiseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                promise.resolve(aBoolean);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                promise.reject("" + errorCode, errorMessage);
            }
        });
    }

    /**
     * 标记C2C消息已读
     */
    @ReactMethod
    public void markC2CMessageAsRead(final String userId, final Promise promise) {
        IMManager.markC2CMessageAsRead(userId, new IMManager.IMManagerPromiseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

                // The Boolean from IMManager is dropped, so JS only learns whether the call
                // succeeded or failed.
                promise.resolve(null);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                promise.reject("" + errorCode, errorMessage);
            }
        });
    }

    /**
     * 标记group消息已读
     */
    @ReactMethod
    public void markGroupMessageAsRead(final String groupId, final Promise promise) {
        IMManager.markGroupMessageAsRead(groupId, new IMManager.IMManagerPromiseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                promise.resolve(null);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                promise.reject("" + errorCode, errorMessage);
            }
        });
    }

    /**
     * 当前手机是否打开了通知
     */
    @ReactMethod
    public void isEnableNotify(Promise promise) {
        promise.resolve(IMManager.enableNotify());
    }

    /**
     * 打开消息通知设置界面
     */
    @ReactMethod
    public void openNotifySetting() {
        IMManager.openNotifySettingActivity(mContext);
    }

    /**
     * 同步资料
     */
    @ReactMethod
    public void synProfile() {
        // The null callback means JS gets no result or error from the sync.
        IMManager.synProfile(null);
    }

    /**
     * 打开webView，本站页面带上token cookie
     */
    @ReactMethod
    public void openWebView(String url) {
        Intent videoIntent = new Intent(mContext, WebVideoActivity.class);
        videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        videoIntent.putExtra("Url", url);
        // The cookie is built for the URL's host with path "/". Split on ";", it travels as three
        // strings: "token=…", "domain=…" and "path=/". It is attached only when isAppDomain
        // accepts the domain, so other sites open without the token.
        String domain = WebVideoActivity.getDomain(url);
        String cookie = String.format("token=%s", CommonSPUtils.getInstance().getToken())
                + String.format(";domain=%s", domain)
                + String.format(";path=%s", "/");
        if (!TextUtils.isEmpty(cookie) && WebVideoActivity.isAppDomain(domain)) {
            videoIntent.putExtra("cookie", cookie.split(";"));
        }
        mContext.startActivity(videoIntent);
    }

    /**
     * 判断是否 有加群
     */
    @ReactMethod
    public void isJoinedGroup(final Promise promise) {
        IMManager.getJoinedGroupList(new IMManager.IMManagerPromiseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                promise.resolve(aBoolean);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                promise.reject("" + errorCode, errorMessage);
            }
        });
    }
    @ReactMethod
    public void agreeAgreementGetConversationList(final Promise promise){
        // Delegates to login with the same promise, so JS receives the login message or error.
        login(promise);
    }

    /**
     * 设置角标
     * @param num 总未读消息数
     */
    @ReactMethod
    public void setAppBadge(int num){
        Log.i("kkkkkk", "setAppBadge: ---11111---" +num);
        // num is passed unchanged as the total unread count shown on the launcher badge.
        BadgerUtil.showBadge(mContext,num);
    }

    /**
     * 跳转原生搜索页面
     */
    @ReactMethod
    public void jumpNativeSearch(){
        IMManager.openSearchActivity(mContext);
    }

    /**
     * 跳转工作状态设置页面
     */
    @ReactMethod
    public void settingWorkState(){
        Intent intent = new Intent(mContext,WorkStateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 跳转小助手页面
     */
    @ReactMethod
    public void openAssistantList(String assistantId,int status){
        // A null or empty id stops here with a toast and starts no activity. status is forwarded
        // as sysUserState unchanged.
        if(StringUtils.isEmpty(assistantId)){
            ToastUtils.showShort("小助手ID为空");
            return;
        }
        Intent intent = new Intent(mContext, ChatAssistantActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sysUserID",assistantId);
        intent.putExtra("sysUserState",status);
        mContext.startActivity(intent);
    }

    /**
     * 验证IM 登录状态
     */
    @ReactMethod
    public void checkImLoginStatus(final Promise promise){
        // Resolves "1" only when the SDK status equals 1, and "0" for every other status. JS
        // receives strings, not numbers or booleans.
        if(V2TIMManager.getInstance().getLoginStatus()==1){
            promise.resolve("1");
        }else{
            promise.resolve("0");
        }

    }


    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another native module registered under the name
        // "ImShow".
        return true;
    }

    @Override
    public String getName() {
        return "ImShow";
    }

}
