/*
 * Hosts the React Native screen "kyyApp" and connects native Android events to it. On create it
 * sets up the splash screen, theme, status bar and IM group listener, registers with EventBus and
 * starts a background migration of old courseware rows. EventBus handlers either emit device
 * events into the current React context or open native download, PDF and form dialogs. Form pushes
 * fetch a form list from the server, queue exam-information or print-ticket dialogs through
 * DialogQueueUtils, and record per user and form when each was queued. The shown EventBus
 * registration and unregistration are paired in onCreate and onDestroy.
 */
package com.GarriRa.TongKai;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.dialog.ExamInformationDialog;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.entity.FormInfo;
import com.GarriRa.TongKai.entity.HandoutCourseInfo;
import com.GarriRa.TongKai.entity.HandoutInfo;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.net.EduApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.rn_bridge.splashscreen.SplashScreen;
import com.GarriRa.TongKai.util.ClipBoardUtil;
import com.GarriRa.TongKai.util.DialogQueueUtils;
import com.GarriRa.TongKai.util.HookUtils;
import com.GarriRa.TongKai.util.IntentUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.GarriRa.TongKai.wxapi.WXEntryActivity;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.NotchUtils;
import com.hdl.elog.ELog;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.ConfirmAndCancelDialog;
import com.ixrovia.common.dialog.PermissionDialog;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.entity.EventIntent2Message;
import com.ixrovia.common.entity.EventIntentMessage;
import com.ixrovia.common.entity.EventPdfMessage;
import com.ixrovia.common.entity.EventPlayMessage;
import com.ixrovia.common.entity.FormStatusParams;
import com.ixrovia.common.entity.LiveCourseInfo;
import com.ixrovia.common.greenDao.entity.AllFormInfo;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.utils.FormCloseInfoUtils;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.DateTimeUtil;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.Utils;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The single activity React Native renders into; it also receives native EventBus events for the
 * JS side.
 */
public class MainActivity extends ReactActivity {

    /**
     * Read from UserInfo.getInstance() in onCreate, so it is null until then; onResume and onPause
     * check it before changing IM foreground state.
     */
    private UserInfo mUserInfo;
    /**
     * Stores per user and form the last time each form dialog was queued; getFormList reads it to
     * space out repeated dialogs.
     */
    private FormCloseInfoUtils formInfoUtils;
    /**
     * Holds the list from the most recent successful getFormList response with at least one entry;
     * it is only read inside that response handler.
     */
    private List<FormInfo.ListInfo> formLst;
    private static final String TAG = "MainActivity";
    /**
     * Gets the form record helper when the activity is constructed, so it is already set before
     * any EventBus handler or network callback uses it.
     */
    public MainActivity() {
        formInfoUtils = FormCloseInfoUtils.getInstance();
    }

