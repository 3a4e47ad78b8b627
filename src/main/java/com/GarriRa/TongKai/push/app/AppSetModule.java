/*
 * Native bridge module that React Native reaches under the name "AppSet". It covers store review,
 * WeChat mini program and customer service launches, web views, device info, courseware downloads
 * and their counts, login token and user state, one-key phone login, notch and dark mode handling,
 * and pending push-action routing. Most methods launch an Activity from the application context
 * with FLAG_ACTIVITY_NEW_TASK or answer through a Promise. Database and download work runs on
 * RxJava schedulers or a greenDAO async session rather than the bridge thread. saveToken and
 * openNativePage share the pending push-action string held by MainApplication: saveToken handles
 * strings without "originPath", and openNativePage handles the rest.
 */
package com.GarriRa.TongKai.push.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.activity.camera.CameraAct;
import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.download.pdf.PdfLookActivity;
import com.GarriRa.TongKai.entity.RedirectUrlResponse;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.chat.GroupFilesActivity;
import com.GarriRa.TongKai.interfaces.OnLoginTypeListener;
import com.GarriRa.TongKai.manager.KaoPasswordManager;
import com.GarriRa.TongKai.manager.MyActivityManager;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.rn_bridge.umen.UMHelper;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.ConfigUtils;
import com.GarriRa.TongKai.util.IntentUtils;
import com.GarriRa.TongKai.util.OneKeyLoginManagerUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.GarriRa.TongKai.util.WeChatShareUtils;
import com.GarriRa.TongKai.wxapi.WXEntryActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bokecc.livemodule.download.TasksManager;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.gyf.immersionbar.NotchUtils;
import com.garrira.learnreport.LearnReportManager;
import com.zalnotec.bjy_livemodule.activity.DocumentLookActivity;
import com.zalnotec.bjy_livemodule.activity.LiveRoomActivity;
import com.zalnotec.bjy_livemodule.activity.RecordActivity;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.ixrovia.common.BaseConfig;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.dialog.SelectPhotoDialog;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.soldabex.feature_point.activity.PointCenterActivity;
import com.soldabex.feature_point.activity.PointMallActivity;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppSetModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mContext;

    private SelectPhotoDialog mSelectPhotoDialog;

    /**
     * Runs AppSetManager.init each time the bridge builds this module, so that init sees the same
     * context kept in mContext.
     */
    public AppSetModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        AppSetManager.init(reactContext);
    }

    /**
     * JavaScript finds this module by the returned name, so renaming it breaks every call made
     * from JS.
     */
    @Override
    public String getName() {
        return "AppSet";
    }

    /**
     * 好评
     */
    @ReactMethod
    public void goToReview() {

        // FLAG_ACTIVITY_NEW_TASK is required because mContext is not an Activity. The market URI
        // is built from getPackageName below, not from the installed package.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        //验证是否有可以接收该Intent的Activity
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            // Starts the store only when some Activity can handle the URI, so a device with no
            // market app does nothing instead of throwing ActivityNotFoundException.
            mContext.startActivity(intent);
        }
    }

    /**
     * 打开微信小程序
     * 如果跳转失败，分析这三个地方
     * 1、当前微信版本太低
     * 2、isRelese 该字段传错
     * 3、小程序被关闭
     */
    @ReactMethod
    public void openMiniProgram(ReadableMap map) {
        // The keys "miniProgramId", "paramsJsonString" and "isRelese" are read straight from the
        // JS map; paramsJsonString is used as the page path, not parsed as JSON.
        String miniProgramId = map.getString("miniProgramId");

        String jsonString = map.getString("paramsJsonString");

        //0：体验版 1：开发版 2：正式版
        int isRelese = map.getInt("isRelese");
        // 跳转微信小程序
        WXEntryActivity.wxHandleType = 1;
        WXLaunchMiniProgram.Req mReq = new WXLaunchMiniProgram.Req();
        mReq.userName = miniProgramId; //小程序原始id
        mReq.path = jsonString;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Maps 0 to preview, 1 to test and 2 to release. Any other value leaves miniprogramType at
        // the Req default.
        switch (isRelese) {
            case 0:
                mReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                break;
            case 1:
                mReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                break;
            case 2:
                mReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                break;
        }

        WeChatShareUtils.instance().getWeApi().sendReq(mReq);
    }

    /**
     * 调起企业微信客服
     * @param map
     */
    @ReactMethod
    public void CustomerServerJump(ReadableMap map) {
        // fromUrl must be present, because each branch calls equals on it. A fromUrl that matches
        // no branch keeps the default url with no scene part.
        LogUtils.eTag("Customer", "打开企业微信客服传递数据：" + map.toString());
        String fromUrl = map.getString("fromUrl");

        //微信客服场景路径encode
        String userId = String.valueOf(UserInfo.getInstance().getUid());
        String  encodeUserId = "";
        // Base64 without line wrapping, e.g. uid 42 gives "42" as UTF-8, which becomes "NDI=". If
        // encoding fails, encodeUserId stays empty and the scene paths end in "/userId/".
        try {
            encodeUserId = Base64.encodeToString(userId.getBytes("utf-8"), Base64.NO_WRAP);
        }catch (UnsupportedEncodingException e) {
        }
        String scenceParams = "";
        String corpId = "YOUR_CORP_ID";//企业微信id
        String url = "https://work.weixin.qq.com/kfid/YOUR_KFID";//客服的url
        if (fromUrl.equals("/page/Study")) {
            scenceParams = "classRomm/id/userId/"+encodeUserId;
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCDCd2Ng6M7b9GKfV66AL6fBPvCdyQ8caVKSUaaK1hbQDN&scene_param="+scenceParams;
        }else if(fromUrl.equals("/page/goods")) {
            // Builds the goods scene path from the map's "id" entry and the encoded user id, and
            // appends it unescaped as scene_param.
            String originPath = "https://www.app.example/i/goods/id/"+map.getDynamic("id")+"/userId/"+encodeUserId;
            scenceParams = originPath;
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCCFVqiWLLxNQA3YXwm7ZB63mLZvodcNdWver39Ckc6dLv&scene_param="+scenceParams;
        }else if(fromUrl.equals("/page/home")) {
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCDCd2Ng6M7b9GKfV66AL6fBPvCdyQ8caVKSUaaK1hbQDN";
        }else if(fromUrl.equals("/page/NewUserGuidance")) {
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCG9MfTjc64rZRMwqC9WeYHSBHJaxj7GQaHBLnv8pnh3Jj";
        }else if(fromUrl.equals("/page/liveTransition")) {
            String originPath = "https://www.app.example/i/liveTransition/"+map.getDynamic("id")+"/userId/"+encodeUserId;
            scenceParams = originPath;
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENC5SaVjNcTLjqYovD8GKF3nncbrPhQSNy5nJZ1o34g2syV&scene_param="+scenceParams;
        }else if(fromUrl.equals("/page/aboutStudyPlan")) {
            scenceParams = "classRomm/id/userId/"+encodeUserId;
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCG8wAFHJw9fUfURzUurW3dTfnFBHo1ujAXyKRqnp7r4D3&scene_param="+scenceParams;
        }else if(fromUrl.equals("/page/agreementAndPolicy")) {
            scenceParams = "classRomm/id/userId/"+encodeUserId;
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCT2ND732ukUsZU4HQM4t6tYz9NtVhVdafvEVcTgxKAh2&scene_param="+scenceParams;
        }else if(fromUrl.equals("/page/startLearningPlan")) {
            scenceParams = "classRomm/id/userId/"+encodeUserId;
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCG7b4MariQjgEj2s5JGpmPchqPzR5doTZPMbQ1D1rxY7Q&scene_param="+scenceParams;
        }else if(fromUrl.equals("/page/tiKuQuestionBank")) {
            scenceParams = "classRomm/id/userId/"+encodeUserId;
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCFXRCoTnqqyE1S7rr13GCa3RK9Jivz2RhaSNmbjjS5Bgn&scene_param="+scenceParams;
        }else if(fromUrl.equals("/page/user")) {
            scenceParams = "classRomm/id/userId/"+encodeUserId;
            url = "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=ENCCubm5C2Rv6DqDjBNVZRjjtEUusJkBMKyz9XbDrozHuoz&scene_param="+scenceParams;
        }

        final IWXAPI api = WeChatShareUtils.instance().getWeApi();
        // Uses the WeCom customer service request only when the installed WeChat reports a support
        // API level at or above this threshold. Otherwise it logs and opens a fixed help page in
        // the in-app web view.
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = url;
            api.sendReq(req);
        } else {
            LogUtils.eTag("Customer", "当前版本不支持拉起微信客服！");
            String webViewUrl = "https://link.example/service";
            openWebView(webViewUrl);
        }

    }

    /**
     * 进入微信小程序后点击跳转页面时，需要改变值
     */
    @ReactMethod
    public void setWXEntryTypeChange() {
        // Called from JS after a mini program has been entered, so that the next WeChat callback
        // is handled as type 2 rather than the 1 set by openMiniProgram.
        WXEntryActivity.wxHandleType = 2;
    }

    /**
     * 用webview打开一个网址
     */
    @ReactMethod
    public void openWebView(String url) {
        // Opens the URL in WebVideoActivity. The "Url" extra is always set, but the "cookie" extra
        // is added only when WebVideoActivity.isAppDomain accepts the URL's domain.
        Intent intent = new Intent(mContext, WebVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Url", url);

        String domain = WebVideoActivity.getDomain(url);
        String appVersion = AppUtil.getVerName(mContext);

        // Example: token "abc", domain "d", version "1.0" gives
        // "token=abc;domain=d;path=/;app_version=1.0", which split(";") turns into four
        // "key=value" strings.
        String cookies = String.format("token=%s", CommonSPUtils.getInstance().getToken())
                + String.format(";domain=%s", domain)
                + String.format(";path=%s", "/")
                + String.format(";app_version=%s", appVersion);

        if (!TextUtils.isEmpty(cookies) && WebVideoActivity.isAppDomain(domain)) {
            intent.putExtra("cookie", cookies.split(";"));
        }

        mContext.startActivity(intent);
    }

    /**
     * 获取设备 的UMRegisterId 和 UUID
     */
    @ReactMethod
    public void getPushDeviceInfo(Promise promise) {
        // The UUID is read only after the user has agreed to SDK initialisation; otherwise an
        // empty string is returned. Either way the value is also stored in the static
        // BaseConfig.uuid.
        String UUID = "";
        if (CommonSPUtils.getInstance().getIsAgreeInitSDK()) {
            UUID = AppUtil.getUUID(mContext);
        } else {
            UUID = "";
        }
        BaseConfig.uuid = UUID;

        WritableMap writableMap = Arguments.createMap();
        // receiveType is a fixed 3, and umengRegId comes from Config.UMPushTag rather than a live
        // registration call.
        writableMap.putInt("receiveType", 3);
        writableMap.putString("umengRegId", Config.UMPushTag);
        writableMap.putString("uuid", UUID);

        // 版本名称
        String ver = AppUtil.getVerName(mContext);
        writableMap.putString("appVersion", ver);

        //设备型号
        String model = AppUtil.getSystemModel();
        writableMap.putString("phoneModel", model);

        //设备品牌
        String brand = AppUtil.getDeviceBrand();
        writableMap.putString("brand", brand);

        //系统版本号
        String sysVersion = AppUtil.getSystemVersion();
        writableMap.putString("systemVersion", sysVersion);

        promise.resolve(writableMap);
    }

    /**
     * 集合下载
     */
    @ReactMethod
    public void downloadWareList(ReadableArray readableArray, String courseName, String imgUrl, Promise promise) {
        // Turns JS entries into CourseWareModel rows. Entries without "url" are skipped, other
        // missing keys leave the setter uncalled, and each row gets the shared courseName and
        // imgUrl and type 0.
        List<CourseWareModel> list = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableMap map = readableArray.getMap(i);
            CourseWareModel CourseWareModel = new CourseWareModel();
            if (map.hasKey("lessonId")) {
                CourseWareModel.setLessonId(map.getInt("lessonId"));
            }
            if (map.hasKey("url")) {
                CourseWareModel.setUrl(map.getString("url"));
            } else {
                continue;
            }
            if (map.hasKey("courseId")) {
                CourseWareModel.setCourseId(map.getInt("courseId"));
            }
            if (map.hasKey("fileName")) {
                CourseWareModel.setFileName(map.getString("fileName"));
            }
            if (map.hasKey("index")) {
                CourseWareModel.setSeq(map.getInt("index"));
            }
            CourseWareModel.setCourseName(courseName);
            CourseWareModel.setImgUrl(imgUrl);
            CourseWareModel.setType(0);
            list.add(CourseWareModel);
        }
        Log.e("test", "多少个：" + list.size());
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // WareTaskManger.addTask decides whether a model is new; only then is a task
                // created and registered with both TasksManager and WareTaskManger before start().
                // Items it rejects are only logged as already cached.
                for (CourseWareModel model : list) {
                    if (WareTaskManger.getImpl().addTask(model)) {
                        BaseDownloadTask downloadTask = WareDownloadManager.getImpl()
                                .startDownload(model.getUrl(), model.getPath());
                        TasksManager.getImpl().addDownloadTask(downloadTask);
                        WareTaskManger.getImpl().addDownloadTask(downloadTask);
                        downloadTask.start();
                    } else {
                        Log.e("test", model.getFileName() + "  已经缓存了");
                    }
                }
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor()))
                .observeOn(Schedulers.from(RxSchedulersUtils.getExecutor()))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        promise.resolve("ok");
                    }

                    @Override
                    public void _onError(String message, boolean isCancelled) {
                        promise.resolve("ok");
                    }
                });
    }

    /**
     * 跳转到下载结束的页面。
     *
     * @param page
     */
    @ReactMethod
    public void goDownLoadAllActivity(int page) {
        // The int "page" extra tells DownLoadAllActivity which tab to show.
        Intent intent = new Intent(mContext, DownLoadAllActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page", page);
        mContext.startActivity(intent);
    }

    /**
     * 获取已经下载完成的课件列表
     *
     * @param courseId
     */
    @ReactMethod
    public void getWareDownloadFinishList(int courseId, Promise promise) {
        // Runs the query inside a transaction on greenDAO's async session thread and resolves the
        // course's wares with second argument 0 as a JSON string.
        WareDaoUtils.getInstance().getDaoManager().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                List<CourseWareModel> list = WareDaoUtils.getInstance()
                        .getWareListByCourse(courseId, 0);
                promise.resolve(new Gson().toJson(list));
            }
        });
    }

    /**
     * 获取已经下载完成的课件列表
     *
     * @param courseId
     */
    @ReactMethod
    public void getWareDownloadList(int courseId, Promise promise) {
        // Same query and JSON result as getWareDownloadFinishList, but run on the shared executor
        // and resolved on the main thread. _onError does nothing with the promise.
        Observable.create(new ObservableOnSubscribe<List<CourseWareModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CourseWareModel>> emitter) throws Exception {
                List<CourseWareModel> list = WareDaoUtils.getInstance()
                        .getWareListByCourse(courseId, 0);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<CourseWareModel>>() {
                    @Override
                    public void _onNext(List<CourseWareModel> list) {
                        promise.resolve(new Gson().toJson(list));
                    }

                    @Override
                    public void _onError(String message, boolean isCancelled) {

                    }
                });
    }

    /**
     * Opens a PDF viewer at the given page. The extra "type" 1 marks a locally downloaded file,
     * per the comment below.
     */
    @ReactMethod
    public void goLookPdf(String pdfUrl, int page) {
        Intent intent = new Intent(mContext, PdfLookActivity.class);
        intent.putExtra("Path", pdfUrl);
        intent.putExtra("page", page);
        //1 本地下载的文件 2 可能只是文件列表 只一个pdf文件
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Opens the document viewer with a fixed title; the page argument is not passed on.
     */
    @ReactMethod
    public void goDocumentLookPdf(String pdfUrl, int page) {
        Intent intent = new Intent(mContext, DocumentLookActivity.class);
        intent.putExtra("fileUrl", pdfUrl);
        intent.putExtra("fileTitle", "公告");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 直播讲义和课件 都已经下载完成
     */
    @ReactMethod
    public void getWareInfoByLessonId(int lessonId, Promise promise) {
        Observable.create(new ObservableOnSubscribe<CourseWareModel>() {
            @Override
            public void subscribe(ObservableEmitter<CourseWareModel> emitter) throws Exception {
                // Looks up the finished record for the lesson, passing the ordinals of the
                // recorded-broadcast ware and handout kinds. The result is resolved as JSON, and a
                // failure rejects with the error message.
                CourseWareModel CourseWareModel = WareDaoUtils.getInstance()
                        .getWareFinishInfo(lessonId, WareEnum.recordedBroadcastWare.ordinal(),
                                WareEnum.recordedBroadcastHandout.ordinal());
                emitter.onNext(CourseWareModel);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<CourseWareModel>() {
                    @Override
                    public void _onNext(CourseWareModel CourseWareModel) {
                        promise.resolve(new Gson().toJson(CourseWareModel));
                    }

                    @Override
                    public void _onError(String message, boolean isCancelled) {
                        promise.reject(new Throwable(message));
                    }
                });
    }

    /**
     * Logs one under the tag "test", then two under the tag one + ":".
     */
    @ReactMethod
    public void log(String one, String two) {
        Log.e("test", one);
        Log.e(one + ":", two + " ");
    }

    /**
     * Acts only on Android P and later with a current Activity on a notched screen; in any other
     * case the call returns silently.
     */
    @ReactMethod
    public void setStateBar(boolean isTrue) {
        Activity activity = getCurrentActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!NotchUtils.hasNotchScreen(activity)) {
                return;
            }
            // Emits a single value on the main thread, so the window change below runs on the UI
            // thread whatever thread the bridge call came from.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // Fetches the current Activity again because it may have changed, or
                            // gone, between the bridge call and this main-thread callback.
                            Activity a = getCurrentActivity();
                            if (a == null) {
                                return;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // getAttributes returns the window's own attribute object, so the
                                // cutout mode is written in place: short edges when isTrue, never
                                // otherwise. addFlags then pushes the updated attributes to the
                                // window.
                                WindowManager.LayoutParams lp = a.getWindow().getAttributes();
                                Log.e("test", "    默认的值:" + lp.layoutInDisplayCutoutMode);
                                if (isTrue) {
                                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                                    Log.e("test", " 设置占用 全屏");
                                } else {
                                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                                    Log.e("test", " 不 全屏");
                                }
                                a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                Log.e("test", "-----sxxx: 设置成功： " + lp.layoutInDisplayCutoutMode);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            Log.e("test", "-----sxxx:" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Resolves false when there is no current Activity, otherwise whether NotchUtils detects a
     * notch.
     */
    @ReactMethod
    public void isNotch(Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.resolve(false);
            return;
        }
        promise.resolve(NotchUtils.hasNotchScreen(activity));
    }

    /**
     * 保存uid
     *
     * @param uid
     */
    @ReactMethod
    public void saveToUid(String uid) {
        CommonSPUtils.getInstance().saveUid(uid);
    }

    /**
     * 清空uid
     */
    @ReactMethod
    public void removeUid() {
        CommonSPUtils.getInstance().removeUid();
    }

    /**
     * 保存token
     *
     * @param token
     */
    @ReactMethod
    public void saveToken(String token) {
        // Saves the token first so the IM re-login can use it. After a successful re-login, a
        // pending push action without "originPath" is dispatched and cleared; one with
        // "originPath" is left for openNativePage.
        CommonSPUtils.getInstance().saveToken(token);
        IMManager.resetLogin(new IMManager.IMManagerCallback() {
            @Override
            public void onSuccess(Object o) {
                if (!StringUtils.isEmpty(MainApplication.getCustomActionStr())) {
                    LogUtil.e("推送消息有值---------------------");
                    if (!MainApplication.getCustomActionStr().contains("originPath")) {
                        UMHelper.getInstance().dealWithAction(mContext, MainApplication.getCustomActionStr(), MainApplication.getChatName());
                        MainApplication.clearCustomActionStr();
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 登出
     */
    @ReactMethod
    public void removeToken() {
        // Logging out clears the stored token and closes any open RecordActivity, ReplayActivity
        // and LiveRoomActivity instances.
        CommonSPUtils.getInstance().removeToken();
        ActivityUtils.finishActivity(RecordActivity.class);
        ActivityUtils.finishActivity(ReplayActivity.class);
        ActivityUtils.finishActivity(LiveRoomActivity.class);
    }

    /**
     * 打开课程目录下载页
     */
    @ReactMethod
    public void openSelectDownloadAct(ReadableMap map) {
        // A missing "courseId" or a failed start is caught and only printed, so the JS call fails
        // silently.
        try {
            int courseId = map.getInt("courseId");
            Intent intent = new Intent(mContext, CourseDownloadDialogActivity.class);
            intent.putExtra("CourseId", courseId);
            intent.putExtra("Page", 0);
            intent.putExtra("LaunchByRN", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下载完成的任务数
     */
    @ReactMethod
    public void getDownloadFinishTotalCount(Promise promise) {
        // Adds up the finished items from every download source. Example: 3 wares + 2 downloads +
        // 1 TalkFun + 0 CC + 4 sources gives 10 as a long, cast to int, then +2 BJY tasks gives
        // 12.
        long wareCount = WareDaoUtils.getInstance().getWareFinishCount();

        long downloadCount = DownLoadInfoDaoUtils.getInstance().queryAllFinishCount();
        List<DownloadInfoMode> talkTunDBFinishList = LiveDaoUtils.getInstance().getTalkTunFinishData();
        // cc直播
        List<TasksManagerModel> ccDBFinishList = LiveDaoUtils.getInstance().getCCFinishData();
        //下载资料
        long sourceCount = SourcesDownLoadInfoUtils.getInstance().getSourceListSize();

        int bjy = BjyDownloadManager.Companion.get().getFinishTask().size();

        int count = (int) (wareCount + downloadCount + talkTunDBFinishList.size() + ccDBFinishList.size() + sourceCount) + bjy;
        promise.resolve(count);
    }

    /**
     * 获取直播完成文件夹列表
     */
    @ReactMethod
    public void getLiveFinishData(String courseId, Promise promise) {
        // courseId arrives as a String here, unlike the int ids of the ware queries; the folder
        // list is resolved as JSON.
        List<LiveFolderInfo> liveFolderFinishList = LiveDaoUtils.getInstance()
                .getLiveFolderInfoListByCourseId(courseId);
        promise.resolve(new Gson().toJson(liveFolderFinishList));
    }

    /**
     * Not exposed to JS directly; shanYanLogin calls it. The promise settles from the open-auth
     * callback, while the login result goes out as an event.
     */
    public void openLoginAuth(String paramStr, Promise promise) {
        final ShanYanUIConfig uiConfig = (ShanYanUIConfig) ConfigUtils.getCJSConfig(CommonApplication.getAppContext(), new OnLoginTypeListener() {
            @Override
            public void onLoginTypeClick(int loginType) {
                // When paramStr is empty it is embedded as a quoted string; otherwise it is
                // inserted raw and must be valid JSON. Example: paramStr {"a":1} with loginType 2
                // gives
                // {"action":"login","params":{"resourceValue":"login","params":{"a":1},"loginType":2}}.
                String resParams = "";
                if (TextUtils.isEmpty(paramStr)) {
                    resParams = "{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\",\"params\":\"" + paramStr + "\",\"loginType\":" + loginType + "}}";
                } else {
                    resParams = "{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\",\"params\":" + paramStr + ",\"loginType\":" + loginType + "}}";
                }
                IntentUtils.goRN(mContext,resParams);
            }
        })[0];
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig);
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
                    @Override
                    public void getOpenLoginAuthStatus(int code, String result) {
                        Log.e("test", "463:"+code+"   "+result);
                        // Code 1000 resolves the promise with an empty string; any other code
                        // rejects with the code as text and the SDK result as the message.
                        if (code == 1000) {
                            promise.resolve("");
                        }else {
                            promise.reject(String.valueOf(code), result);
                        }

                    }
                },
                new OneKeyLoginListener() {
                    @Override
                    public void getOneKeyLoginStatus(int code, String result) {
                        Log.e("test", "468:"+code+"   "+result);
                        // On code 1000, emits "GetOneKeyLoginToken" with JSON {"params": paramStr,
                        // "status": result} and closes the auth page. Code 1011 is ignored, and
                        // every other code shows result as a toast.
                        if (code == 1000) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("params", paramStr);
                            map.put("status", result);
                            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("GetOneKeyLoginToken", new Gson().toJson(map));
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                        }else if (code != 1011) {
                            ToastUtils.showToast(result, mContext);
                        }
                    }
                });
    }

    @ReactMethod
    public void shanYanLogin(String s, Promise promise) {
        openLoginAuth(s, promise);
    }

    /**
     * Resolves "1" only when both Config.CanShanYanLogin flags are true, and "0" otherwise.
     */
    @ReactMethod
    public void canShanYanLogin(Promise promise) {
        if (Config.CanShanYanLogin[0] && Config.CanShanYanLogin[1]) {
            promise.resolve("1");
        }else {
            promise.resolve("0");
        }
    }

    @ReactMethod
    public void initShanYan() {
        // Each false flag triggers its own step: flag 0 runs init and flag 1 fetches phone info.
        // Both calls can be made in one pass.
        if (!Config.CanShanYanLogin[0]) {
            OneKeyLoginManagerUtils.init(mContext);
        }
        if (!Config.CanShanYanLogin[1]) {
            OneKeyLoginManagerUtils.getPhoneInfo(mContext);
        }
    }


    /**
     * Scans only the direct children of root. It returns the text of the first TextView containing
     * "****", or null; a TextView whose hex id equals "7777" is only logged.
     */
    public String list(ViewGroup root) {
        for(int i = 0; i < root.getChildCount(); ++i) {
            View child = root.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                String mChildName = textView.getText().toString();
                if ("7777".equals(Integer.toHexString(textView.getId()))) {
                    Log.e("test", "  "+textView.getText().toString());
                }
                if (mChildName.contains("****")) {
                    return mChildName;
                }
            }
        }
        return null;
    }

    /**
     * position is passed through unchanged to ToastUtils.makeText.
     */
    @ReactMethod
    public void showToast(String msg, String position) {
        ToastUtils.makeText(mContext, msg, position);
    }

    /**
     * 获取崩溃日志
     */
    @ReactMethod
    public void getCrashText(Promise promise) {
        // Resolves whatever crash text CommonSPUtils has stored; removeCrash clears it.
        promise.resolve(CommonSPUtils.getInstance().getError());
    }

    @ReactMethod
    public void removeCrash() {
        CommonSPUtils.getInstance().removeError();
    }


    @ReactMethod
    public void getDarkMode(Promise promise) {
        // getDarkMode reports the current state through Utils.isDarkMode, while setDarkModelType
        // and getDarkModeType only store and read the preference value.
        promise.resolve(Utils.isDarkMode(mContext));
    }

    @ReactMethod
    public void setDarkModelType(int type, Promise promise) {
        CommonSPUtils.getInstance().saveDarkModeType(type);
        promise.resolve("");
    }

    @ReactMethod
    public void getDarkModeType(Promise promise) {
        promise.resolve(CommonSPUtils.getInstance().getDarKModeType());
    }

    @ReactMethod
    public void cameraScan() {
        // Uses the current Activity as launcher; with none, it shows a "please retry" toast and
        // stops.
        Activity activity = mContext.getCurrentActivity();
        if (activity == null) {
            ToastUtils.makeText(mContext, "请重试", "center");
            return;
        }
        Intent intent = new Intent(activity, CameraAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 设置 API_HOST
     *
     * @param baseUrl
     */
    @ReactMethod
    public void setApiHost(String baseUrl) {
        // TextUtils.isEmpty also catches null, so neither null nor "" reaches the reflection call.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        setApiHost("baseUrl", baseUrl);
        baseUrl.contains("app.example");
        baseUrl.contains("https");
    }

    /**
     * Sets the named field by reflection on a new UrlConfig; if the field is static, the write
     * applies to the class. A missing field or a type mismatch is caught and only logged.
     */
    public void setApiHost(String fieldName, String baseUrl) {
        try {
            UrlConfig urlConfig = new UrlConfig();
            Field field = urlConfig.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(urlConfig, baseUrl);
        } catch (Exception e) {
            Log.e("test", "    err:" + e.getMessage());
        }
    }


    /**
     * 持续学习进入正课
     */
    @ReactMethod
    public void isNormalContinueLearn(Promise promise) {
        // One-shot flag: the stored last action is reported as "1" or "0" and then reset to false,
        // so a second call returns "0".
        promise.resolve(CommonSPUtils.getInstance().getLastAction() ? "1" : "0");
        CommonSPUtils.getInstance().saveLastAction(false);
    }

    @ReactMethod
    public void setUserInfo(String userStr) {
        LogUtils.eTag("RN", "RN调用同步用户信息"+userStr);
        // Parses the JS JSON into a UserInfo and hands it to the singleton's reSetUserInfo with
        // false.
        UserInfo userInfo = new Gson().fromJson(userStr , UserInfo.class);
        UserInfo.getInstance().reSetUserInfo(userInfo,false);
    }

    @ReactMethod
    public void removeUserInfo() {
        // Only logs the request; no user info is cleared here.
        LogUtils.eTag("RN", "RN调用移除用户信息");
    }

    @ReactMethod
    public void getPhoneModel(Promise promise) {
        promise.resolve(AppUtil.getSystemModel());
    }


    @ReactMethod
    public void toggleNativeBaseUrl(ReadableMap host) {
        // Reads the int under "development" and stores it as the environment; as the toast says,
        // it takes effect after an app restart.
        int env = host.getInt("development");
        CommonSPUtils.getInstance().saveEnv(env);
        ToastUtils.showToast("切换环境成功，重启APP后生效", mContext);
    }


    /**
     * 显示表单
     */
    @ReactMethod
    public void showFormPush() {
        // Posts EVENT_FORM_PUSH on the event bus; whichever subscriber is registered shows the
        // form.
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_FORM_PUSH));
    }

    /**
     * 显示报告
     */
    @ReactMethod
    public void goLearnReport(int classBoardId, int classroomId, int type) {
        // Passes the three ids through and a fixed last argument of 0.
        LearnReportManager.openLearnReport(mContext, classBoardId, classroomId, type, 0);
    }

    /**
     * 读取粘贴板
     */
    @ReactMethod
    public void readPastedboard() {
        // Clears the first-open flag on every call, but reads the clipboard only after the user
        // has agreed to SDK initialisation.
        KaoPasswordManager.firstOpen = false;
        if (CommonSPUtils.getInstance().getIsAgreeInitSDK()) {
            KaoPasswordManager.getInstance().handleKaoPassword();
        }
    }

    @ReactMethod
    public void openNativePage () {
        // Handles the pending push action that saveToken leaves, the one carrying "originPath". It
        // is cleared before routing, so a second call does nothing.
        if (!StringUtils.isEmpty(MainApplication.getCustomActionStr())) {
            RedirectUrlResponse redirectUrlResponse = new Gson().fromJson(MainApplication.getCustomActionStr(), RedirectUrlResponse.class);
            if (redirectUrlResponse != null && redirectUrlResponse.getOriginPath() != null) {
                MainApplication.clearCustomActionStr();
                // bonusPoint paths without "/store" open PointCenterActivity and "/store" paths
                // open PointMallActivity. When that page is already on top the method returns
                // early, which also skips reportEvent.
                if (redirectUrlResponse.getOriginPath().contains("i/modules/bonusPoint") && !redirectUrlResponse.getOriginPath().contains("i/modules/bonusPoint/store")) {
                    //打开积分页
                    if (MyActivityManager.getInstance().getCurrentActivity() instanceof PointCenterActivity) {
                        return;
                    }
                    JumpUtils.goNext(MyActivityManager.getInstance().getCurrentActivity(), PointCenterActivity.class);
                } else if (redirectUrlResponse.getOriginPath().contains("i/modules/bonusPoint/store")) {
                    //打开商城
                    if (MyActivityManager.getInstance().getCurrentActivity() instanceof PointMallActivity) {
                        return;
                    }
                    JumpUtils.goNext(MyActivityManager.getInstance().getCurrentActivity(), PointMallActivity.class);
                }
                // Reports the action id for any parsed action with an originPath, including paths
                // that matched neither branch.
                KaoPasswordManager.getInstance().reportEvent(redirectUrlResponse.getId());
            }
        }

    }

    /**
     * 获取弹窗是否已经展示
     * @param promise
     */
    @ReactMethod
    public void isShowPasteboardDialogs(Promise promise) {
        // Resolves the static KaoPasswordManager.kaoPasswordShow flag as it is at the time of the
        // call.
        promise.resolve(KaoPasswordManager.kaoPasswordShow);
    }

    @ReactMethod
    public void saveOEM(String oem) {
        // Stores null as an empty string so later readers of BaseConfig.oem get a non-null value.
        BaseConfig.oem = oem == null ? "" : oem;
    }


    /**
     * 群组映射
     */
    @ReactMethod
    public void goGroupFilesPage(ReadableMap paramsObject) {
        // Reads "groupId" as a String and "classroomId" and "classroomType" as ints;
        // GroupFilesActivity receives the group id under the extra "Id".
        Intent intent = new Intent(mContext, GroupFilesActivity.class);
        intent.putExtra("Id", paramsObject.getString("groupId"));
        intent.putExtra("classroomId", paramsObject.getInt("classroomId"));
        intent.putExtra("classroomType", paramsObject.getInt("classroomType"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Returns a fixed package id used to build the store link in goToReview.
     */
    private String getPackageName() {
        return "com.GarriRa.TongKai";
    }

}
