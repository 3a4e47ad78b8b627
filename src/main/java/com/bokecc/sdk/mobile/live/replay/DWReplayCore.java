/*
 * Runs one replay session as a process-wide singleton. setLoginParams stores the identifiers, and
 * startLogin fetches the session, template, room, viewer, live data and socket push address on a
 * background thread. Then start() prepares once: it loads the replay data and the play address,
 * starts the player and connects the socket. When the template enables the document and a DocView
 * is attached, a one-second timer keeps document pages and drawings in step with the player
 * position. The flags prepared, shouldResume and stopped connect start, pause, stop, play errors
 * and the background callback, and onDestroy releases everything and clears the singleton.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWHttpRequest;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.eventbus.Subscribe;
import com.bokecc.sdk.mobile.live.eventbus.ThreadMode;
import com.bokecc.sdk.mobile.live.logging.LogHelper;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.data.ReplayChatQAHandler;
import com.bokecc.sdk.mobile.live.replay.data.ReplayDrawHandler;
import com.bokecc.sdk.mobile.live.replay.data.ReplayMainInfoHandler;
import com.bokecc.sdk.mobile.live.replay.drm.DESUtil;
import com.bokecc.sdk.mobile.live.replay.drm.DWDRMServer;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayResultInfo;
import com.bokecc.sdk.mobile.live.replay.message.PlayMessage;
import com.bokecc.sdk.mobile.live.replay.net.SocketManager;
import com.bokecc.sdk.mobile.live.replay.net.URLManager;
import com.bokecc.sdk.mobile.live.replay.net.UrlCallback;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.utils.ForegroundCallbacks;
import com.bokecc.sdk.mobile.live.response.DWResponse;
import com.bokecc.sdk.mobile.live.socket.SocketIOHelper;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.util.LogUtil;
import com.bokecc.sdk.mobile.live.util.NetworkUtils;
import com.bokecc.sdk.mobile.live.util.VersionReportHelper;
import com.bokecc.sdk.mobile.live.widget.DocImageView;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.sdk.mobile.live.widget.DocWebView;
import com.bokecc.sdk.mobile.live.widget.DocWebViewClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放playback
 */
public class DWReplayCore {
    private static final String TAG = "DWReplayCore";
    // 上下文
    private Context context;
    // host地址
    private String host = "https://view.example";
    // room id
    private String roomId;
    // user id
    private String userId;
    // live id
    private String liveId;
    // record id
    private String recordId;
    // login url
    private String loginUrl = host + "/api/callback/login";
    // sessionid
    private String sessionId;
    //加密的回放id
    private String encryptRecordVideoId;
    //加密的回放id
    private String encryptRecordId;
    // 是否是安全域名
    private boolean secureMode = false;
    //接口请求超时时间
    private int requestTimeout = 10000;

    //登录参数
    private Map<String, String> loginParams = new HashMap<String, String>();
    /**
     * Gets onLogin after a successful parse, or onException when the login thread fails; both are
     * called on that background thread.
     */
    private DWLiveReplayLoginListener loginListener;

    /**
     * Kept as given, but the image and web views below are taken from it only when the template's
     * pdfView is "1" after login.
     */
    private DocView docView;
    private DocImageView docImageView;
    private DocWebView docWebView;
    //标记docView是否添加进来了
    private boolean docInitialized = false;

    /**
     * Built in parseLoginResult; start() connects the socket with it, and the background callback
     * disconnects it.
     */
    private String pusherUrl;
    /**
     * Created and started once, on the login path when a login listener is set; its local port is
     * used to build a proxy play URL when the replay info carries a pcm token.
     */
    private DWDRMServer drmServer;
    private ReplayPlayer player;

    /**
     * Taken from the login data, and 1 when the key is missing.
     */
    private int drawRequestTime;

    // 主文件handler
    private ReplayMainInfoHandler mainInfoHandler;

    /**
     * Recreated on each initReplay that has a session; requests chat and Q&A only when the
     * template enables them.
     */
    private ReplayChatQAHandler chatQAHandler;

