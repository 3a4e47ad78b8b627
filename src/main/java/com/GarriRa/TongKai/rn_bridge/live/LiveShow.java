/*
 * React Native bridge module whose methods, called from JavaScript, open the native download
 * screens and start live or replay playback. LiveCCShow reads room and user fields from the
 * incoming map and picks the replay or live SDK login. It launches the matching player activity
 * from the login callback and passes the fields on as intent extras. LivebaijiayunShow instead
 * hands a Gson-parsed map to LiveSDKWithUI. Every promise in the playback methods is resolved
 * through setFlag, which shares a one-element boolean array with the async callbacks so that each
 * call resolves at most once.
 */
package com.GarriRa.TongKai.rn_bridge.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.util.IntentUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.google.gson.Gson;
import com.zalnotec.bjy_livemodule.LiveSDKWithUI;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.entity.LiveCourseInfo;
import com.ixrovia.common.entity.NativeMapInfo;
import com.ixrovia.common.utils.CommonSPUtils;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveShow extends ReactContextBaseJavaModule {

    /**
     * This is the ReactApplicationContext, not an Activity context, which is why every
     * startActivity call here sets FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    public static final int LIVE_TYPE = 4;
    private int type=LIVE_TYPE;
    private ArrayList<String> idList;
    private ArrayList<String> checkIdList;
    private int listMaxSize = 5;

    public LiveShow(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this exact name, so renaming it breaks every JS
        // call site.
        return "LiveShow";
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another module already registered under the same
        // name instead of failing registration.
        return true;
    }

    @ReactMethod
    public void LiveShow(ReadableMap params, Promise promise) {
        // The params are ignored: every call shows the wrong-format toast and still resolves
        // "success".
        ToastUtils.makeText(mContext, "该视频格式类型错误，联系客服");
        promise.resolve("success");
    }

    @ReactMethod
    public void DownloadList(String params, Promise promise) {
        // The params string is ignored, and the promise resolves as soon as openDownloadAll
        // returns, not when the screen is shown.
        openDownloadAll();
        promise.resolve("success");
    }

    /**
     * 下载列表
     */
    @ReactMethod
    public void openDownloadAll() {
        // When offline, the download list opens with no token check, so cached content stays
        // reachable. Only when online does a missing token divert to the React Native side via
        // IntentUtils.goRN.
        if(!NetMonitor.isNetworkAvailable(mContext)){
            Intent intent = new Intent(mContext, DownLoadAllActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(CommonSPUtils.getInstance().getToken())) {
            IntentUtils.goRN(CommonApplication.getAppContext(), null);
        } else {
            Intent intent = new Intent(mContext, DownLoadAllActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    // 从rn执行到原生 open文档/视频下载界面
    @ReactMethod
    public void openLiveVideoOrPdfDownload(ReadableMap map) {
        try {
            Intent intent = new Intent(mContext, CourseDownloadDialogActivity.class);
            // JavaScript may send courseId as a number or a string. Both are normalised to a
            // string here and parsed back to int below.
            String courseId = map.getType("courseId") == ReadableType.Number
                    ? String.valueOf(map.getInt("courseId")) : map.getString("courseId");
            // An empty courseId returns silently, with no activity started and nothing logged.
            if(TextUtils.isEmpty(courseId))return;
            // A non-numeric courseId throws here. The catch below logs it, and nothing opens.
            intent.putExtra("CourseId", Integer.parseInt(courseId));
            int page = 3;// 视频下载入口默认为视频下载页面
            if ("pdf".equals(map.getString("type"))) {// 当type 为pdf 则打开 pdf tab页
                page = 4;
            }
            intent.putExtra("Page", page);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Any failure in reading the map, parsing or starting the activity is only logged, so
            // the JavaScript caller gets no error signal from this method.
            Log.e("test", "openLiveVideoOrPdfDownload failed", e);
        }
    }

    /**
     * The value is first read as a number. If that throws, for example because it is the string
     * "42", the string is parsed instead, giving 42. A non-numeric string such as "abc" falls
     * through to 0.
     */
    public int getPlayId(String key, ReadableNativeMap map) {
        try {
            return map.getInt(key);
        } catch (Exception e) {
            try {
                return Integer.parseInt(map.getString(key));
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    @ReactMethod
    public void CCDownloadList(String params, Promise promise) {

    }

    @ReactMethod
    public void LiveCCShow(ReadableMap params, Promise promise) {
        // 日志中不输出播放密码
        Map<String, Object> loggable = params.toHashMap();
        // toHashMap gives a separate map, so removing PlayPass here leaves params untouched and
        // PlayPass is still read further down.
        loggable.remove("PlayPass");
        String s = loggable.toString();
        Log.e("test", "" + s);
        // A one-element array lets the anonymous login listeners flip the flag that setFlag
        // checks, which a plain local boolean could not.
        final boolean[] flag = {false};
        // "uid" and "UserID" are separate keys. UserID goes into the SDK login info, while the
        // value from "uid" is only forwarded as an intent extra.
        String UserId = params.hasKey("uid") ? params.getString("uid") : "";
        String UserID = params.hasKey("UserID") ? params.getString("UserID") : "";
        String RoomID = params.hasKey("RoomID") ? params.getString("RoomID") : "";
        boolean free = false;
        try {
            // free is true only when "free" is the number 1. A non-numeric value makes getInt
            // throw, and the empty catch leaves free false.
            free = params.hasKey("free") ? params.getInt("free") == 1 ? true : false : false;
        } catch (Exception e) {
        }
        String ViewerName = params.hasKey("ViewerName") ? params.getString("ViewerName") : "";
        String RecordId = params.hasKey("RecordId") ? params.getString("RecordId") : "";
        String LiveId = params.hasKey("LiveId") ? params.getString("LiveId") : "";
        String PlayPass = params.hasKey("PlayPass") ? params.getString("PlayPass") : "";
        String ReceivingInformation = params.hasKey("ReceivingInformation") ? params.getString("ReceivingInformation") : "";
        String ReceivingIntro = params.hasKey("ReceivingIntro") ? params.getString("ReceivingIntro") : "";
        String Title = params.hasKey("Title") ? params.getString("Title") : "";
        String startTime = params.hasKey("startTime") ? params.getString("startTime") : "";
        String endTime = params.hasKey("endTime") ? params.getString("endTime") : "";
        String FaceUrl = params.hasKey("FaceUrl") ? params.getString("FaceUrl") : "";
        String teacherName = params.hasKey("TeacherName") ? params.getString("TeacherName") : "";
        // The course info is built for both branches but is only put into the replay intent.
        LiveCourseInfo liveCourseInfo = getLiveCourseInfo(params);
        boolean fromContinueLearning = params.hasKey("fromContinueLearning") ? params.getBoolean("fromContinueLearning") : false;
        int MediaId = 0;
        // A MediaId string that does not parse, such as "abc", prints a stack trace and leaves
        // MediaId at 0.
        if (params.hasKey("MediaId")) {
            if (params.getType("MediaId") == ReadableType.Number) {
                MediaId = params.getInt("MediaId");
            } else if (params.getType("MediaId") == ReadableType.String) {
                try {
                    MediaId = Integer.parseInt(params.getString("MediaId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        /*-------------------------点播-------------------------*/
        //liveId	回放房间ID	enterRoom
        //recordId	回放ID	enterRoom
        if (!TextUtils.isEmpty(LiveId) && !TextUtils.isEmpty(RecordId)) {
            ReplayLoginInfo loginInfo = new ReplayLoginInfo();
            loginInfo.setUserId(UserID);
            loginInfo.setRoomId(RoomID);
            loginInfo.setLiveId(LiveId);
            loginInfo.setRecordId(RecordId);
            loginInfo.setViewerName(ViewerName);
            loginInfo.setViewerToken(PlayPass);
            String finalUserID = UserId;
            String finalRecordId = RecordId;
            // MediaId is reassigned above, so it is not effectively final and needs this copy to
            // be captured by the listener.
            int finalMediaId = MediaId;
            String finalTitle = Title;
            boolean finalFromContinueLearning = fromContinueLearning;
            // startLogin returns at once. The promise is settled only in onLogin or onException,
            // so JavaScript waits until the SDK answers.
            DWLiveReplay.getInstance().startLogin(loginInfo,new DWLiveReplayLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo) {
                    Intent intent = new Intent(mContext, ReplayPlayDocActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("userId", finalUserID);
                    intent.putExtra("recordId", finalRecordId);
                    intent.putExtra("MediaId", finalMediaId);
                    intent.putExtra("Title", finalTitle);
                    intent.putExtra("liveInfo", liveCourseInfo);
                    intent.putExtra("fromContinueLearning", finalFromContinueLearning);
                    mContext.startActivity(intent);
                    // Success resolves with an empty string and failure with a message. Neither
                    // path rejects, so JavaScript must tell them apart by the resolved value.
                    setFlag(promise, flag, "");
                }
                @Override
                public void onException(DWLiveException e) {
                    // The toast is posted to the UI thread so it works whichever thread the SDK
                    // runs this callback on.
                    ToastUtils.toastOnUiThread("获取直播信息失败", mContext);
                    setFlag(promise, flag, "获取直播信息失败");
                }
            });
            /*---------------------直播-------------------------------*/
            //userId	用户id	login
            //roomId	房间ID	login
        } else if (!TextUtils.isEmpty(RoomID) && !TextUtils.isEmpty(UserID)) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setUserId(UserID);
            loginInfo.setRoomId(RoomID);
            loginInfo.setViewerName(ViewerName);
            loginInfo.setViewerToken(PlayPass);
            String finalUserId = UserId;
            String finalReceivingInformation = ReceivingInformation;
            String finalReceivingIntro = ReceivingIntro;
            int finalMediaId1 = MediaId;
            String finalTitle1 = Title;
            String finalStartTime = startTime;
            String finalEndTime = endTime;
            String finalFaceUrl = FaceUrl;
            String finalTeacherName = teacherName;
            // free is reassigned inside the try above, so it needs this effectively final copy for
            // capture, like MediaId.
            boolean finalFree = free;
            boolean finalFromContinueLearning1 = fromContinueLearning;
            DWLive.getInstance().startLogin(loginInfo,new DWLiveLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                    Intent intent = new Intent(mContext, LivePlayDocActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("UserId", finalUserId);
                    intent.putExtra("ReceivingInformation", finalReceivingInformation);
                    intent.putExtra("ReceivingIntro", finalReceivingIntro);
                    intent.putExtra("MediaId", finalMediaId1);
                    intent.putExtra("Title", finalTitle1);
                    intent.putExtra("startTime", finalStartTime);
                    intent.putExtra("endTime", finalEndTime);
                    intent.putExtra("faceUrl", finalFaceUrl);
                    intent.putExtra("teacherName", finalTeacherName);
                    intent.putExtra("free", finalFree);
                    intent.putExtra("fromContinueLearning", finalFromContinueLearning1);
                    mContext.startActivity(intent);
                    setFlag(promise, flag, "");
                }

                @Override
                public void onException(DWLiveException e) {
                    // The user sees the SDK's exception message, but JavaScript only gets the
                    // fixed string "onException".
                    ToastUtils.toastOnUiThread("获取直播信息失败：" + e.getMessage(), mContext);
                    setFlag(promise, flag, "onException");
                }
            });
        } else {
            // Neither the replay pair nor the live pair is complete, so no login is attempted and
            // the promise resolves at once with the failure text.
            setFlag(promise, flag, "获取直播信息失败");
        }
    }

    @ReactMethod
    public void LivebaijiayunShow(ReadableMap params, Promise promise) {
        final boolean[] flag = {false};
        LogUtils.eTag("live", "RN传过来的直播间信息");
        // Gson reads the map's string form as JSON into NativeMapInfo. Only its liveInfo part
        // decides which room is entered.
        if (StringUtils.isEmpty(params.toString())) {
            setFlag(promise, flag, "onException");
            return;
        }
        NativeMapInfo nativeMapInfo = new Gson().fromJson(params.toString(), NativeMapInfo.class);
        // Replay needs both recordId and recordToken to be non-empty. If either is missing, the
        // same info is used to enter a live room.
        if (!StringUtils.isEmpty(nativeMapInfo.getLiveInfo().getRecordId())
                && !StringUtils.isEmpty(nativeMapInfo.getLiveInfo().getRecordToken())) {
            /*-----------------点播---------------------*/
            LiveSDKWithUI.enterReplayRoom(mContext, nativeMapInfo.getLiveInfo());
        } else {
            /*-----------------直播-----------------*/
            LiveSDKWithUI.enterRoom(mContext, nativeMapInfo.getLiveInfo());
        }
        // The promise resolves with the success text right after the hand-off, whether or not
        // entering the room later works.
        setFlag(promise, flag, "获取直播信息成功");
    }
    /**
     * The request posts a JSON body with resourceID, jumpParameters and a fixed studyType of 1. It
     * runs on the io scheduler, and the result is observed on the main thread, where success is
     * only logged.
     */
    private void addRecord(int resourceID,String jumpParameters){
        EduApi studyApi = RetrofitClient.getInstance().create(EduApi.class);
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        params.put("resourceID", resourceID);
        params.put("jumpParameters", jumpParameters);
        params.put("studyType", 1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gson.toJson(params));
        studyApi.addRecord(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> {
                    if (result.isOk()) {
                        LogUtil.e("添加用户学习记录成功");
                    }
                }).subscribe();
    }

    /**
     * The first call resolves the promise and sets the flag. Any later call for the same flag is
     * logged and ignored, so each promise is resolved at most once.
     */
    private void setFlag(Promise promise, boolean[] flag, String s) {
        if (flag[0]) {
            Log.e("test", "promise 方法已经调用过了");
            return;
        }
        flag[0] = true;
        promise.resolve(s);
    }

    /**
     * One try block wraps every read, so the first failing read stops the rest. For example, a
     * string courseId "12" makes getInt throw after lessonIndex, courseImg and courseName are set,
     * leaving cacheID through mediaId unset in the returned object.
     */
    private LiveCourseInfo getLiveCourseInfo(ReadableMap params) {
        LiveCourseInfo liveInfo = new LiveCourseInfo();
        try {
            // 所在的课程小节可播放视频中index
            if (params.hasKey("lessonIndex")) {
                liveInfo.setLessonIndex(params.getInt("lessonIndex"));
            }
            if (params.hasKey("courseImg")) {
                liveInfo.setCourseImg(params.getString("courseImg"));
            }
            if (params.hasKey("courseName")) {
                liveInfo.setCourseName(params.getString("courseName"));
            }
            if (params.hasKey("courseId")) {
                liveInfo.setCourseId(params.getInt("courseId"));
            }
            if (params.hasKey("cacheID")) {
                liveInfo.setCacheID(params.getInt("cacheID"));
            }
            // The keys here are read independently of LiveCCShow. teacherName is lower-case here
            // but "TeacherName" there, so the two can carry different values.
            if (params.hasKey("startTime")) {
                liveInfo.setStartTime(params.getString("startTime"));
            }
            if (params.hasKey("endTime")) {
                liveInfo.setEndTime(params.getString("endTime"));
            }
            if (params.hasKey("teacherName")) {
                liveInfo.setTeacherName(params.getString("teacherName"));
            }
            if (params.hasKey("mediaId")) {
                // mediaId is read as an int and stored as its string form, for example 7 becomes
                // "7". This lower-case key is separate from the "MediaId" that LiveCCShow reads.
                liveInfo.setMediaId(String.valueOf(params.getInt("mediaId")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("test", "---->" + e.getMessage());
        }
        return liveInfo;
    }
}