    /**
     * Passes each configuration change on as a broadcast with action "onConfigurationChanged" and
     * the new Configuration in the "newConfig" extra, so receivers outside the activity can react.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            Intent intent = new Intent("onConfigurationChanged");
            intent.putExtra("newConfig", newConfig);
            this.sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Moves the IM session to the foreground only if the user is set to auto-login and IM
        // reports a login; onPause makes the matching background call.
        if (mUserInfo != null && mUserInfo.isAutoLogin() && IMManager.isLogin()) {
            IMManager.doForeground();
        }
        // The clipboard is checked only after the user has agreed to SDK initialisation, and it is
        // checked again on every resume.
        if (CommonSPUtils.getInstance().getIsAgreeInitSDK()) {
            handleKaoPassword();
        }
    }

    /**
     * Looks for a fixed marker in the clipboard text and, if it is there, sends the whole text to
     * JS as the "onKaoPasswordBlock" event.
     */
    private void handleKaoPassword() {
        // Posting to the decor view runs the read after onResume returns. Recent Android versions
        // only give clipboard content to the app that has focus.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String paste = ClipBoardUtil.paste(getApplicationContext());
                LogUtil.e("剪切板内容：" + paste);
                // An empty clipboard or text without the marker does nothing and leaves the
                // clipboard unchanged.
                if (!TextUtils.isEmpty(paste) && paste.contains("@\"8kyy:/!")) {
                    LogUtil.e("发送链接：" + paste);
                    EventBackMessage eventBackMessage = new EventBackMessage("onKaoPasswordBlock", paste);
                    onActivityBack(eventBackMessage);
                    // Clearing after the event is sent stops the same text from firing the event
                    // again on the next resume.
                    ClipBoardUtil.clear(getApplicationContext());
                }
            }
        });
    }

    /**
     * Mirrors onResume. Umeng stops session timing, and IM is moved to the background under the
     * same auto-login and login check.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (mUserInfo != null && mUserInfo.isAutoLogin() && IMManager.isLogin()) {
            IMManager.doBackground();
        }
    }

    /**
     * Fetches a Huawei push token on a new thread and only logs it. An ApiException is logged
     * without its details.
     */
    private void getToken() {
            //在子线程中通过网络获取token
            new Thread() {
                @Override
                public void run() {
                        try {
                                // 获取token
                                String token = HmsInstanceId.getInstance(MainActivity.this).getToken("YOUR_HMS_APP_ID", "HCM");
                                Log.i(TAG, "get token: " + token);
                                if (!TextUtils.isEmpty(token)) {
                                        Log.e("test", "+++++++++++++友盟注册 华为 获取 token 成功:" + token);
                                }
                        } catch (ApiException e) {
                                Log.e("test", "+++++++++++++友盟注册 华为 获取 token 失败:");
                        }
                }
            }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ---555555555---------");

        // Until the user agrees to SDK initialisation, MAC address access is routed through
        // HookUtils for this activity.
        if (!CommonSPUtils.getInstance().getIsAgreeInitSDK()) {
            HookUtils.hookMacAddress("Z-Activity", this);
        }

        // The splash screen is shown before super.onCreate, so it covers the window while React
        // Native loads.
        SplashScreen.show(this, true);  // 这里显示视图
        // On Android 9 and later with a notched screen, the window may draw into the short-edge
        // cutout area so the transparent status bar reaches the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P&&NotchUtils.hasNotchScreen(this)) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        //设置夜间模式
        if (Utils.isDarkMode(this)) {
            // The theme is chosen from the system dark mode setting and must be set before
            // super.onCreate inflates any views.
            setTheme(R.style.AppNight);
        } else {
            setTheme(R.style.AppLight);
        }
        //标题栏沉浸
        ImmersionBar.with(this)
                .transparentStatusBar() //透明状态栏
                .init();
        // Everything above has to run before this call; the Umeng, push and IM setup below runs
        // after it.
        super.onCreate(savedInstanceState);
        MobclickAgent.setSessionContinueMillis(1000);
        PushAgent.getInstance(this).onAppStart();
        mUserInfo = UserInfo.getInstance();
        // login() only writes a log line here, so auto-login users get no IM login from this
        // activity.
        if (mUserInfo != null && mUserInfo.isAutoLogin()) {
            login();
        }
        // In all three group-end callbacks (recycled, quit, dismissed), the local conversation for
        // that group is deleted. Mute changes are only logged.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {

            @Override
            public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupRecycled(groupID, opUser);
                IMManager.deleteConversation(groupID);
            }

            @Override
            public void onQuitFromGroup(String groupID) {
                super.onQuitFromGroup(groupID);
                IMManager.deleteConversation(groupID);
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupDismissed(groupID, opUser);
                IMManager.deleteConversation(groupID);
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberKicked(groupID, opUser, memberList);
                // The kick list is searched for the current user, matching the uid converted to a
                // string. Example: uid 42 matches member ID "42", so the conversation is deleted
                // once and the loop stops.
                for (V2TIMGroupMemberInfo groupMemberInfo : memberList) {
                    if (groupMemberInfo.getUserID().equals(UserInfo.getInstance().getUid() + "")) {
                        IMManager.deleteConversation(groupID);
                        break;
                    }
                }
            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupMemberChangeInfoList) {
                Log.i(TAG, "onGroupInfoChanged: ------单人禁言了" + new Gson().toJson(v2TIMGroupMemberChangeInfoList));
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                Log.i(TAG, "onGroupInfoChanged: ------全员禁言了" + new Gson().toJson(changeInfos));
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 2000);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null) {
            getIntent().getAction().equals(Intent.ACTION_MAIN);
        }

        // Registration must come before the handlers below can receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        wxRunAppJumpHander();  //微信端跳转的处理方法
        // Migration runs off the main thread because it reads the local courseware database before
        // starting the network request.
        new Thread(() -> {
            migrateOldData();
        }).start();
    }

    /**
     * 微信端跳转的处理方法
     */
    private void wxRunAppJumpHander() {
        // Sets the shared flag that WXEntryActivity reads, then forwards any "paramsJsonString"
        // extra from the launch intent to the React Native side.
        WXEntryActivity.isRunApp = true;  //标记程序已运行
        IntentUtils.goRN(this, getIntent().getStringExtra("paramsJsonString"));

    }

    private void login() {
        Log.i(TAG, "onSuccess: IM尝试登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with onCreate, so a destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves each LiveCourseInfo posted on EventBus as a live-course record, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(LiveCourseInfo message) {
        LiveDaoUtils.getInstance().addRecord(message);

    }

    /**
     * Opens the download center on page 3, filtered to live handouts through the LiveHandout
     * ordinal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntenrEvent(EventIntentMessage message) {
        //跳转到讲义下载中心
        Intent intent = new Intent(this, CourseDownloadDialogActivity.class);
        intent.putExtra("CourseId", message.getCourseId());
        intent.putExtra("Page", 3);
        intent.putExtra("handoutType", WareEnum.LiveHandout.ordinal());
        startActivity(intent);
    }

    /**
     * Opens the download center on page 0 for all handouts of the course. NEW_TASK is set on this
     * intent only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntent2Event(EventIntent2Message message) {
        //显示下载中心全部课程讲义
        Intent intent = new Intent(this, CourseDownloadDialogActivity.class);
        intent.putExtra("CourseId", message.getCourseId());
        intent.putExtra("Page", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 接收返回到RN端的消息
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityBack(EventBackMessage message) {
        // Emits the message's name and params to JS through RCTDeviceEventEmitter. If no React
        // context exists yet, such as before the JS bundle has loaded, the event is dropped. Any
        // exception is logged and swallowed.
        try {
            ReactApplicationContext reactApplicationContext = (ReactApplicationContext) getReactNativeHost().
                    getReactInstanceManager().getCurrentReactContext();
            if (reactApplicationContext != null)
                reactApplicationContext.
                        getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(message.getName(), message.getParams());
        } catch (Exception e) {
            e.printStackTrace();
            ELog.e("test", "出错了" + e.getMessage());
        }
    }

    /**
     * Any EventPlayMessage becomes a JS "pauseEvent" with an empty string payload; the message
     * content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlayMessage message) {
        try {
            ReactApplicationContext reactApplicationContext = (ReactApplicationContext) getReactNativeHost().
                    getReactInstanceManager().getCurrentReactContext();
            if (reactApplicationContext != null)
                reactApplicationContext.
                        getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("pauseEvent", "");
        } catch (Exception e) {
            e.printStackTrace();
            ELog.e("test", "出错了" + e.getMessage());
        }
    }

    /**
     * Opens the PDF at the message's file path and index through IntentUtils.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPdfMessage message) {
        IntentUtils.getPdfFileIntent(this, message.getFile().getAbsolutePath(), message.getIndex(), 1);
    }

    /**
     * eventbus收集广播通知
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        int code = message.getCode();
        // A form push fetches page 1 with 15 entries. An address update is only applied when the
        // dialog DialogQueueUtils currently shows is an ExamInformationDialog; otherwise it is
        // ignored.
        if (code == EventCode.EVENT_FORM_PUSH) {
            getFormList(1, 15);
        } else if (code == EventCode.EVENT_UPDATE_ADDRESS) {
            FormStatusParams.Address data = (FormStatusParams.Address) message.getData();
            Object currentDialog = DialogQueueUtils.getInstance().getmCurrentDialog();
            if (currentDialog instanceof ExamInformationDialog) {
                ExamInformationDialog examInformationDialog = (ExamInformationDialog) currentDialog;
                if (data != null)
                    examInformationDialog.reSetAddressData(data);
            }
        }
    }

    /**
     * Does nothing if notifications are already enabled. Otherwise it explains the permission in a
     * PermissionDialog, and Agree opens the system settings page for this app.
     */
    private void getNotifyPermissions() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            String title = "实时推送消息通知";
            String title1 = "通知权限";
            String desc = "将用于 为您推送最新考试资讯";
            PermissionDialog permissionDialog = new PermissionDialog(this, title, title1, desc);
            permissionDialog.setButtonOnClickListener(new PermissionDialog.ButtonOnClickListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void agree() {
                    Intent intent = new Intent();
                    // Android 8 and later use the official package extra. Android 5 to 7 use the
                    // "app_package" and "app_uid" extras instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    }
                    startActivity(intent);
                }
            });
            permissionDialog.show();
        }
    }

    /**
     * The JS side must register its root component under this exact name, or React Native has
     * nothing to render.
     */
    @Override
    protected String getMainComponentName() {
        return "kyyApp";
    }

    /**
     * Every call resets the returned Resources to a default Configuration, with fontScale 1.0
     * among the defaults, so the system font size setting does not scale this activity's text.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("test", "内存警告");
    }

    /**
     * The new intent is only logged; getIntent() still returns the launch intent, so its extras
     * are not sent to React Native again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("onNewIntent");
    }

    /**
     * 迁移老数据
     */
    private void migrateOldData() {
        // Once the flag is stored as true, later launches skip the migration entirely.
        boolean migrateOldData = CommonSPUtils.getInstance().getMigrateOldData();
        LogUtil.e("是否迁移了数据：" + migrateOldData);
        if (migrateOldData) //如果已经迁移过数据
            return;
        // With no old rows left, the flag is stored as true and nothing is sent to the server.
        List<CourseWareModel> oldWare = WareDaoUtils.getInstance().getOldWare();
        LogUtil.e("老数据的数量：" + oldWare.size());
        if (oldWare.size() == 0) { //如果已经没有老数据
            CommonSPUtils.getInstance().saveMigrateOldData(true);
            return;
        }
        // Collects each distinct course id in first-seen order. Example: old rows for courses 7, 9
        // and 7 give [7, 9], one id per course in the request.
        List<Integer> args = new LinkedList<>();
        for (CourseWareModel bean : oldWare) {
            if (!args.contains(bean.getCourseId())) {
                args.add(bean.getCourseId());
            }
        }
        LogUtil.e(new Gson().toJson(args));
        if (args.size() == 0) {
            return;
        }
        // The request asks for the handout lists of those courses. Failure, a not-OK response or
        // an empty list leave the flag unset, so the migration runs again on the next launch.
        new EduApiLoader().getHandoutCourseNoteList(args.toArray(new Integer[]{}))
                .subscribe(new DefaultObserver<BaseResponse<HandoutCourseInfo>>(this, false) {
                               @Override
                               public void onSuccess(BaseResponse<HandoutCourseInfo> baseResponse) {
                                   if (baseResponse.isOk() && baseResponse.getResult() != null && baseResponse.getResult().getList() != null) {
                                       List<HandoutCourseInfo.ListBean> list = baseResponse.getResult().getList();
                                       // An empty course list counts as failure, so no row is
                                       // touched.
                                       if (list.size() == 0) {
                                           LogUtil.e("没有返回课程数据，迁移失败");
                                           return;
                                       }
                                       for (HandoutCourseInfo.ListBean listBean : list) {
                                           List<HandoutInfo> lessonList = listBean.getLessonList();
                                           // A course with no lessons is skipped, while the other
                                           // courses are still processed.
                                           if (lessonList.size() == 0) {
                                               LogUtil.e(listBean.getId() + "没有返回讲义数据，迁移失败");
                                               continue;
                                           }
                                           // The lesson list is read in order, and each "chapter"
                                           // entry becomes the parent of the handouts after it.
                                           // Example: [chapter A, h1, h2, chapter B, h3] puts h1
                                           // and h2 under A and h3 under B. A handout before any
                                           // chapter gets a null chapter.
                                           HandoutInfo chapter = null;
                                           for (HandoutInfo handoutInfo : lessonList) {
                                               if (handoutInfo.getLessonType().equals("chapter")) { //如果是chapter就记为当前章节
                                                   chapter = handoutInfo;
                                               } else {
                                                   updateOldData(listBean.getId(), handoutInfo, chapter, oldWare);
                                               }
                                           }
                                       }
                                   } else {
                                       LogUtil.e("迁移失败");
                                   }

                               }

                               // A network error only logs; the flag stays unset, so the migration
                               // is retried on a later launch.
                               @Override
                               public void onFail(Throwable e) {
                                   LogUtil.e("迁移失败");
                               }
                           }
                );

    }

    /**
     * 更新老数据
     *
     * @param courseId    课程id
     * @param handoutInfo 讲义
     * @param chapter     讲义对应的章节
     * @param oldWare     老数据
     */
    private void updateOldData(
            int courseId,
            HandoutInfo handoutInfo,
            HandoutInfo chapter,
            List<CourseWareModel> oldWare) {

        //如果有相同的课程id，讲义id和相同的url或者课程id和mediaId且类型为直播讲义
        List<CourseWareModel> insertDb = new LinkedList<>();
        // Each old row is checked against this one handout, so several old rows can match and be
        // migrated together.
        for (CourseWareModel courseWareModel : oldWare) {
            // There are two ways to match. The first needs the same course, lesson id and URL. The
            // second needs the same course, with the old lesson id equal to the handout's media
            // id, and the old row typed as a live handout.
            if ((courseWareModel.getCourseId() == courseId
                    && courseWareModel.getLessonId() == handoutInfo.getLessonID()
                    && courseWareModel.getUrl().equals(handoutInfo.getUrl())) ||
                    (courseWareModel.getCourseId() == courseId
                            && courseWareModel.getLessonId() == handoutInfo.getMediaID()
                            && courseWareModel.getType() == WareEnum.LiveHandout.ordinal())) {
                // The chapter row is inserted once for each matched old row, with fields also
                // taken from that row; without a chapter, only the handout is migrated.
                if (chapter != null) {
                    boolean l = WareDaoUtils.getInstance().insertChapter(WareDaoUtils.getInstance().transformDataToCourseWareModel6(chapter, courseWareModel));
                    LogUtil.e("插入章:" + l);
                }
                LogUtil.e(handoutInfo.getFileName());
                // Builds the new model from the old row and the server handout; all of them are
                // written in one migrateOldData call below.
                insertDb.add(WareDaoUtils.getInstance().getCourseWareModel(courseWareModel, handoutInfo));
            }
        }
        boolean migrateOldData = WareDaoUtils.getInstance().migrateOldData(insertDb);
        LogUtil.e("是否迁移完成：" + migrateOldData);
        // This runs once per handout. The flag is stored as true only once no old row is left, so
        // a failed or unmatched row is migrated again on the next launch.
        CommonSPUtils.getInstance().saveMigrateOldData(migrateOldData && WareDaoUtils.getInstance().getOldWare().isEmpty());
    }

    /**
     * 获取弹窗列表
     */
    private void getFormList(int page, int size) {
        // Each returned form is tested for dialog eligibility and queued, then the queue is shown
        // once after the loop. Network failures and empty or not-OK responses are logged only and
        // queue nothing.
        new EduApiLoader().getFormList(page, size).
                subscribe(new DefaultObserver<BaseResponse<FormInfo>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<FormInfo> baseResponse) {
                        if (baseResponse.isOk()) {
                            if (baseResponse.getResult() != null && baseResponse.getResult().getList() != null && baseResponse.getResult().getList().size() > 0) {
                                formLst = baseResponse.getResult().getList();

                                if (formLst != null && formLst.size() > 0) {
                                    for (FormInfo.ListInfo info : formLst) {
                                        // Entries with neither a form nor an order description are
                                        // skipped.
                                        if (info.getForm() != null || info.getOrder_desc() != null) {
                                            //考试信息
                                            if (info.getForm() != null && info.getForm().getForm_type() == 1 || info.getOrder_desc() != null) {
                                                // push_num 0 queues the dialog on every push.
                                                // Otherwise it is queued only if this user has no
                                                // record of the form yet, or if DateTimeUtil's gap
                                                // since the recorded time is at least push_num.
                                                if (info.getPush_num() == 0) {
                                                    //每次都弹
                                                    openFormInfoDialog(info);
                                                } else {
                                                    if (formInfoUtils.isHaveFormInfo(String.valueOf(UserInfo.getInstance().getUid()), info.getForm_id())) {
                                                        AllFormInfo formInfo = formInfoUtils.getFormInfoFromFormId(String.valueOf(UserInfo.getInstance().getUid()), info.getForm_id());

                                                        try {
                                                            // Example: push_num 3 with a gap of 2 skips the
                                                            // form, while a gap of 3 queues it and stamps the
                                                            // record with the current time.
                                                            if (DateTimeUtil.getTimeLag(System.currentTimeMillis(), formInfo.getCloseTime()) >= info.getPush_num()) {
                                                                openFormInfoDialog(info);
                                                            } else {
                                                                continue;
                                                            }
                                                        } catch (ParseException e) {
                                                            // If the stored time cannot be parsed, the form is
                                                            // neither queued nor recorded, and the loop moves
                                                            // on.
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        openFormInfoDialog(info);
                                                    }
                                                }
                                            } else if (info.getForm() != null && info.getForm().getForm_type() == 2) {
                                                //打印准考证
                                                if (info.getPush_num() == 0) {
                                                    //每次都弹
                                                    openConfirmAndCancelDialog(info);
                                                } else {
                                                    // Uses the same spacing rule as the exam dialog
                                                    // above, applied to the print-ticket confirmation
                                                    // dialog.
                                                    if (formInfoUtils.isHaveFormInfo(String.valueOf(UserInfo.getInstance().getUid()), info.getForm_id())) {
                                                        AllFormInfo formInfo = formInfoUtils.getFormInfoFromFormId(String.valueOf(UserInfo.getInstance().getUid()), info.getForm_id());
                                                        try {
                                                            if (DateTimeUtil.getTimeLag(System.currentTimeMillis(), formInfo.getCloseTime()) >= info.getPush_num()) {
                                                                openConfirmAndCancelDialog(info);
                                                            } else {
                                                                continue;
                                                            }
                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        openConfirmAndCancelDialog(info);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    // Runs even when nothing was queued in this pass;
                                    // DialogQueueUtils decides what, if anything, to show.
                                    DialogQueueUtils.getInstance().show();
                                }
                            } else {
                                LogUtil.e("");
                            }
                        } else {
                            LogUtil.e("");
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        LogUtil.e("");
                    }
                });
    }

    /**
     * Queues the dialog and stamps the form record right away. The stored time is the queue time,
     * and it is what the next push's gap is measured from.
     */
    private void openFormInfoDialog(FormInfo.ListInfo info) {
        ExamInformationDialog examInformationDialog = new ExamInformationDialog(this, info);
        DialogQueueUtils.getInstance().addDialog(examInformationDialog);
        insertOrUpdateFormDb(info);
    }

    /**
     * 确定和放弃弹窗
     *
     * @param listInfo
     */
    private void openConfirmAndCancelDialog(FormInfo.ListInfo listInfo) {

        // The form's name, description and two button labels go straight to the dialog; the form
        // must be non-null, and the only caller checks that.
        ConfirmAndCancelDialog confirmAndCancelDialog = new ConfirmAndCancelDialog(this, listInfo.getForm().getForm_name(),
                listInfo.getForm().getForm_desc(), listInfo.getForm().getButton_one(), listInfo.getForm().getButton_two(), 0, 0);
        confirmAndCancelDialog.setButtonOnClickListener(new ConfirmAndCancelDialog.ButtonOnClickListener() {
            @Override
            public void onLeftClick() {
                // The left button sends status 2 and the right button sends status 1 to the server
                // for this form.
                commitPrintTicketFormData(listInfo, 2);
            }

            @Override
            public void onRightClick() {
                commitPrintTicketFormData(listInfo, 1);
            }
        });
        DialogQueueUtils.getInstance().addDialog(confirmAndCancelDialog);
        insertOrUpdateFormDb(listInfo);
    }


    /**
     * 更新关闭数据库
     *
     * @param formInfo
     */
    private void insertOrUpdateFormDb(FormInfo.ListInfo formInfo) {
        // Keyed by the current uid as a string plus form id. A first sighting inserts a record
        // with the task fields; a later one only moves its time to now.
        if (!formInfoUtils.isHaveFormInfo(String.valueOf(UserInfo.getInstance().getUid()), formInfo.getForm_id())) {
            //没有记录，插入数据库
            formInfoUtils.insertRecord(String.valueOf(UserInfo.getInstance().getUid()), formInfo.getForm_id(), System.currentTimeMillis(), formInfo.getId(), formInfo.getTask_type(), formInfo.getTask_name());

        } else {
            //已有记录，更新关闭时间
            AllFormInfo formInfo1 = formInfoUtils.getFormInfoFromFormId(String.valueOf(UserInfo.getInstance().getUid()), formInfo.getForm_id());
            formInfo1.setCloseTime(System.currentTimeMillis());
            formInfoUtils.updateRecord(formInfo1);
        }
    }

    /**
     * Posts the user's choice for this form. The observer is created with true, unlike the
     * form-list fetch, and success or the server message is shown as a toast.
     */
    private void commitPrintTicketFormData(FormInfo.ListInfo formInfo, int select) {
        FormStatusParams formStatusParams = new FormStatusParams(formInfo.getForm_id(), formInfo.getId(), select);
        new EduApiLoader().setUserFormStatus(formStatusParams).
                subscribe(new DefaultObserver<BaseResponse<Object>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {
                        if (baseResponse.isOk()) {
                            String confim = "确认成功";
                            ToastUtils.makeImgText(MainActivity.this, confim);
                        } else {
                            ToastUtils.showToast(baseResponse.getMsg(), MainActivity.this);
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showToast(e.getMessage(), MainActivity.this);
                    }
                });
    }


}