    /**
     * Recreated with the chat handler; its draw data is always requested and then drawn by
     * syncDocPosition.
     */
    private ReplayDrawHandler drawHandler;
    //回放Play地址和Token
    private ReplayResultInfo replayResultInfo;
    // 定时更新时间
    private TimerTask positionTask;
    /**
     * Single timer thread for the document sync task; onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    // 自定义监听器
    private DWLiveReplayListener replayListener;

    // 网络请求工具类
    private URLManager urlManager;
    // socket网络请求工具类
    private SocketManager socketManager;

    /**
     * This and the next three fields stay null until parseLoginResult fills them.
     */
    private Viewer viewer;

    private ReplayLiveInfo replayLiveInfo;

    private TemplateInfo templateInfo;

    private RoomInfo roomInfo;

    /******** 用于判断文档向前向后翻页 **********/
    // 前一秒记录位置
    private long previousPosition = 0;

    // 播放器播放标记
    private boolean prepared = false;
    //是否在后台播放
    private boolean inBackgroundPlay = false;
    //是否已停止播放
    private boolean stopped = false;
    /**
     * Starts true. pause() and play errors clear it and start() sets it again, so resume()
     * restarts playback only if nothing paused or failed it since.
     */
    private boolean shouldResume = true;

    /**
     * Set to null by onDestroy, so the next getInstance builds a fresh core.
     */
    private static DWReplayCore instance = null;

