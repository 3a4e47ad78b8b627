/*
 * Connects the IM SDK session to the React Native JS layer. It logs in with credentials read from
 * two user-info requests, syncs the profile, reports foreground and background state to the
 * server, and opens the chat screens. Conversations arrive from the SDK by paged fetch or by
 * listener push. Each batch is filtered through the server's group and user lookups, turned into
 * ConversationBean entries, and merged into the static localConversationList before a JS event is
 * emitted. All state is static: init must set reactContext before any JS event can be sent,
 * nextSeq holds the paging cursor, and logout clears both the list and the cursor.
 */
package com.GarriRa.TongKai.im;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.ConversionList;
import com.GarriRa.TongKai.im.activity.SearchActivity;
import com.GarriRa.TongKai.im.bean.ConversationBean;
import com.GarriRa.TongKai.im.bean.ConversationRes;
import com.GarriRa.TongKai.im.bean.ConversationResult;
import com.GarriRa.TongKai.im.bean.FiltrationGroupInfo;
import com.GarriRa.TongKai.im.bean.GroupListResult;
import com.GarriRa.TongKai.im.bean.UserList;
import com.GarriRa.TongKai.im.chat.ChatActivity;
import com.GarriRa.TongKai.im.contact.ContactActivity;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.net.bean.AppRunStateParams;
import com.GarriRa.TongKai.util.BadgerUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.entity.EventBackMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMManager {

    /**
     * Emitted with a null payload once a page of conversations has been merged, or when loading
     * fails. The data itself stays in localConversationList, which getLocalConversationList
     * exposes.
     */
    private static final String KYYGETConversationListSuccess = "KYYGETConversationListSuccess";
    private static final String KYYGETConversationListFail = "KYYGETConversationListFail";

    private static final String TAG = "IMManager";
    /**
     * Names of the events pushed from listener updates. Their payloads are ConversationResult
     * serialized to JSON with Gson. The delete event is also emitted by deleteConversation, with
     * the same payload shape.
     */
    private static final String eventOnNewConversationName = "onNewConversation";
    private static final String eventOnConversationChangedName = "onConversationChanged";
    private static final String eventOnGroupConversationDelete = "onGroupConversationDelete";
    /**
     * Paging cursor for getConversationList, where 0 means the first page. Each successful
     * non-empty fetch overwrites it, and only clearConversationResult sets it back to 0.
     */
    private static long nextSeq = 0L;
    /**
     * Page size passed to the SDK, so each request asks for at most 20 conversations.
     */
    private static int count = 20;
    /**
     * Null until init runs. The listener callbacks and getConversationList check it before
     * emitting, but logout, returnFromWorkState, webViewGoBack and the emits inside
     * updateNewConversation use it directly, so init must come first.
     */
    private static ReactApplicationContext reactContext;
    /**
     * Set after each successful login to the last server conversation whose type equals "SYS". If
     * no entry matches, it keeps whatever value an earlier login left.
     */
    private static ConversionList.ConversionInfo sysUser;
    /**
     * 本地维护的会话列表，将onNewConversation，onConversationChanged不断解析到本地，刷新后，替换掉本地已有的数据，回调时从本地取出后推给JS
     */
    private static List<ConversationBean> localConversationList = new LinkedList<>();

    /**
     * 初始化
     */
    public static void init(ReactApplicationContext reactContext1) {
        // Stored before the listener is registered, so callbacks that fire right after
        // registration already see a non-null context.
        reactContext = reactContext1;
        setListener();
    }

    /**
     * 设置im事件监听
     */
    private static void setListener() {
        // Both SDK callbacks go through updateNewConversation. The boolean only picks which event
        // name JS receives for conversations that pass the filter.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                LogUtils.eTag(TAG, "onNewConversation: " + conversationList.toString());
                // Updates that arrive while reactContext is null are dropped, not queued.
                if (reactContext != null) {
                    updateNewConversation(conversationList, true);
                }
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                LogUtils.eTag(TAG, "onConversationChanged: " + conversationList.toString());
                if (reactContext != null) {
                    updateNewConversation(conversationList, false);
                }
            }
        });
    }

    public static void resetLogin(IMManagerCallback callback) {
        IMApi imApi = RetrofitClient.getInstance().create(IMApi.class);
        // Sends both user-info requests at once, and zip waits for both. The second response's
        // profile becomes the base object, and the role flags, userSig and nickname come from the
        // first. For example, the first response's nickname is stored as teacherNickName, while
        // the nickname field keeps the second response's value.
        Observable.zip(imApi.getUserInfo(), imApi.getUserInfo2(), (userResponse, userResponse2) -> {
            if (userResponse.isOk() && userResponse2.isOk()) {
                UserInfo skUser = userResponse.getResult();
                UserInfo teacher = userResponse2.getResult();
                teacher.setTeacher(skUser.isTeacher());
                teacher.setHeadMaster(skUser.isHeadMaster());
                teacher.setUserSig(skUser.getUserSig());
                teacher.setAutoLogin(true);
                teacher.setTeacherNickName(skUser.getNickname());
                return teacher;
            }

            // When either response is not OK, the zipper returns null. RxJava 2 rejects null with
            // a NullPointerException, so this case reaches doOnError, and the callback gets that
            // exception's message.
            return null;
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(userInfo -> {
                // The singleton must be updated before doLogin, because doLogin reads uid and
                // userSig from UserInfo.getInstance().
                UserInfo.getInstance().reSetUserInfo(userInfo);
                doLogin(callback);

                Log.i(TAG, "testApi: " + userInfo);
            })
            .doOnError(e -> {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            })
            .subscribe();
    }

    private static void doLogin(IMManagerCallback callback) {
        UserInfo userInfo = UserInfo.getInstance();
        // The numeric uid is turned into the string ID the SDK expects. On success the steps run
        // in order: report foreground, notify the caller, post the login-state event, start the
        // paged conversation load, let the kit load its own list, then fetch the server list to
        // find the SYS entry.
        TUIKit.login(userInfo.getUid() + "", userInfo.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "doLogin onSuccess: ");
                doForeground();
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // The EventBus payload is a JSON string carrying isLogin "1". The error branch and
                // logout post the same event with "0".
                EventBus.getDefault().post(new EventBackMessage("ImLoginStateEvent","{\"isLogin\":\"1\"}"));
                LogUtil.e("sb--->登录成功");
                // Starts from whatever nextSeq holds. It is 0 only on the first run or after
                // clearConversationResult, so a repeated login without logout continues from the
                // previous cursor.
                getConversationList();
                ConversationManagerKit.getInstance().loadConversation(null);
                IMApiLoader apiService = new IMApiLoader();
                apiService.getConversationList()
                    .subscribe(new DefaultObserver<BaseResponse<ConversionList>>(reactContext,false) {
                        @Override
                        public void onSuccess(BaseResponse<ConversionList> conversionListBaseResponse) {
                            if (conversionListBaseResponse.isOk()) {
                                ConversionList conversionList = conversionListBaseResponse.getResult();
                                for (ConversionList.ConversionInfo conversionInfo : conversionList.getList()) {
                                    // If several entries have type "SYS", the loop keeps the last
                                    // one.
                                    if (conversionInfo.getType().equals("SYS")) {
                                        sysUser = conversionInfo;
                                    }
                                }
                            }else {
                                LogUtil.e("sb--->获取后台会话列表失败");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            LogUtil.e("sb--->获取后台会话列表失败");
                        }
                    });

            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                Log.i(TAG, "doLogin onError errCode = " + errCode + ", errInfo = " + errMsg);
                if (callback != null) {
                    callback.onError("errCode = " + errCode + ", errInfo = " + errMsg);
                }
                EventBus.getDefault().post(new EventBackMessage("ImLoginStateEvent","{\"isLogin\":\"0\"}"));
            }
        });
    }

    /**
     * 同步最新的昵称和性别
     */
    public static void synProfile(IMManagerCallback callback) {
        IMApi imApi = RetrofitClient.getInstance().create(IMApi.class);
        // Refreshes UserInfo from the second user-info request only, then pushes avatar, nickname
        // and gender to the SDK. A non-OK response reports the server message and skips
        // setProfile.
        imApi.getUserInfo2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(userInfoResponse -> {
                if (userInfoResponse.isOk()) {
                    UserInfo.getInstance().reSetUserInfo(userInfoResponse.getResult(),false);
                    setProfile(callback);
                } else {
                    if (callback != null) {
                        callback.onError(userInfoResponse.getMsg());
                    }
                }
            })
            .doOnError(e -> {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            })
            .subscribe();
    }

    /**
     * 设置用户信息
     */
    private static void setProfile(IMManagerCallback callback) {
        // Builds the SDK self-profile from the cached UserInfo. The local kit config is changed
        // only after the SDK accepts it, so the kit never shows values the server rejected.
        UserInfo userInfo = UserInfo.getInstance();
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setFaceUrl(userInfo.getAvatar());
        v2TIMUserFullInfo.setNickname(userInfo.getNickname());
        // Sex 1 maps to male and 0 to female. Any other value, for example 2 or -1, becomes
        // unknown.
        if (userInfo.getSex() == 1) {
            v2TIMUserFullInfo.setGender(V2TIMUserFullInfo.V2TIM_GENDER_MALE);
        } else if (userInfo.getSex() == 0) {
            v2TIMUserFullInfo.setGender(V2TIMUserFullInfo.V2TIM_GENDER_FEMALE);
        } else {
            v2TIMUserFullInfo.setGender(V2TIMUserFullInfo.V2TIM_GENDER_UNKNOWN);
        }
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "modifySelfProfile success");
                // Updates TUIKit's general config so the kit's own screens show the new avatar and
                // nickname without asking the SDK again.
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(userInfo.getAvatar());
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(userInfo.getNickname());

                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "modifySelfProfile err code = " + code + ", desc = " + desc);

                if (callback != null) {
                    callback.onError("err code = " + code + ", desc = " + desc);
                }
            }
        });
    }

    /**
     * 获取当前登录状态
     */
    public static int getLoginStatus() {
        // Returns the raw SDK status code, which isLogin compares with the logged-in constant.
        return V2TIMManager.getInstance().getLoginStatus();
    }

    /**
     * 当前是否是登录状态
     */
    public static boolean isLogin() {
        return getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    public static void logout(final IMManagerPromiseCallback<Boolean> callback) {
        // The badge and all notifications are cleared before the SDK logout is attempted, so they
        // are cleared even if logout fails.
        BadgerUtil.clear(reactContext);
        NotificationManager notificationManager = (NotificationManager) reactContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                    // doBackground runs inside the null check, so the server is told the app went
                    // to background only when a callback was passed.
                    doBackground();
                }
                EventBus.getDefault().post(new EventBackMessage("ImLoginStateEvent","{\"isLogin\":\"0\"}"));
                // Resets the local list and nextSeq, so the next login loads conversations from
                // the first page.
                clearConversationResult();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
                // For any error code other than 6014, the session is reported as still logged in.
                // For 6014, no login-state event is posted.
                if (code != 6014) {
                    EventBus.getDefault().post(new EventBackMessage("ImLoginStateEvent","{\"isLogin\":\"1\"}"));
                }
            }
        });
    }

    /**
     * 是否打开了通知推送
     */
    public static boolean enableNotify() {
        return NotificationUtils.areNotificationsEnabled();
    }

    /**
     * 打开通知推送设置，需要传进一个Context
     */
    public static void openNotifySettingActivity(Context context) {
        // From API 21 up, this opens the app's notification settings, with extra keys that differ
        // before and after API 26. Below 21, only API 19 exactly opens the app-details screen. For
        // example, on API 20 neither branch matches and nothing opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

            //8.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            } else {//5.0-7.x
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            // A context that is not an Activity can start an activity only with
            // FLAG_ACTIVITY_NEW_TASK, and callers may pass the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 打开联系人，需要传一个context来执行startActivity
     */
    public static void openContactActivity(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        // NEW_TASK lets a non-Activity context, such as the React application context, start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * 打开搜索
     */
    public static void openSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开聊天界面，需要传一个context来执行startActivity
     *
     * @param type 1单聊 2群聊
     * @param id   单聊时传对方的id，群聊时传群的id
     */
    public static void openConversationActivity(Context context, int type, String id, String name, boolean hasShow, int isShow) {
        // Short form that fills in classType 0 and a null msgId.
        openConversationActivity(context, type, id, name, hasShow, isShow, 0, null);
    }

    public static void openConversationActivity(Context context, int type, String id, String name, boolean hasShow, int isShow, int classType, String msgId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(type);
        chatInfo.setId(id);
        // When the name is null or empty, ChatInfo keeps its default chat name rather than being
        // set to an empty one.
        if (!TextUtils.isEmpty(name)) {
            chatInfo.setChatName(name);
        }
        Intent intent = new Intent(context, ChatActivity.class);
        // ChatActivity receives these values as extras under these keys, and msgId may be null.
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("saveHistory", hasShow);
        intent.putExtra("isShow", isShow);
        intent.putExtra("classType", classType);
        intent.putExtra("msgId", msgId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取会话列表。
     */
    public static void getConversationList() {
        // Fetches up to count conversations from nextSeq. Each non-empty page is filtered through
        // the server, merged into localConversationList and announced to JS. The method then calls
        // itself for the next page until the SDK reports the list finished or the cursor is 0 or
        // below.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> list = v2TIMConversationResult.getConversationList();
                // An empty first page (nextSeq 0, size 0) counts as a failure. JS gets the fail
                // event and nextSeq is left unchanged. An empty later page falls through instead.
                if (nextSeq == 0 && list.size() == 0) {
                    if (reactContext != null) {
                        LogUtil.e("sb--->告诉RN数据获取失败");
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(KYYGETConversationListFail, null);
                    }
                    return;
                }
                // The cursor is saved before filtering, so the recursive call below reads the new
                // value.
                nextSeq = v2TIMConversationResult.getNextSeq();
                // Copied into a local variable so the lambdas below can capture it.
                boolean isFinished = v2TIMConversationResult.isFinished();

                LogUtil.e("获取会话列表过滤前的数量：" + list.size());
                // An empty page after the first one sends no event and asks for no further page.
                if (list.size() > 0) {
                    // 过滤返回的数据
                    IMApi imApi = RetrofitClient.getInstance().create(IMApi.class);
                    // Both lookups are always sent, even when the page holds only one kind of
                    // conversation, in which case the other request carries an empty list.
                    Observable.zip(getGroupList(imApi, list), getUserList(imApi, list), (groupListResultBaseResponse, userListBaseResponse) -> {
                        ConversationRes conversationRes = new ConversationRes();
                        // If at least one response is OK, both results are copied. If neither is,
                        // the returned ConversationRes has neither field set.
                        if (groupListResultBaseResponse.isOk() || userListBaseResponse.isOk()) {
                            conversationRes.setGroupListResult(groupListResultBaseResponse.getResult());
                            conversationRes.setUserList(userListBaseResponse.getResult());
                        }
                        LogUtil.e("后台返回的群和用户信息：" + new Gson().toJson(conversationRes));
                        return conversationRes;
                    }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(conversationRes -> {
                            List<ConversationBean> conversationBeanLists = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                // Type 1 is a one-to-one chat and type 2 a group, as
                                // openConversationActivity documents. Conversations of any other
                                // type, and those the server did not return, are left out of the
                                // page.
                                if (list.get(i).getType() == 1) {
                                    ConversationBean bean = isInUsers(list.get(i), conversationRes.getUserList().getList());
                                    if (bean != null)
                                        conversationBeanLists.add(bean);
                                } else if (list.get(i).getType() == 2) {
                                    ConversationBean bean = isInGroups(list.get(i), conversationRes.getGroupListResult().getList());
                                    if (bean != null)
                                        conversationBeanLists.add(bean);
                                }
                            }
                            // The filtered page is merged with updateConversationResult in merge
                            // mode, so entries already in the list are updated in place and only
                            // new IDs are appended.
                            LogUtil.e("获取会话列表过滤后的数量：" + conversationBeanLists.size());
                            //合并
                            updateConversationResult(conversationBeanLists, false);
                            LogUtil.e("sb--->获取会话列表:seq：" + nextSeq);
                            if (reactContext != null) {
                                LogUtil.e("sb--->告诉RN数据已准备好");
                                // The success event fires once per page, so JS can receive it
                                // several times during one load.
                                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit(KYYGETConversationListSuccess, null);
                            }
                            //没了
                            if (isFinished || nextSeq <= 0) {
                                return;
                            }
                            // Requests the next page with the updated nextSeq. The call is made
                            // from an async callback after the current one has returned, so the
                            // stack does not grow from page to page.
                            getConversationList();
                        })
                        .doOnError(e -> {
                            //出错，使用所有数据
                            List<ConversationBean> conversationBeanLists = ConversationBean.transformList(list);
                            // This path appends the unfiltered page to localConversationList
                            // without the ID matching that updateConversationResult does. It then
                            // reports to JS and requests the next page when one remains. It runs on a
                            // request failure and also on any exception thrown inside doOnNext
                            // above.
                            localConversationList.addAll(conversationBeanLists);
                            if (reactContext != null) {
                                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit(KYYGETConversationListSuccess, null);
                            }
                            // Same stop rule as the success path, written as its negation.
                            if (!isFinished && nextSeq > 0) {
                                getConversationList();
                            }
                        }).subscribe();


                }
            }

            @Override
            public void onError(int code, String desc) {
                // On an SDK error nextSeq stays unchanged, so a later call asks for the same page
                // again.
                if (reactContext != null) {
                    LogUtil.e("sb--->告诉RN数据获取失败");
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(KYYGETConversationListFail, null);
                }
            }
        });
    }


    public static void updateNewConversation(List<V2TIMConversation> conversationList, boolean isNewConversation) {
        // Works out each listener batch. Server-matched conversations are merged and emitted under
        // this name. Every other conversation in the batch is removed locally and sent to JS as a
        // delete.
        String eventName = isNewConversation ? eventOnNewConversationName : eventOnConversationChangedName;
        LogUtil.e(eventName + "过滤前的数量：" + conversationList.size());
        if (conversationList.size() > 0) {
            IMApi imApi = RetrofitClient.getInstance().create(IMApi.class);
            // The zip and the OK check are the same as in getConversationList, without the log of
            // the server result.
            Observable.zip(getGroupList(imApi, conversationList), getUserList(imApi, conversationList), (groupListResultBaseResponse, userListBaseResponse) -> {
                ConversationRes conversationRes = new ConversationRes();
                if (groupListResultBaseResponse.isOk() || userListBaseResponse.isOk()) {
                    conversationRes.setGroupListResult(groupListResultBaseResponse.getResult());
                    conversationRes.setUserList(userListBaseResponse.getResult());
                }
                return conversationRes;
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(conversationRes -> {
                    List<ConversationBean> conversationBeanLists = new ArrayList<>();
                    for (int i = 0; i < conversationList.size(); i++) {
                        // A conversation is kept only when the server lookup for its type returns
                        // a match. Types other than 1 and 2 never match.
                        if (conversationList.get(i).getType() == 1) {
                            ConversationBean bean = isInUsers(conversationList.get(i), conversationRes.getUserList().getList());
                            if (bean != null)
                                conversationBeanLists.add(bean);
                        } else if (conversationList.get(i).getType() == 2) {
                            ConversationBean bean = isInGroups(conversationList.get(i), conversationRes.getGroupListResult().getList());
                            if (bean != null)
                                conversationBeanLists.add(bean);
                        }
                    }
                    LogUtil.e(eventName + "过滤后的数量：" + conversationBeanLists.size());

                    List<ConversationBean> conversationBeanListWithNoInWork = new LinkedList<>();
                    List<ConversationBean> conversationBeanListWithInWork = new LinkedList<>();

                    // Splits the raw SDK batch by checking each ID against the filtered beans. The
                    // scan is nested, so its cost is batch size times the number of filtered
                    // entries.
                    for (V2TIMConversation v2TIMConversation : conversationList) {
                        boolean ignore = false;
                        for (ConversationBean bean : conversationBeanLists) {
                            if (v2TIMConversation.getConversationID().equals(bean.getConversationID())) {
                                conversationBeanListWithInWork.add(bean);
                                ignore = true;
                                break;
                            }
                        }
                        if (!ignore) {
                            // Unmatched conversations are transformed without server data. For the
                            // local removal only the conversation ID matters.
                            conversationBeanListWithNoInWork.add(ConversationBean.transform(v2TIMConversation));
                        }
                    }

                    //回调不在工作状态列表：删除会话 onGroupConversationDelete
                    if (conversationBeanListWithNoInWork.size() > 0) {
                        // Local entries are removed before JS is told, so the list already agrees
                        // with the emitted delete event.
                        updateConversationResult(conversationBeanListWithNoInWork, true);

                        ConversationResult conversationResult = new ConversationResult();
                        conversationResult.setConversationList(conversationBeanListWithNoInWork);
                        LogUtil.e("sb--->删除会话列表 " + new Gson().toJson(conversationResult));
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(eventOnGroupConversationDelete, new Gson().toJson(conversationResult));

                    }

                    //回调在工作状态的列表
                    if (conversationBeanListWithInWork.size() > 0) {

                        // Merged before the filter below, so conversations hidden from JS still
                        // stay in localConversationList.
                        updateConversationResult(conversationBeanListWithInWork, false);
                        ConversationResult conversationResult = new ConversationResult();
                        conversationResult.setConversationList(conversationBeanListWithInWork);

                        // The filter removes entries only from the list about to be emitted, and
                        // it leaves the ConversationBean objects themselves unchanged.
                        Iterator<ConversationBean> iterator = conversationResult.getConversationList().iterator();
                        while (iterator.hasNext()) {
                            ConversationBean bean = iterator.next();
                            // Teachers get every entry. For other users, an entry is dropped when
                            // its last-message text contains this fixed phrase.
                            if (!UserInfo.getInstance().isTeacher() && bean.getLastMessageStr().contains("被踢出群组")) {
                                iterator.remove();
                            }
                        }
                        LogUtil.e("sb--->" + "更新会话列表 " + eventName + new Gson().toJson(conversationResult));
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(eventName, new Gson().toJson(conversationResult));
                    }
                })
                .doOnError(e -> {
                    // On failure the whole raw batch is emitted under the same event name, without
                    // filtering or touching the local list. Its payload is a bare JSON array,
                    // while the success path sends a ConversationResult object.
                    List<ConversationBean> conversationBeanLists = ConversationBean.transformList(conversationList);
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, new Gson().toJson(conversationBeanLists));
                }).subscribe();
        }
    }
    /**
     * Returns the live list, not a copy, so callers see later merges and any change they make
     * alters the stored state.
     */
    public static List<ConversationBean> getLocalConversationList() {
        return localConversationList;
    }

    public static void clearConversationResult() {
        LogUtil.e("清空本地数据");
        // Called after a successful logout. It resets the cursor together with the list so the two
        // stay in step.
        localConversationList.clear();
        nextSeq = 0L;
    }

    private static void updateConversationResult(List<ConversationBean> conversationList, boolean isDeleteConversion) {
        // In delete mode, every local entry whose ID equals any given ID is removed. In merge
        // mode, each incoming bean updates the first local entry with the same ID, or is appended
        // when there is none. For example, local [A with unread 1] merged with incoming [A with
        // unread 3, B] gives [A with unread 3, B]. Order is kept and new entries go to the end.
        if (isDeleteConversion) {
            Iterator<ConversationBean> iterator = localConversationList.iterator();
            while (iterator.hasNext()) {
                ConversationBean localBean = iterator.next();
                for (ConversationBean bean : conversationList) {
                    if (localBean.getConversationID().equals(bean.getConversationID())) {
                        // The removal goes through the iterator, because removing from the list
                        // itself during this loop would throw ConcurrentModificationException.
                        iterator.remove();
                    }
                }
            }
        } else {
            for (ConversationBean bean : conversationList) {
                boolean isUpdate = false;
                for (ConversationBean localConversationBean : localConversationList) {
                    if (localConversationBean.getConversationID().equals(bean.getConversationID())) {
                        transformConversation(localConversationBean, bean);
                        isUpdate = true;
                        break;
                    }
                }
                // If two incoming beans share an ID, the first is appended and the second then
                // updates it.
                if (!isUpdate) {
                    localConversationList.add(bean);
                }
            }
        }
        LogUtil.e("更新后的本地数据会话列表：" + new Gson().toJson(localConversationList));

    }

    /**
     * Copies only the fields a new message changes. Others, such as the show name set by
     * isInUsers, keep the value they had when the entry was first added.
     */
    private static void transformConversation(ConversationBean old, ConversationBean conversationBean) {

        old.setLastMessageStr(conversationBean.getLastMessageStr());
        old.setUnreadCount(conversationBean.getUnreadCount());
        old.setTimestamp(conversationBean.getTimestamp());
        old.setTips(conversationBean.getTips());
        old.setTipsColor(conversationBean.getTipsColor());
    }

    /**
     * Sends each group conversation's group ID together with its last message's sender. Groups
     * with no last message are not sent.
     */
    public static Observable<BaseResponse<GroupListResult>> getGroupList(IMApi skApi, List<V2TIMConversation> list) {
        Map<String, Object> params = new HashMap<>();
        List<FiltrationGroupInfo> groupInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 2 && list.get(i).getLastMessage() != null) {
                groupInfoList.add(new FiltrationGroupInfo(list.get(i).getGroupID(), list.get(i).getLastMessage().getSender()));
            }
        }
        // The server expects the list under the key "groupList".
        params.put("groupList", groupInfoList);
        return skApi.getGroupList(params);
    }

    /**
     * Collects one ID per one-to-one conversation. It uses the user ID, or the last message's
     * sender when the user ID is empty, and skips conversations that have neither.
     */
    public static Observable<BaseResponse<UserList>> getUserList(IMApi skApi, List<V2TIMConversation> list) {
        Map<String, Object> params = new HashMap<>();
        List<String> userIDList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                if (!TextUtils.isEmpty(list.get(i).getUserID())) {
                    userIDList.add(list.get(i).getUserID());
                } else if (list.get(i).getLastMessage() != null && !TextUtils.isEmpty(list.get(i).getLastMessage().getSender())) {
                    userIDList.add(list.get(i).getLastMessage().getSender());
                }
            }
        }
        params.put("memberAccounts", userIDList);
        // Teachers look up students and everyone else looks up teachers. Both requests carry the
        // same body, keyed by "memberAccounts".
        if (UserInfo.getInstance().isTeacher()) {
            LogUtil.e("getStudentList>>" + new Gson().toJson(userIDList));

            return skApi.getStudentList(params);
        } else {
            LogUtil.e("getTeacherList>>" + new Gson().toJson(userIDList));

            return skApi.getTeacherList(params);
        }
    }

    /**
     * Finds the first server entry with the same group ID and builds a bean from the SDK
     * conversation. When the last message was not sent by this user, the server's latest sender
     * name is prefixed. For example, the name "Ann" and the text "hi" give "Ann:hi".
     */
    public static ConversationBean isInGroups(V2TIMConversation v2TIMConversation, List<GroupListResult.ListBean> list) {
        // A null or empty server list gives null, which the callers treat as dropping the
        // conversation.
        if (list == null || list.size() == 0) return null;
        for (int i = 0; i < list.size(); i++) {
            if (v2TIMConversation.getGroupID().equals(list.get(i).getGroupID())) {
                ConversationBean bean = ConversationBean.transform(v2TIMConversation);
                if (!v2TIMConversation.getLastMessage().isSelf())
                    bean.setLastMessageStr(list.get(i).getLatestMsgUserName() + ":" + bean.getLastMessageStr());
                return bean;
            }
        }
        return null;
    }

    /**
     * Matches the conversation's user ID with a member account from the server. Teachers get the
     * member's name as the show name, the classroom names as tips and a fixed orange color. Other
     * users get a single fixed label as tips and no color.
     */
    public static ConversationBean isInUsers(V2TIMConversation v2TIMConversation, List<UserInfo> list) {
        if (list == null || list.size() == 0) return null;
        for (int i = 0; i < list.size(); i++) {
            if (v2TIMConversation.getUserID().equals(list.get(i).getMemberAccount())) {
                ConversationBean bean = ConversationBean.transform(v2TIMConversation);
                List<String> list1 = new ArrayList<>();
                if (UserInfo.getInstance().isTeacher()) {
                    //教师端，谁来自哪个班
                    bean.setShowName(list.get(i).getName());
                    bean.setTips(list.get(i).getClassroomNameList());
                    bean.setTipsColor("#F59A23");
                } else {
                    list1.add("班主任");
                    bean.setTips(list1);
                }
                return bean;
            }
        }
        return null;
    }

    //是否在群列表中
    public static boolean isInGroups(String groupID, List<GroupListResult.ListBean> list) {
        // Same group-ID match as the bean-building overload, without building anything. Null or
        // empty lists give false.
        if (list == null || list.size() == 0) return false;
        for (int i = 0; i < list.size(); i++) {
            if (groupID.equals(list.get(i).getGroupID())) {
                return true;
            }
        }
        return false;
    }

    //是否存在于用户列表中
    public static boolean isInUsers(String memberAccount, List<UserInfo> list) {
        // Same member-account match as the bean-building overload, returning only whether a match
        // exists.
        if (list == null || list.size() == 0) return false;
        for (int i = 0; i < list.size(); i++) {
            if (memberAccount.equals(list.get(i).getMemberAccount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The callback is used without a null check, so callers must pass one. Success always resolves
     * to true.
     */
    public static void markC2CMessageAsRead(String userID, IMManagerPromiseCallback<Boolean> callback) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(true);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /**
     * Same contract as the one-to-one version, keyed by group ID. The callback must not be null.
     */
    public static void markGroupMessageAsRead(String groupId, IMManagerPromiseCallback<Boolean> callback) {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(true);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }


    /**
     * 获取群列表
     */
    public static void getJoinedGroupList(IMManagerPromiseCallback<Boolean> callback) {
        // Resolves to true when the user has joined at least one group and false when there are
        // none. SDK errors pass their code and description through.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                LogUtil.e("v2TIMGroupInfos.size() >>" + v2TIMGroupInfos.size());
                if (v2TIMGroupInfos.size() > 0) {
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });

    }

    public static void doBackground() {
        IMApi imApi = RetrofitClient.getInstance().create(IMApi.class);

        // Reports state 2 as background. The response is only logged, and callers are not told
        // whether the report succeeded.
        imApi.reportAppState(new AppRunStateParams(2))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(jsonObjectBaseResponse -> {
                Log.i(TAG, "doBackground: 后台");
            })
            .subscribe();
    }

    public static void doForeground() {
        IMApi imApi = RetrofitClient.getInstance().create(IMApi.class);

        // Reports state 1 as foreground. Like doBackground, its result is only logged.
        imApi.reportAppState(new AppRunStateParams(1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(jsonObjectBaseResponse -> {
                Log.i(TAG, "doForeground: 前台");
            })
            .subscribe();
    }

    public static void deleteConversation(String groupId) {
        // The SDK conversation ID is built by prefixing "group_" to the group ID, and the delete
        // payload uses the same ID.
        V2TIMManager.getConversationManager().deleteConversation("group_" + groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Both the local removal and the JS event happen only when reactContext is set.
                // Without it, the SDK deletion succeeds but the local list keeps the entry.
                if (reactContext != null) {
                    ConversationResult conversationResult = new ConversationResult();
                    List<ConversationBean> conversationList = new ArrayList<>();
                    ConversationBean conversationBean = new ConversationBean();
                    conversationBean.setConversationID("group_" + groupId);
                    conversationList.add(conversationBean);
                    conversationResult.setConversationList(conversationList);
                    // The bean carries only its ID, which is all the removal in
                    // updateConversationResult compares.
                    updateConversationResult(conversationList, true);
                    LogUtil.e("sb--->删除会话列表" + new Gson().toJson(conversationResult));
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventOnGroupConversationDelete, new Gson().toJson(conversationResult));
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("sb--> 删除会话失败");
            }
        });
    }

    /**
     * Tells JS with an empty-string payload. It needs init to have run.
     */
    public static void returnFromWorkState() {
        LogUtils.eTag("sb", "告诉rn工作状态页面返回");
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("returnFromWorkState", "");
    }

    public static void getGroupFace(Context context, String groupId, final IMManagerPromiseCallback<String> callback) {
        // Picks a bundled default group picture by member count: counts 1 to 5 map to drawables a
        // to e, and any other count falls back to f. For example, 3 members give c. The 0 passed
        // as nextSeq fetches only the first page of members, so the count is that page's size.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_groups_f);
                switch (v2TIMGroupMemberInfoResult.getMemberInfoList().size()) {
                    case 1:
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_groups_a);
                        break;
                    case 2:
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_groups_b);
                        break;
                    case 3:
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_groups_c);
                        break;
                    case 4:
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_groups_d);
                        break;
                    case 5:
                        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_groups_e);
                        break;
                }

                callback.onSuccess(uri.toString());
            }

            @Override
            public void onError(int code, String desc) {
                // An error still resolves through onSuccess with the fallback picture, so callers
                // of this method never receive onError.
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.default_groups_f);
                callback.onSuccess(uri.toString());
            }
        });
    }

    /**
     * Same pattern as returnFromWorkState: an empty-string event to JS, needing init first.
     */
    public static void webViewGoBack() {
        LogUtil.e("告诉RNWebView关闭");
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("webviewGoBack", "");
    }


    /**
     * Callback for login and profile calls, which report failures as one formatted message string.
     */
    public interface IMManagerCallback {
        void onSuccess(Object result);

        void onError(String errorMessage);
    }

    /**
     * Typed callback for calls that keep the SDK's numeric error code and description apart.
     */
    public interface IMManagerPromiseCallback<T> {
        void onSuccess(T result);

        void onError(int code, String desc);
    }

}