    /**
     * Registering on the event bus is what lets onPlayError receive PlayMessage events for this
     * instance.
     */
    private DWReplayCore() {
        //注册事件
        CCEventBus.getDefault().register(this);
        //初始化urlManager
        urlManager = URLManager.getInstance();
        //socket管理类
        socketManager = new SocketManager();
        //初始化播放器
        player = new ReplayPlayer();
        //监听应用前后台切换
        ForegroundCallbacks.get(DWLiveEngine.getInstance().getContext()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {

            }

            // 已停止且非后台播放时断开socket
            @Override
            public void onBecameBackground() {
                // Drops the socket only after a plain stop(); stop(true) leaves stopped unchanged,
                // so background playback keeps its connection.
                if (stopped && !inBackgroundPlay) {
                    if (null != socketManager) {
                        socketManager.disConnectSocket(pusherUrl);
                    }
                }
            }
        });
    }

    /**
     * Double-checked creation: it locks on DWLiveReplay.class, and the second null check keeps two
     * racing threads from both constructing a core.
     */
    public static DWReplayCore getInstance() {
        if (null == instance) {
            synchronized (DWLiveReplay.class) {
                if (null == instance) {
                    instance = new DWReplayCore();
                }
            }
        }
        return instance;
    }

    /**
     * POSTING mode runs this on whichever thread posted the message. Clearing prepared lets the
     * next start() run prepare again, and clearing shouldResume stops resume() from restarting on
     * its own.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPlayError(PlayMessage playMessage) {
        LogUtil.e(TAG, "onPlayError");
        prepared = false;
        shouldResume = false;
    }

    /**
     * 给SDK设置回调监听、房间号、userId、回放Id等信息
     *
     * @param replayLoginInfo 设置回放登录参数
     */
    public void setLoginParams(DWLiveReplayLoginListener authListener, ReplayLoginInfo replayLoginInfo) {
        //清空登录参数
        if (null != loginParams) {
            // Clearing before the null check means a null login info leaves the parameters empty
            // instead of keeping the previous login's.
            loginParams.clear();
        }
        if (null == replayLoginInfo) {
            Log.e(TAG, "login info is null...");
            return;
        }
        // Missing ids are only logged; the values are still stored and sent, so the server decides
        // whether the login fails.
        if (TextUtils.isEmpty(replayLoginInfo.getRoomId()) || TextUtils.isEmpty(replayLoginInfo.getUserId())) {
            Log.e(TAG, "roomid or userid is empty...");
        }
        if (TextUtils.isEmpty(replayLoginInfo.getLiveId()) && TextUtils.isEmpty(replayLoginInfo.getRecordId())) {
            Log.e(TAG, "liveId and recordid is empty...");
        }
        // The listener is kept only when the login info is non-null, because the early return
        // skips this.
        this.loginListener = authListener;

        this.userId = replayLoginInfo.getUserId();
        this.roomId = replayLoginInfo.getRoomId();
        this.liveId = replayLoginInfo.getLiveId();
        this.recordId = replayLoginInfo.getRecordId();
        // 参数添加
        if (null == loginParams) {
            loginParams = new HashMap<String, String>();
        }
        loginParams.put("userid", this.userId);
        loginParams.put("roomid", this.roomId);
        loginParams.put("liveid", this.liveId);
        loginParams.put("recordid", this.recordId);
        loginParams.put("viewername", replayLoginInfo.getViewerName());
        loginParams.put("viewertoken", replayLoginInfo.getViewerToken());
        //拼接版本信息
        VersionReportHelper.appendReplayVersionInfo(loginParams);
        // groupid is sent only when non-empty; all other keys are put even when their values are
        // null.
        if (!TextUtils.isEmpty(replayLoginInfo.getGroupId())) {
            loginParams.put("groupid", replayLoginInfo.getGroupId());
        }
    }

    /**
     * Login runs on a new thread. JSON errors are reported as PROCESS_FAIL and DWLiveException is
     * passed on unchanged, both through the login listener.
     */
    public void startLogin() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //写入日志
                    LogHelper.getInstance().writeLog("执行回放直播间登录操作");

                    requestLogin();
                } catch (JSONException e) {
                    //写入日志
                    LogHelper.getInstance().writeLog("登录回放直播间失败，JSONException 错误信息" + e.getLocalizedMessage());
                    if (null != loginListener) {
                        loginListener.onException(new DWLiveException(ErrorCode.PROCESS_FAIL, "参数错误"));
                    }
                } catch (DWLiveException e) {
                    //写入日志
                    LogHelper.getInstance().writeLog("登录回放直播间失败，DWLiveException 错误信息" + e.getLocalizedMessage());
                    if (null != loginListener) {
                        loginListener.onException(e);
                    }
                }
            }
        });
        thread.start();
    }

    //https 登录操作，获取结果
    private void requestLogin() throws JSONException, DWLiveException {
        long startTime = System.currentTimeMillis();
        // The address comes from URLManager.host(), not from the host or loginUrl fields of this
        // class.
        String url = URLManager.host() + "/api/callback/login?" + HttpUtil.createQueryString(loginParams);
        String result = DWHttpRequest.retrieve(url, requestTimeout);

        LogUtil.d(TAG, "login url :" + url);
        LogUtil.d(TAG, "DWLiveReplay login end :spend time:" + (System.currentTimeMillis() - startTime));
        parseLoginResult(result);
    }

    //解析登录返回结果
    private void parseLoginResult(String result) throws JSONException, DWLiveException {
        // 判空
        if (null == result) {
            //写入日志
            LogHelper.getInstance().writeLog("登录回放直播间失败，result = null");
            // A null body from the request is reported as a network error rather than a parse
            // error.
            throw new DWLiveException(ErrorCode.NETWORK_ERROR, "网络问题");
        }

        //创建返回结果 JSONObject 对象
        JSONObject resultJsonObject = new JSONObject(result);
        // getBoolean throws JSONException when "success" is missing, and startLogin turns that
        // into a PROCESS_FAIL.
        boolean isSuccess = resultJsonObject.getBoolean("success");
        if (!isSuccess) {
            //写入日志
            LogHelper.getInstance().writeLog("登录回放直播间失败，!isSuccess");
            // On a failed login the server's own "msg" text becomes the exception message.
            throw new DWLiveException(ErrorCode.NETWORK_ERROR, resultJsonObject.getString("msg"));
        }

        JSONObject datasJsonObject = resultJsonObject.getJSONObject("datas");
        JSONObject pusherNodeJsonObject = datasJsonObject.getJSONObject("pusherNode");

        // play and replay data requests depend on this; initReplay stops early while it is still
        // null.
        sessionId = datasJsonObject.getString("sessionId");

        // 模板信息
        JSONObject templateJSONObject = datasJsonObject.getJSONObject("template");
        templateInfo = new TemplateInfo(templateJSONObject);

        //encryptRecordvideoId在JSONObject回放
        JSONObject recordJSONObject = datasJsonObject.getJSONObject("live");
        // The "live" object is read twice: once here for the encrypted video id and again below to
        // build ReplayLiveInfo.
        encryptRecordVideoId = recordJSONObject.getString("encryptRecordvideoId");
        encryptRecordId = datasJsonObject.getString("encryptRecordId");

        // Room
        JSONObject roomJSONOject = datasJsonObject.getJSONObject("room");
        roomInfo = new RoomInfo(roomJSONOject);

        // viewer
        JSONObject viewerJSONObject = datasJsonObject.getJSONObject("viewer");
        viewer = new Viewer(viewerJSONObject);

        //直播间信息
        JSONObject liveJSONObject = datasJsonObject.getJSONObject("live");
        replayLiveInfo = new ReplayLiveInfo(liveJSONObject);
        //drawRequestTime
        if (datasJsonObject.has("drawRequestTime")) {
            // When the key is present the server value is used as is; otherwise 1.
            drawRequestTime = datasJsonObject.getInt("drawRequestTime");
        } else {
            drawRequestTime = 1;
        }

        // pusherUrl is assigned before onLogin is called, so a start() called from inside
        // onLogin connects the socket with the current value.
        String nsp = roomJSONOject.optString("encryptId");
        pusherUrl = SocketIOHelper.getReplayPusherUrl(pusherNodeJsonObject, sessionId, secureMode, "primary", nsp);

        // The DRM server starts only here and only with a listener, so it is already listening if
        // the listener starts playback from onLogin.
        if (null != loginListener) {
            startDrmServer();
            loginListener.onLogin(templateInfo);
        }
        Log.d(TAG, "parseLoginResult: sessionId:" + sessionId);
        // docWebView is set only after a login, so this applies the new room's fit-width mode to a
        // web view attached during an earlier login.
        if (null != docWebView) {
            docWebView.setDocFitWidth(isDocFitWidth());
        }
    }

    public void initPlayer() {
        if (null != player) {
            player.initPlayer();
        }
    }
    /**
     * 初始化回放数据并请求回放地址
     */
    private void prepare() {
        // The flag keeps repeated start() or resume() calls from reloading data; a play error or a
        // failed replay-info request clears it so a later start retries.
        if (!prepared) {
            if (!NetworkUtils.isNetworkAvailable(DWLiveEngine.getInstance().getContext())) {
                // Offline: posts a PlayMessage and leaves prepared false, so the next start()
                // tries again.
                CCEventBus.getDefault().post(new PlayMessage(2));
            } else {
                // Set before the asynchronous work starts, so a second start() during loading does
                // not start another load.
                prepared = true;
                //初始化回放数据
                initReplay();
                //请求回放地址
                requestReplayInfo();
            }
        }
    }

    /**
     * Calling this before login leaves pusherUrl null and the session null, so initReplay stops
     * early but the play-address request is still made.
     */
    public void start() {
        prepare();

        if (null != player) {
            player.start();
        }
        if (null != socketManager) {
            socketManager.initSocketIO(pusherUrl);
        }
        stopped = false;
        shouldResume = true;
    }

    /**
     * Called when the host resumes; it has no effect after pause() or a play error.
     */
    public void resume() {
        if (shouldResume) {
            start();
        }
    }

    /**
     * Clearing shouldResume first means a later resume() will not undo this explicit pause.
     */
    public void pause() {
        shouldResume = false;
        if (null != player) {
            player.pause();
        }
    }

    public void stop() {
        this.stop(false);
    }

    /**
     * 停止播放
     *
     * @param playInBackground 是否在后台播放
     */
    public void stop(boolean playInBackground) {
        // stop(true) only records background play: the player keeps running and stopped is not
        // set, so going to the background does not disconnect the socket.
        this.inBackgroundPlay = playInBackground;

        if (!playInBackground) {
            if (null != player) {
                player.pause();
            }

            stopped = true;
        }
    }
    /**
     * 初始化回放信息
     */
    private void initReplay() {
        // Without an attached document view docWebView is still null here, so loadHomePage only
        // writes a log entry.
        if (!docInitialized) {
            loadHomePage();
        }
        // Returning here skips the chat, draw and document loading, but prepare still goes on to
        // request the play address.
        if (sessionId == null) {
            LogHelper.getInstance().writeLog("开始回放失败，sessionId == null");
            return;
        }
        //聊天和问答处理器
        chatQAHandler = new ReplayChatQAHandler();
        //画笔处理
        drawHandler = new ReplayDrawHandler();

        // Main info is still fetched without a document view, with the first-load flag false.
        if (!docInitialized) {
            loadMainInfo(false);
        }

        // Chat, Q&A and draw requests run on their own thread so start() returns at once; JSON
        // failures reach the replay listener.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    requestReplayData();
                } catch (JSONException e) {
                    LogHelper.getInstance().writeLog("开始回放失败，JSONException：" + e.getLocalizedMessage());
                    notifyException(new DWLiveException(ErrorCode.PROCESS_FAIL, "返回信息失败"));
                }
            }
        });
        thread.start();
    }

    /**
     * Stores the application context so the core does not keep an Activity alive.
     */
    public void setReplayParams(DWLiveReplayListener listener, Context context) {
        this.context = context.getApplicationContext();
        this.replayListener = listener;
    }


    // 设置docView
    public void setReplayDocView(DocView docView) {
        this.docView = docView;
        // Wires the document only after login, because templateInfo is null until then; calling
        // this earlier stores the view and leaves the rest to initReplay.
        if (templateInfo != null && "1".equals(templateInfo.getPdfView()) && docView != null) {
            docImageView = docView.getImageView();
            docWebView = docView.getWebView();
            // Turns on the image view's fast-document mode before the home page starts loading.
            docImageView.setFastDoc(true);
            docInitialized = true;
            loadHomePage();
            //监听home page加载状态
            docWebView.getDocWebViewClient().setHomePageLoadListener(new DocWebViewClient.HomePageLoadListener() {

                @Override
                public void onHomePageLoaded() {
                    // mainInfoHandler is assigned inside the loadMainInfo thread, so a home page
                    // that finishes first finds it null and is not reported to the handler.
                    if (null != mainInfoHandler) {
                        mainInfoHandler.notifyHomePageLoaded();
                    }

                }

                @Override
                public void onHomePageError() {
                    LogUtil.e(TAG, " onHomePageError");
                }
            });
        }

        // docInitialized stays true after a first successful call, so later calls reload main info
        // even when the new view does not qualify.
        if (docInitialized) {
            loadMainInfo(true);
        }
    }

    //加载DWReplayMainInfoHandler
    private void loadMainInfo(final boolean isFirstLoadDocView) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The handler is assigned on this worker thread, so other code sees it as null
                // until the thread runs; resetDocInfo and syncDocPosition check for that.
                mainInfoHandler = new ReplayMainInfoHandler();
                mainInfoHandler.setFirstLoadDocView(isFirstLoadDocView);
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", userId);
                params.put("roomid", roomId);
                params.put("liveid", liveId);
                // recordid is sent only when non-empty, as in requestReplayData.
                if (!TextUtils.isEmpty(recordId)) {
                    params.put("recordid", recordId);
                }
                try {
                    mainInfoHandler.setReplayParams(secureMode, params);
                    // The handler gets the document view only when the template enables the
                    // document and a view is attached.
                    if (templateInfo != null && "1".equals(templateInfo.getPdfView()) && docView != null) {
                        mainInfoHandler.setDocView(docView);
                    }
                    // The replay listener is passed on so main-info results and errors reach the
                    // host app.
                    mainInfoHandler.requestMainInfo(context, replayListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyException(new DWLiveException(ErrorCode.PROCESS_FAIL, "返回信息失败"));
                }

            }
        });
        thread.start();
    }

    /**
     * 加载首页
     */
    private void loadHomePage() {
        // The load is posted to the web view's own thread; roomInfo is set by then, because
        // docWebView is only assigned after login.
        if (null != docWebView) {
            docWebView.post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.getInstance().writeLog("run initWebViewHomePage method");
                    // displayMode carries the room's document display mode, and t changes on every
                    // load so each request has a different URL.
                    docWebView.loadUrl("https://image.example/dpforandroid/dp.html?displayMode=" + roomInfo.getDocumentDisplayMode() + "&t=" + System.currentTimeMillis());
                }
            });
        } else {
            LogHelper.getInstance().writeLog("Run initWebViewHomePage, but WebView is null");
        }
    }

    /**
     * 横竖屏切换
     */
    public void docApplyNewConfig(Configuration newConfig) {
        // templateInfo is null until login completes.
        if (null != docView && null != templateInfo && "1".equals(templateInfo.getPdfView())) {
            docView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 请求视频链接信息
     */
    private void requestReplayInfo() {
        if (null != urlManager) {
            // On success it stores the result and starts playback; on error it clears prepared so
            // the next start() asks again.
            urlManager.getRePlayInfo(userId, encryptRecordVideoId, encryptRecordId, new UrlCallback() {
                @Override
                public void onResultOk(DWResponse info) {
                    onReplayInfoLoaded((ReplayResultInfo) info);
                }

                public void onReplayInfoLoaded(ReplayResultInfo info) {
                    LogUtil.d(TAG, "get replayInfo success");
                    replayResultInfo = info;
                    startPlayback();
                }

                @Override
                public void onError(DWResponse code) {
                    LogUtil.d(TAG, "get replayInfo error, code:" + code.getCode() + ",msg:" + code.getMsg());
                    // Clearing prepared here is what lets a later start() retry after a failed
                    // address request.
                    prepared = false;
                    notifyException(new DWLiveException(ErrorCode.NETWORK_ERROR, code.getMsg()));
                }
            });
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // 存在url链接
        if (replayResultInfo != null && null != replayResultInfo.getPlayUrl() && player != null) {
            // 统计回放播放信息
            Map<String, String> extra = new HashMap<>();
            // Statistics use the raw ids from the login parameters but the encrypted record id
            // from the login response.
            extra.put("userid", loginParams.get("userid"));
            extra.put("roomid", loginParams.get("roomid"));
            extra.put("recordid", encryptRecordId);
            player.initStatisticsParams(extra);
            String playUrl;
            if (secureMode && !TextUtils.isEmpty(replayResultInfo.getSecurePlayUrl())) {
                if (TextUtils.isEmpty(replayResultInfo.getPcmToken())) {
                    playUrl = replayResultInfo.getSecurePlayUrl();
                } else {
                    playUrl = "http://127.0.0.1:" + getDrmServerPort() + "/?url=" + URLEncoder.encode(replayResultInfo.getPlayUrl());
                    DESUtil.token = replayResultInfo.getPcmToken();
                    drmServer.reset();
                }
            } else {
                if (TextUtils.isEmpty(replayResultInfo.getPcmToken())) {
                    playUrl = replayResultInfo.getPlayUrl();
                } else {
                    playUrl = "http://127.0.0.1:" + getDrmServerPort() + "/?url=" + URLEncoder.encode(replayResultInfo.getPlayUrl());
                    DESUtil.token = replayResultInfo.getPcmToken();
                    drmServer.reset();
                }
            }
            // The player is reset before the new URL is set, so a retried or repeated play starts
            // clean.
            player.reset();
            // 设置链接地址
            player.setPlayUrl(playUrl);
            // 准备播放
            player.preparePlayer();
        }
    }

    public DWPlayer getPlayer() {
        return player;
    }

    /**
     * Created once per core; if start() throws IOException, the trace is printed and the server
     * object is kept anyway.
     */
    private void startDrmServer() {
        if (null == drmServer) {
            drmServer = new DWDRMServer();
            try {
                drmServer.start();

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    private int getDrmServerPort() {
        return drmServer.getPort();
    }

    /**
     * 请求回放数据
     * 包括聊天、问答、文档配置
     * 以及画笔数据，供后续回放进行数据初始化
     *
     * @throws JSONException
     */
    private void requestReplayData() throws JSONException {

        // 参数信息
        Map<String, String> params = new HashMap<>();
        // Same parameter rules as loadMainInfo: recordid only when non-empty.
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        if (!TextUtils.isEmpty(recordId)) {
            params.put("recordid", recordId);
        }
        //请求聊天和问答
        // 判断是否具有聊天和问答
        if ("1".equals(templateInfo.getChatView()) || "1".equals(templateInfo.getQaView())) {
            chatQAHandler.setReplayParams(params);
            chatQAHandler.requestChatQa(replayListener);
        }

        // 获取画笔数据
        drawHandler.setReplayParams(params);
        drawHandler.requestDraw();
        // 判断是否展示白板
        if ("1".equals(templateInfo.getPdfView()) && docView != null) {
            resetDocInfo();
            startDocSyncTimer();
        }
        // 通知回调监听器初始化完成
        if (null != replayListener) {
            replayListener.onInitFinished();
        }
    }

    //docInfo&drawHandler 重置
    private void resetDocInfo() throws JSONException {
        // Each handler may still be null here, for example before the main-info thread has run.
        if (null != mainInfoHandler)
            mainInfoHandler.resetDocInfo();
        if (null != drawHandler) {
            drawHandler.resetDrawInfo();

        }
    }

    /**
     * 启动文档播放定时器，用于定时更新播放信息
     */
    private void startDocSyncTimer() {
        // Cancelling the old task keeps a single sync task running when requestReplayData runs
        // again.
        if (null != positionTask) {
            positionTask.cancel();
        }
        positionTask = new TimerTask() {
            @Override
            public void run() {
                // 当前播放位置
                if (null != player && player.isPlaying() && null != docView) {
                    // Converts milliseconds to whole seconds: 65432 ms becomes 65, so syncing
                    // works at one-second steps.
                    long currentPlayingPosition = (long) (player.getCurrentPosition() / 1000);
                    try {
                        syncDocPosition(currentPlayingPosition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Runs at once and then every 1000 ms on the timer thread.
        timer.schedule(positionTask, 0, 1000);
    }

    // 同步文档位置
    private synchronized void syncDocPosition(long time) throws JSONException {
        //ppt动画处理，回退seek就reset docinfo
        if (previousPosition > time) {
            // A backward seek, for example from 120 to 30, resets document and draw state, which
            // is then rebuilt up to 30; forward moves add to the current state.
            resetDocInfo();
            Log.e(TAG, "previousPosition > time, reset draw info");
        }

        if (null != mainInfoHandler) {
            mainInfoHandler.showDocDraw(time);
        }
        // Drawings need the page that main info has just selected, so this runs after showDocDraw
        // on the main-info handler.
        if (null != drawHandler && null != mainInfoHandler) {
            ReplayPageChange pageChange = (ReplayPageChange) mainInfoHandler.getCurrentPageChange();
            drawHandler.showDocDraw(docWebView, time, pageChange, encryptRecordId);
        }

        // Saved after drawing, so the next tick can tell a backward seek from normal progress.
        previousPosition = time;
    }

    /**
     * 抛出异常
     *
     * @param e 异常
     */
    private void notifyException(DWLiveException e) {
        // Errors are dropped when no replay listener is set, or after onDestroy has cleared it.
        if (null != replayListener) {
            replayListener.onException(e);
        }
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Unregistering first stops play errors from touching state that the following steps
        // clear.
        CCEventBus.getDefault().unregister(this);
        //release player
        if (null != player) {
            player.release();
            player = null;
        }
        //urlManager release
        if (null != urlManager) {
            urlManager.release();
            urlManager = null;
        }
        //drmServer release
        if (null != drmServer) {
            // The current stream is cut here; the server itself is stopped further down.
            drmServer.disconnectCurrentStream();
            LogUtil.d(TAG, "drmServer disconnectCurrentStream()");
        }
        // timer和定时
        if (null != positionTask) {
            positionTask.cancel();
            positionTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        replayResultInfo = null;
        //docinfo
        if (null != mainInfoHandler) {
            mainInfoHandler.clearData();
        }
        docView = null;
        docImageView = null;
        docWebView = null;
        //drawing
        if (null != drawHandler) {
            drawHandler.release();
        }
        replayListener = null;
        if (null != drmServer) {
            // The DRM server is stopped after the player and timers are gone.
            drmServer.stop();
        }
        drmServer = null;

        if (null != socketManager) {
            socketManager.release();
            socketManager = null;
        }
        previousPosition = 0;
        // Clearing the singleton makes the next getInstance build a fresh core with a new timer,
        // player and socket manager.
        instance = null;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public ReplayLiveInfo getReplayLiveInfo() {
        return replayLiveInfo;
    }

    public boolean isDocFitWidth() {//displayMode 2为自适应宽度
        // Before login roomInfo is null and this returns false.
        return roomInfo != null && 2 == (roomInfo.getDocumentDisplayMode());
    }

}
