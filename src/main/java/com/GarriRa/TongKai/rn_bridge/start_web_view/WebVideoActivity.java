/*
 * Hosts an H5 page in an X5 WebView and acts as a native shell for it. The intent supplies the
 * URL, an optional script and cookies; init sets up a Sonic session and loads the page with device
 * headers. The page calls back through a JavaScript bridge whose actions start payments, sharing,
 * file picking, contract and verification flows, and navigation. Payment results return through
 * SDK callbacks, onNewIntent extras, onResume or onActivityResult, and each route reports to the
 * page through window.payCallback. Flags and fields such as isUnionPay, isBankWXPay, isBankAliPay,
 * agreementUrl and the upload callbacks carry state from a bridge call to the later return, so
 * they must be set and cleared in the order the methods below expect.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseAutoActivity;
import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.config.Constant;
import com.GarriRa.TongKai.entity.JdBean;
import com.GarriRa.TongKai.entity.OrderInfoResponse;
import com.GarriRa.TongKai.entity.SingInfo;
import com.GarriRa.TongKai.entity.WebParamInfo;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.bean.FadadaUrl;
import com.GarriRa.TongKai.im.chat.QuestionUtil;
import com.GarriRa.TongKai.interfaces.OnDialogListener;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.EduApiLoader;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.PayApi;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.pay.ali.AliPay;
import com.GarriRa.TongKai.pay.ali.AliPayStatuResult;
import com.GarriRa.TongKai.pay.bank.BankPay;
import com.GarriRa.TongKai.pay.bank.BankPayParams;
import com.GarriRa.TongKai.pay.bank.PayOrderParams;
import com.GarriRa.TongKai.pay.wx.WxPay;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.DialogManger;
import com.GarriRa.TongKai.util.HookUtils;
import com.GarriRa.TongKai.util.WeChatShareUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.google.gson.Gson;
import com.jdpaysdk.author.JDPayAuthor;
import com.zalnotec.bjy_livemodule.widget.NoInterceptFragmentLayout;
import com.ixrovia.common.BaseConfig;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.LoadingDialog;
import com.ixrovia.common.dialog.PermissionDialog;
import com.ixrovia.common.dialog.PicSelectDialog;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.GlideEngine;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.utils.WBH5FaceVerifySDK;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.ixrovia.common.vassonic.SonicRuntimeImpl;
import com.ixrovia.common.vassonic.SonicSessionClientImpl;
import com.ixrovia.common.view.DragCardViewLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebVideoActivity extends BaseAutoActivity {
    ImageView iv_back;
    private WebView webView;
    /**
     * Holds the last URL passed to shouldOverrideUrlLoading. If the same URL is requested again,
     * it is handled as a back press instead of a reload.
     */
    private String mCurrentUrl;

    private TextView textTitle;
    private String webUrl;
    /**
     * Script from the intent, run inside an anonymous function after every page finish. It becomes
     * an empty string when the extra is missing, and the isEmpty check then skips injection.
     */
    private String jsCode = null;
    private String webNetImageUrl;
    private FrameLayout fullscreenContainer;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout frameLayout;
    private FrameLayout pptFrameLayout;
    /**
     * Shared full-size params, used both for the fullscreen holder on the decor view and for the
     * video view placed inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Name the bridge object is registered under. The postMessage override injected in
     * onPageFinished calls this same global by name, so the two strings must match.
     */
    protected static final String BRIDGE_NAME = "__REACT_WEB_VIEW_BRIDGE";

    /**
     * Pending chooser callbacks. The single-Uri form comes from the older openFileChooser
     * overloads and the array form from onShowFileChooser. Whichever picker finishes answers each
     * one once, with a URI, null or an empty array, and then sets it to null.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    private PicSelectDialog mPicSelectDialog;
    /**
     * Kept so that the face-verification recorder can be started from onRequestPermissionsResult
     * after permission request 1004 returns.
     */
    private WebChromeClient.FileChooserParams mFileChooserParams;
    private File mTmpFile;


    /**
     * Set only after bankAliPay has created an order. Together with payOrderId it lets onResume
     * ask the server for the payment status. Whichever reports first, the SDK listener or
     * onResume, clears the flag, so the result is posted once.
     */
    private boolean isBankAliPay = false;
    private int payOrderId = 0;

    /**
     * Set when a bank mini-program payment starts. It makes the next onNewIntent read the path and
     * payStatus extras instead of the plain int success extra.
     */
    private boolean isBankWXPay = false;
    @SuppressLint("StaticFieldLeak")
    private LoadingDialog spinKitView;

    private int agreementType = 0;//0:协议类型未知  1：实名认证协议  2：上课合同协议
    private boolean agreementStatus = false;//协议是否已经签署
    /**
     * Filled by the get*Page requests and used only by goBack, which loads it once and then
     * empties it.
     */
    private String agreementUrl;//协议页面
    private List<String> cookie;
    /**
     * Limit passed to the gallery picker. Either way, the result handlers pass only the first
     * selected item to the page.
     */
    private int maxSelectNum = 1;

    private SonicSession sonicSession;

    /**
     * Set by the unionPay bridge action. The next wxpay, alipay or creditPay action uses it to
     * take the bank route, and then clears it.
     */
    private boolean isUnionPay = false;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the MAC address hook only while the stored consent flag says SDK initialisation
        // has not been agreed.
        if (!CommonSPUtils.getInstance().getIsAgreeInitSDK()) HookUtils.hookMacAddress("Z-Activity", this);
        setContentView(R.layout.activity_web_view);
        //解决全面屏输入法底部bug
        KeyboardUtils.fixAndroidBug5497(this);
        // Created before init, because init both shows it and hides it in the no-network branch.
        spinKitView = new LoadingDialog(this);
        init();
    }


    protected void init() {
        // iv_back and frameLayout must be found before getIntentData runs. That method attaches
        // the back button listener and may call initLiveVideo, which adds views to frameLayout.
        iv_back = findViewById(R.id.iv_back);
        webView = findViewById(R.id.web_full);
        //直播视频容器
        frameLayout = findViewById(R.id.live_room_video_container);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        textTitle = (TextView) findViewById(R.id.web_title);
        // Sets webUrl, with the timestamp already appended, and the cookie list. initWebView and
        // the Sonic session both use them.
        getIntentData();
        SonicSessionClientImpl sonicSessionClient = null;
        // 在调用SonicEngine所有方法前必须调用createInstance进行初始化
        if (!SonicEngine.isGetInstanceAllowed()) {
            // The engine is created only when no instance exists yet, because every later
            // SonicEngine call needs it.
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }

        // 创建会话
        SonicSession sonicSession = SonicEngine.getInstance().createSession(webUrl, new SonicSessionConfig.Builder().build());
        // The session is keyed by the timestamped webUrl. createSession may return null, as the
        // check below allows, and then the page is loaded directly through addHeader.
        WebVideoActivity.this.sonicSession = sonicSession;
        // 绑定会话客户端
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        }

        findViewById(R.id.back).setOnClickListener(view -> goBack());

        findViewById(R.id.close).setOnClickListener(view -> finish());

        // initWebView runs before either load path, so cookies, both clients and the bridge are in
        // place before the first request. With a session, loading is handed to the bound Sonic
        // client. Without one, addHeader loads webUrl itself with the extra headers.
        initWebView();
        if (null != sonicSessionClient) {
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else { // default mode
            addHeader(webUrl);
        }
        // The no-network dialog does not stop init: the spinner below is still shown. The left
        // button opens network settings and the right button closes the page.
        if (!NetMonitor.isNetworkAvailable(this)) {
            spinKitView.hide();
            DialogManger.getInstance().noNetDialog(this, new OnDialogListener() {
                @Override
                public void left() {
                    AppUtil.startNetSetting(WebVideoActivity.this);
                }

                @Override
                public void right() {
                    finish();
                }
            });
        }

        // The spinner stays up for a fixed half second, whatever the page's progress. onStop also
        // dismisses it if it is still showing.
        spinKitView.show();
        new Handler().postDelayed(() -> spinKitView.dismiss(), 500);
    }

    private void getIntentData() {
        // Reads the Url, jsCode and cookie extras. The cookie list starts empty, is replaced by a
        // copy of the intent array when that array has entries, and then gets a uuid entry if SDK
        // consent was given. Without extras, webUrl and cookie stay unset.
        if (getIntent().getExtras() != null) {
            webUrl = getIntent().getExtras().getString("Url");
            jsCode = getIntent().getExtras().getString("jsCode", "");
            String[] intentCookieStr = getIntent().getExtras().getStringArray("cookie");
            cookie = new ArrayList<>();

            // A non-zero jumpType adds the floating live-room video card. It relies on
            // frameLayout, which init has already looked up.
            if (getIntent().getIntExtra("jumpType", 0) != 0)
                initLiveVideo();


            if (intentCookieStr != null && intentCookieStr.length > 0) {
                cookie = new ArrayList<>(Arrays.asList(intentCookieStr));
            }
            if (CommonSPUtils.getInstance().getIsAgreeInitSDK())
                cookie.add("uuid=" + AppUtil.getUUID(this));
        }
        // 如果 webUrl 包含 '/i/im/'、'i/user/couponExchangeCode'，隐藏 title
        if (!TextUtils.isEmpty(webUrl)) {
            if (webUrl.contains("/i/im/") || webUrl.contains("/i/user/couponExchangeCode")) {
                findViewById(R.id.title_layout).setVisibility(View.GONE);
                if (!webUrl.contains("add/qa/")) {  // 排除 'add/qa/' 的链接
                    Log.i("CHM Test:", "调用 webView add/qa/");
                    // This button calls the WebView's history directly instead of goBack. Pending
                    // agreementUrl pages and fullscreen video are not handled when it is tapped.
                    iv_back.setVisibility(View.VISIBLE);
                    iv_back.setOnClickListener(v -> {
                        System.out.println("点击了原生返回按钮");
                        // 让 WebView 后退，而不是让 Activity 关闭
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();  // 如果 WebView 无法返回，则关闭 Activity
                        }
                    });
                }
            }
            // Appends a timestamp so that every launch URL is unique. For example, a URL without a
            // query gets ?currentDate=<millis>, and one that already has ?a=1 gets
            // &currentDate=<millis>.
            long timestamp = System.currentTimeMillis(); // 当前时间戳
            if (webUrl.contains("?")) {
                webUrl += "&currentDate=" + timestamp;
            } else {
                webUrl += "?currentDate=" + timestamp;
            }
        }
        LogUtil.e("webUrl>>" + webUrl);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Extras here carry payment results back to the page. With isBankWXPay set, path home
        // closes the page and path order posts success for payStatus success, or post(1, …, 0) for
        // failure on anything else. Otherwise an int success extra is forwarded, with -100 marking
        // that it is absent.
        super.onNewIntent(intent);
        Bundle params = intent.getExtras();
        if (params == null) return;
        if (isBankWXPay) {
            isBankWXPay = false;
            String path = params.getString("path");
            String payStatus = params.getString("payStatus");
            if (path.equals("home")) {
                finish();
            } else if (path.equals("order")) {
                if (payStatus.equals("success")) post(0, "wxpay", 0);
                else post(1, "wxpay", 0);
            }
        } else {
            int success = params.getInt("success", -100);
            if (success != -100) post(success, "wxpay", 0);
        }
    }


    @Override
    protected void onResume() {
        // Runs only after bankAliPay created an order and the SDK listener has not reported yet.
        // The flag is cleared before the request, so a later resume does not query again. A true
        // status maps to 0000 and false to 2003; bankPayPost treats only 0000 as success.
        super.onResume();
        /* 从三方支付返回后查询订单支付状态，并回传给 h5 */
        if (isBankAliPay && payOrderId != 0) {
            isBankAliPay = false;
            RetrofitClient.getInstance()
                    .create(PayApi.class)
                    .getOrderPayStatus(new PayOrderParams(payOrderId))
                    .compose(RxSchedulersUtils.applySchedulers(this))
                    .subscribe(new RxSubscriber<BaseResponse<Boolean>>() {
                        @Override
                        public void _onNext(BaseResponse<Boolean> response) {
                            if (response.getCode() == 200) {
                                boolean status = response.getResult();
                                if (status) bankPayPost("0000", "alipay", "0000");
                                else bankPayPost("2003", "alipay", "0000");
                            }
                        }

                        @Override
                        public void _onError(String msg, boolean isNetError) {
                            Toast.makeText(WebVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Titles longer than 8 characters are shortened. A raw http: URL title becomes the app
        // name; any other keeps its first 7 characters plus three dots, so "Course schedule" shows
        // as "Course ...". Titles of 8 characters or fewer are shown whole. Null or empty titles
        // leave the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 8) {
                if (title.startsWith("http:")) {
                    textTitle.setText(getString(R.string.app_name));
                } else {
                    String temp = title.substring(0, 7) + "...";
                    textTitle.setText(temp);
                }
            } else {
                textTitle.setText(title);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView() {
        // Adds app_version to the same list that every later setCookie call receives, then writes
        // the cookies for webUrl before the first load.
        cookie.add("app_version=" + Utils.getVerName(this));
        setCookie(webUrl, cookie);
        Log.i("CHM Test", "打印 cookie: --------" + cookie.toString());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setUseWideViewPort(true); //支持viewport宽度
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setSupportZoom(true);// 设置支持缩放
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);//开启应用程序缓存
        settings.setDomStorageEnabled(true);//开启DomStorage缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);  // 设置缓存模式
        // The device brand is appended to the existing user agent with no separator.
        settings.setUserAgentString(settings.getUserAgentString().concat(Utils.getDeviceBrand()));

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("CHM Test", "shouldOverrideUrlLoading: --------" + url);
                //与当前url相同时执行返回
                if (url != null && url.equals(mCurrentUrl)) {
                    goBack();
                    return true;
                }
                if (url != null && url.startsWith("http")) {
                    // App cookies are written for each http link except the two excluded hosts,
                    // which load without them.
                    if (!url.contains("ida.webank.com") && !url.contains("fadada.com"))
                        setCookie(url, cookie);

                    //跳转app 给法大大签合同special
                    if (url.contains("fadada.com") && url.contains("api/gotoSign.action")) {
                        // The gotoSign link is opened in another web page and this activity
                        // closes, so the finish() side effects run as well.
                        QuestionUtil.openWebView2(WebVideoActivity.this, url);
                        finish();
                    } else { //其他页面带header加载
                        addHeader(url);
                    }

                }
                // Recorded after the branches, even for the signing link whose activity is already
                // finishing, so a repeat of that URL counts as a back press.
                mCurrentUrl = url;
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favorIcon) {
                // Hides the page's own loadingToast element 100 ms after each navigation starts.
                super.onPageStarted(view, url, favorIcon);

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 100);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reports the finished URL to the session's client. This is skipped in direct-load
                // mode, where there is no session.
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
                // Header hiding runs 400 ms after every page finish, not only the first one.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHeader();
                    }
                }, 400);

                //页面加载完成时设置title
                String title = view.getTitle();
                setTitle(title);
                // The intent script runs after every page finish, including later navigations
                // inside the same activity.
                if (!TextUtils.isEmpty(jsCode)) {
                    Log.i("CHM:", "调用 webView.loadUrl 6");

                    view.loadUrl("javascript:(function() {\n" + jsCode + ";\n" + "})();");
                }
                Log.i("CHM:", "调用 webView.loadUrl 7");
                // Keeps the page's postMessage as originalPostMessage and replaces it with a
                // forwarder that passes String(data) to the bridge object. This is how page
                // messages reach the action switch below. It must run on every finish, because
                // each newly loaded page starts with a fresh window object.
                view.loadUrl("javascript:(window.originalPostMessage = window.postMessage,window.postMessage = function(data) {__REACT_WEB_VIEW_BRIDGE.postMessage(String(data));})");


            }
        };

        Log.i("CHM:", "调用 webView.setWebChromeClient");
        webView.setWebChromeClient(new WebChromeClient() {
            // Older-API chooser form with no accept type. Passing null makes openFileChooseProcess
            // cancel immediately, so the callback is answered with null.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i("test", "openFileChooser 2");
                uploadFile = valueCallback;
                openFileChooseProcess(null);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                Log.i("test", "openFileChooser 1");
                // The face-verification SDK may take this request for video recording. When it
                // returns true, the callback belongs to the SDK and is not stored here.
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, WebVideoActivity.this)) {
                    return;
                }
                uploadFile = valueCallback;
                openFileChooseProcess(acceptType);

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, WebVideoActivity.this)) {
                    return;
                }
                uploadFile = valueCallback;
                openFileChooseProcess(acceptType);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback and params are saved before any early return, so the 1004
                // permission result can still resume the recording with them.
                uploadFiles = filePathCallback;
                mFileChooserParams = fileChooserParams;

                // Only pages on the two verification hosts get the camera and storage check and
                // the face-verification recorder. Other pages, and these hosts when the recorder
                // declines, go on to the normal image chooser.
                if (webView.getUrl().startsWith("https://miniprogram-kyc.tencentcloudapi.com") || webView.getUrl().startsWith("https://ida.webank.com")) {
                    if (ContextCompat.checkSelfPermission(WebVideoActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat
                            .checkSelfPermission(WebVideoActivity.this, Manifest
                                    .permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat
                            .checkSelfPermission(WebVideoActivity.this, Manifest
                                    .permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // 如果不够权限则申请权限
                        ActivityCompat.requestPermissions(WebVideoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                .READ_EXTERNAL_STORAGE}, 1004);
                        // Returning true keeps the callback pending while permissions are
                        // requested. onRequestPermissionsResult then starts recording or cancels
                        // the chooser.
                        return true;
                    }

                    if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, WebVideoActivity.this, fileChooserParams)) {
                        return true;
                    }
                }

                Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
                String acceptType = "";
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                    acceptType = fileChooserParams.getAcceptTypes()[0];
                    LogUtil.e("fileChooserParams.getAcceptTypes()>>" + acceptType);
                }

                openFileChooseProcess(acceptType);
                return true;
            }


            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                setTitle(s);
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时候进度条
                // Returns an empty full-size frame, so nothing is drawn while a video loads.
                FrameLayout frameLayout = new FrameLayout(WebVideoActivity.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(params);
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Entering fullscreen video forces landscape; onHideCustomView forces portrait
                // again.
                showCustomView(view, customViewCallback);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);     //横屏
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //竖屏
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.eTag("webview", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Log.i("CHM:", "onPermissionRequest 执行");
                Log.i("CHM:", "onPermissionRequest 执行，打印 url：" + request.getOrigin().toString());
                // Grants the full set of requested resources only for the two verification origins
                // and only above API 21. For any other origin this method does nothing with the
                // request.
                if (Build.VERSION.SDK_INT > 21) {
                    if ("https://miniprogram-kyc.tencentcloudapi.com/".equals(request.getOrigin().toString()) || "https://ida.webank.com".equals(request.getOrigin().toString())) {
                        request.grant(request.getResources());
                        request.getOrigin();
                    }
                }
            }
        });
        webView.setWebViewClient(webViewClient);

        webView.addJavascriptInterface(new AndroidtoJs(new WebViewAction() {
            @Override
            public void action(String action, String data) {
                // The page sends an action name and a raw JSON data string. Most handlers read
                // their fields from data.params.
                Log.i("action123:", "action: ---------" + action + "----" + data);

                switch (action) {
                    case "wxpay"://微信支付
                        // isUnionPay sends only the next payment down the bank route. Resetting it
                        // right after means later payments use the direct SDKs unless unionPay is
                        // sent again.
                        if (isUnionPay) {
                            bankWXPay(data);
                            isUnionPay = false;
                        } else {
                            wxPay(data);
                        }
                        break;
                    case "alipay"://支付宝支付
                    // creditPay shares the Alipay branch, including the bank variant.
                    case "creditPay"://信用卡支付
                        if (isUnionPay) {
                            bankAliPay(data);
                            isUnionPay = false;
                        } else {
                            aliPay(data);
                        }
                        break;
                    case "close"://关闭页面
                        finish();
                        break;

                    case "handleNativeBack": //处理原生返回
                        // Data containing the certification path starts the identity-verification
                        // flow (type 1); anything else is the contract flow (type 2). The query
                        // parameters come from the URL in info.getParams(). In both flows, a
                        // recordId selects the record-based request, otherwise the template and
                        // classroom request is used. The fetched URL is only stored, and goBack
                        // loads it on the next back press.
                        WebParamInfo info = new Gson().fromJson(data, WebParamInfo.class);
                        if (info == null) return;
                        if (!data.contains("i/studyPlan/certification")) {
                            agreementType = 2;
                            Uri parse = Uri.parse(info.getParams());
                            String result_code = parse.getQueryParameter("result_code");
                            LogUtils.eTag("webView", "合同签署状态:" + result_code);
                            // A result_code of 3000 marks the contract as signed. Combined with
                            // agreementType 2, this makes the next goBack finish the activity
                            // instead of navigating.
                            if ("3000".equals(result_code)) {
                                agreementStatus = true;
                            } else {
                                agreementStatus = false;
                                String currentTemplateID = parse.getQueryParameter("currentTemplateID");
                                String currentClassroomID = parse.getQueryParameter("currentClassroomID");
                                String recordId = parse.getQueryParameter("recordId");
                                String objectId = parse.getQueryParameter("objectId");
                                if (recordId == null) {
                                    getSignPage(currentTemplateID, currentClassroomID);
                                } else {
                                    getSignSpecialPage(objectId, recordId);
                                }
                            }
                        } else {
                            agreementType = 1;
                            Uri parse = Uri.parse(info.getParams());
                            String status = parse.getQueryParameter("status");
                            LogUtils.eTag("webView", "实名认证状态:" + status);
                            String currentTemplateID = parse.getQueryParameter("currentTemplateID");
                            String currentClassroomID = parse.getQueryParameter("currentClassroomID");
                            String recordId = parse.getQueryParameter("recordId");
                            String objectId = parse.getQueryParameter("objectId");
                            // Status 2 marks verification as complete, so the signing page is
                            // fetched next. Any other status fetches the verification page again.
                            if (status.equals("2")) {
                                agreementStatus = true;
                                if (recordId == null) {
                                    getSignPage(currentTemplateID, currentClassroomID);
                                } else {
                                    getSignSpecialPage(objectId, recordId);
                                }
                            } else {
                                agreementStatus = false;
                                if (recordId == null) {
                                    getVerifyPage(currentTemplateID, currentClassroomID);
                                } else {
                                    getVerify2Page(objectId, recordId);
                                }
                            }
                        }
                        break;

                    case "longKeyImgPress"://长按保存图片
                        // When storage permission is missing, request 1002 continues in
                        // onRequestPermissionsResult, which opens the save dialog for the URL
                        // stored here.
                        webNetImageUrl = jsonGetImgUrl(data);
                        if (ContextCompat.checkSelfPermission(WebVideoActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat
                                .checkSelfPermission(WebVideoActivity.this, Manifest
                                        .permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveWebNetImage();
                        } else {
                            ActivityCompat.requestPermissions(WebVideoActivity.this, new String[]{Manifest
                                    .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
                        }

                        break;
                    case "friendPayment"://微信分享
                        wxShare(data);
                        break;
                    case "enterCustomer"://微信客服
                        jumpWechatCustomer();
                        break;
                    case "reservePhone"://预约电话
                        // Opens the reservation page in a separate web page without a token.
                        QuestionUtil.openWebViewNoToken(WebVideoActivity.this, "https://reserve.example/o/phone");
                        break;
                    case "openMiniApp"://跳转小程序
                        jumpMiniApp(data);
                        break;
                    case "jdPay":
                        jdPay(data);
                        break;
                    case "toggleImWebPageBackControl":
                        handleToggleImWebPageBackControl(data);
                        break;
                    case "back":
                        goBack();
                        break;
                    case "unionPay":
                        // Only sets the flag. The payment itself follows in a separate wxpay,
                        // alipay or creditPay action.
                        isUnionPay = true;
                        break;

                    default:
                        LogUtils.eTag("webview", "错误指令");
                        // Any unknown action becomes a VIEW intent on the app's custom scheme,
                        // with the data string appended as the rest of the URI.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("garrira://" + data));
                        startActivity(intent);
                        break;


                }
            }
        }), BRIDGE_NAME);
    }

    private void handleToggleImWebPageBackControl(String data) {
        // The data is parsed into JsonData. A true params value hides the floating back button and
        // false shows it.
        JsonData jsonData = new Gson().fromJson(data, JsonData.class);

        boolean param = jsonData.getParams();
        System.out.println("params 值为：" + param);

        if (param) {
            System.out.println("隐藏返回按钮！");
            iv_back.setVisibility(View.GONE);
        } else {
            System.out.println("显示返回按钮！");
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    private void jumpMiniApp(String data) {
        String scheme = "";
        // Reads data.params.scheme. A parse error leaves it empty, which shows a toast instead of
        // launching anything.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObject1 = jsonObject.getJSONObject("params");
            scheme = jsonObject1.getString("scheme");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(scheme)) {
            ToastUtils.showShort("跳转地址为空");
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(scheme));
        startActivity(intent);


    }

    private void jumpWechatCustomer() {
        IWXAPI wxApiApi = WeChatShareUtils.instance().getWeApi();
        // Sends the in-app customer-service request only when the installed app's supported API
        // level reaches the threshold. Otherwise it falls back to opening a web page without a
        // token.
        if (wxApiApi.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";
            //开发者可通过此字段直接填入客服 URL
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            wxApiApi.sendReq(req);
        } else {
            LogUtils.eTag("Customer", "当前版本不支持拉起微信客服！");
            //还不支持客服调用 回退老方案
            QuestionUtil.openWebViewNoToken(this, "https://short.example/customer");
        }
    }

    private void wxShare(String data) {
        String title = "", desc = "", link = "";
        // Fields are read in order, and getString throws on a missing key. A missing key therefore
        // leaves that field and every later one empty. For example, a missing imgUrl leaves link
        // empty, and the check below stops the share.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObject1 = jsonObject.getJSONObject("params");
            title = jsonObject1.getString("title");
            desc = jsonObject1.getString("desc");
            jsonObject1.getString("imgUrl");
            link = jsonObject1.getString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(link) || StringUtils.isEmpty(desc)) {
            ToastUtils.showShort("参数为空");
            return;
        }

        // The share only goes out when the messaging app is installed; otherwise the user gets a
        // toast.
        if (!WeChatShareUtils.instance().isWxAppInstall()) {
            Toast.makeText(WebVideoActivity.this, "尚未安装微信应用，请安装后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        WeChatShareUtils.instance().WXSceneSession(title, desc, link);
    }

    public void saveWebNetImage() {
        // Uses the URL saved by the most recent longKeyImgPress action.
        DialogManger.getInstance().showSaveWebNetImageDialog(this, webNetImageUrl);
    }

    public String jsonGetImgUrl(String json) {
        // Returns data.params.src. On a parse error it shows a toast and returns an empty string
        // instead.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObject1 = jsonObject.getJSONObject("params");
            return jsonObject1.getString("src");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(WebVideoActivity.this, "参数异常", Toast.LENGTH_SHORT).show();
        return "";
    }


    /**
     * 加载url 的时候添加 请求header
     *
     * @param url
     */
    public void addHeader(String url) {
        // Every native load goes through here, so each request carries the app-version and
        // deviceInfo headers. The face-verification WebView settings are applied again before each
        // load.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("app-version", Utils.getVerName(this));
        //设置Webview请求的http请求头
        extraHeaders.put("deviceInfo", addMap());
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, this.getApplicationContext());
        Log.i("CHM:", "调用 webView.loadUrl 1，打印 webUrl：" + url);
        Log.i("CHM Test:", "打印 Header：" + extraHeaders.toString());
        webView.loadUrl(url, extraHeaders);
    }

    public String addMap() {
        // Flattens device details into one header value made of key=value; pairs, for example
        // appVersion=…;platform=0;receiveType=3;. Because HashMap iteration order is not defined,
        // the order of the pairs is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("appVersion", Utils.getVerName(this));
        map.put("phoneModel", Utils.getSystemModel());
        map.put("uuid", BaseConfig.uuid);
        map.put("brand", Utils.getDeviceBrand());
        map.put("systemVersion", Utils.getSystemVersion());
        map.put("receiveType", 3);
        //添加umengRegId
        map.put("umengRegId", Config.UMPushTag);
        //添加平台型
        map.put("platform", "0");
        StringBuilder requestHeaderJson = new StringBuilder();
        for (String key : map.keySet()) {
            requestHeaderJson.append(key).append("=").append(map.get(key)).append(";");
        }
        return requestHeaderJson.toString();
    }

    /**
     * 京东支付
     *
     * @param data
     */
    public void jdPay(String data) {
        // hbNum becomes 0 when num is missing. An orderId of 0, meaning a missing or unparsable
        // resourceValue, stops before any request. The SDK's result comes back later in
        // onActivityResult with result code 1024.
        int orderId = json(data);
        int hbNum = gethbNum(data);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        PayApi payApi = RetrofitClient.getInstance().create(PayApi.class);
        HashMap<String, Integer> map = new HashMap<>();
        map.put("btNum", hbNum);
        map.put("orderId", orderId);
        payApi.getJdOrder(map)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<JdBean>>() {
                    @Override
                    public void _onNext(BaseResponse<JdBean> response) {
                        if (response.getCode() != 200) {
                            Toast.makeText(WebVideoActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JdBean result = response.getResult();
                        Log.e("test", result.toString());
                        JDPayAuthor jdPayAuthor = new JDPayAuthor();
                        jdPayAuthor.author(WebVideoActivity.this, result.getOrderId(), result.getMerchant(), result.getjDAppId(), result.getSignData(), null);
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        Toast.makeText(WebVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 微信支付
     *
     * @param data
     */
    public void wxPay(String data) {
        // The server returns the signed parameter map, which is passed unchanged to WxPay. An
        // error code or an empty map stops with a toast. The result is reported later through the
        // int success extra in onNewIntent.
        int orderId = json(data);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitClient.getInstance().create(PayApi.class)
                .getWxOrder(orderId)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<HashMap<String, String>>>() {
                    @Override
                    public void _onNext(BaseResponse<HashMap<String, String>> response) {
                        if (response.getCode() != 200) {
                            Toast.makeText(WebVideoActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        HashMap<String, String> params = response.getResult();
                        if (params == null || params.isEmpty()) {
                            Toast.makeText(WebVideoActivity.this, "相应数据为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        WxPay wxPay = new WxPay(WebVideoActivity.this);
                        wxPay.pay(params);
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        Toast.makeText(WebVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void bankWXPay(String data) {
        // Fetches the order number, then starts the mini-program payment. isBankWXPay is set just
        // before the start, so the result intent that follows is read through the path and
        // payStatus branch of onNewIntent.
        int orderId = json(data);
        gethbNum(data);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitClient.getInstance().create(EduApi.class)
                .getOrderInfo(orderId)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<OrderInfoResponse>>() {
                    @Override
                    public void _onNext(BaseResponse<OrderInfoResponse> response) {
                        if (response.getCode() != 200) {
                            Toast.makeText(WebVideoActivity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        isBankWXPay = true;
                        String userId = CommonSPUtils.getInstance().getUid();

                        String orderNumber = response.getResult().getOrderInfo().getOrderNumber();
                        WxPay wxPay = new WxPay(WebVideoActivity.this);
                        wxPay.miniProgramPay(userId, orderNumber);
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        Toast.makeText(WebVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 银联支付宝支付
     *
     * @param data
     */
    public void bankAliPay(String data) {
        // payOrderId is stored before the request, so onResume can query this order. The literal 1
        // is the first value passed to BankPayParams, together with the order and hbNum.
        int orderId = json(data);
        int hbNum = gethbNum(data);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        payOrderId = orderId;
        RetrofitClient.getInstance()
                .create(PayApi.class)
                .getBankPayOrder(new BankPayParams(1, orderId, hbNum))
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<Object>>() {
                    @Override
                    public void _onNext(BaseResponse<Object> response) {
                        if (response.getCode() != 200) {
                            Toast.makeText(WebVideoActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The flag is set before the SDK opens. If the listener reports first it
                        // clears the flag and posts; otherwise onResume queries the server when
                        // the user returns.
                        isBankAliPay = true;
                        String json = new Gson().toJson(response.getResult());
                        new BankPay(WebVideoActivity.this).aliPay(json, new UnifyPayListener() {
                            @Override
                            public void onResult(String s, String s1) {
                                isBankAliPay = false;
                                bankPayPost(s, "alipay", "0000");
                            }
                        });
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        Toast.makeText(WebVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 支付宝支付
     *
     * @param data
     */
    public void aliPay(String data) {
        // The order string from the server is passed to AliPay. Its status is compared with 9000,
        // which post treats as the success code.
        int orderId = json(data);
        int hbNum = gethbNum(data);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitClient.getInstance()
                .create(PayApi.class)
                .getAliOrder(orderId, hbNum)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<String>>() {
                    @Override
                    public void _onNext(BaseResponse<String> response) {
                        if (response.getCode() != 200) {
                            Toast.makeText(WebVideoActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String result = response.getResult();
                        new AliPay(WebVideoActivity.this).pay(result, new AliPayStatuResult() {
                            @Override
                            public void result(int status) {
                                post(status, "alipay", 9000);
                            }
                        });
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        Toast.makeText(WebVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public void jdPayResponse(String data) {
        // Only JDP_PAY_SUCCESS is reported to the page, as a wxpay success. Any other status, or
        // data that cannot be parsed, posts nothing.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String payStatus = jsonObject.getString("payStatus");
            if ("JDP_PAY_SUCCESS".equals(payStatus)) {
                post(0, "wxpay", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏页面头部
     */
    private void hideHeader() {

        try {
            // Each class gets its own try/catch in the generated script, so a page without one of
            // the headers still hides the other. Only the first element with each class is hidden.
            String[] cls = new String[]{"kyy-header", "ios-type-title"};

            StringBuilder sb = new StringBuilder();
            String hide = "none";

            for (int i = 0; i < cls.length; i++) {
                String className = cls[i];
                sb.append("try{" + "\n");
                sb.append("document.getElementsByClassName('" + className + "')[0].style.display='" + hide + "'");
                sb.append("\n" + "}catch(e){}");
                sb.append("\n");
            }
            Log.i("CHM:", "调用 webView.loadUrl 2，打印 stringBuilder：" + sb.toString());
            webView.loadUrl("javascript:(function() {\n" + sb.toString() + ";\n" + "})();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*隐藏 H5 页面的加载动画*/
    private void hideLoading() {
        try {
            String hide = "none";

            StringBuilder sb = new StringBuilder();
            // Unlike hideHeader, this script has no try/catch. A page without the loadingToast
            // element raises an error inside the page's script, not in Java.
            sb.append("document.getElementById('loadingToast').style.display='" + hide + "'");

            Log.i("CHM:", "调用 webView.loadUrl 3");
            webView.loadUrl("javascript:(function() {\n" + sb.toString() + ";\n" + "})();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取url的域名
     *
     * @param url
     * @return
     */
    public static String getDomain(String url) {
        try {
            if (url.contains("//")) {
                String last = url.substring(url.indexOf("//", 1) + 1);
                String tempStr = last.substring(1, last.indexOf("/", 1));
                String[] strs = tempStr.split("\\.");
                return "." + strs[strs.length - 2] + "." + strs[strs.length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否为本站 H5 页面的域名，只有本站页面带上 token cookie
     */
    public static boolean isAppDomain(String domain) {
        // Compares the given domain with the one getDomain derives from Constant.URL_SIGN_DETAIL.
        // A null domain never matches.
        return domain != null && domain.equals(getDomain(Constant.URL_SIGN_DETAIL));
    }

    /**
     * 设置cookie
     */

    void setCookie(String url, List<String> cookies) {
        // Returns straight away for a null or empty list. Session cookies are removed before the
        // list is written, so each call replaces the earlier set. On API 21 and above the removal
        // is flushed; below that the sync manager is used.
        if (cookies == null || cookies.size() == 0) return;
        try {
            CookieSyncManager.createInstance(this).startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            // 先清除之前的cookie
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.setAcceptCookie(true);
            String domain = getDomain(url);
            for (String cookieStr : cookies) {
                StringBuilder sb = new StringBuilder(cookieStr);
                // When a domain can be resolved, each cookie becomes, for example,
                // uuid=…;domain=.b.com;path=/, which also covers subdomains. When getDomain
                // returns null, the cookie is set for the URL's own host only.
                if (!TextUtils.isEmpty(domain) && domain.length() > 0) {
                    sb.append(String.format(";domain=%s", domain));
                    sb.append(String.format(";path=%s", "/"));
                }
                cookieManager.setCookie(url, sb.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 银联支付结果 post h5
     *
     * @param code    返回码
     * @param payType 支付类型
     * @param result  表示成功的返回码
     */
    public void bankPayPost(String code, String payType, String result) {
        // Builds a single-quoted JSON string literal and passes it to window.payCallback. Success
        // is reported only when code equals result exactly. For example, 0000 against 0000
        // succeeds, while 2003 reports failure.
        String success = "'{" + "\"payType\":" + "\"+" + payType + "\"," +
                "\"status\":" + "\"" + "success" + "\"}" + "'";
        String failure = "'{" + "\"payType\":" + "\"+" + payType + "\"," + "\"status\":" + "\"" + "failure" + "\"}" + "'";
        if (code.equals(result)) {
            code = success;
        } else {
            code = failure;
        }
        Log.i("CHM:", "调用 webView.loadUrl 4");

        webView.loadUrl("javascript:(function() {\n" + "window.payCallback(" + code + ");\n" + "})();");
    }

    /**
     * 支付结果 post h5
     *
     * @param result  返回码
     * @param payType 支付类型
     * @param success 表示成功的返回码
     */
    public void post(int result, String payType, int success) {
        // Same callback format as bankPayPost, but with int codes. For example, Alipay's 9000
        // against 9000 is success, while a wxpay result of 1 against 0 is failure.
        String code;
        String payType1 = payType;
        String success1 = "'{" + "\"payType\":" + "\"+" + payType1 + "\"," + "\"status\":" + "\"" + "success" + "\"}" + "'";
        String failure = "'{" + "\"payType\":" + "\"+" + payType1 + "\"," + "\"status\":" + "\"" + "failure" + "\"}" + "'";
        if (result == success) {
            code = success1;
        } else {
            code = failure;
        }
        Log.i("CHM:", "调用 webView.loadUrl 5");

        webView.loadUrl("javascript:(function() {\n" + "window.payCallback(" + code + ");\n" + "})();");

    }


    /**
     * 从支付请求参数中取订单id
     */
    public int json(String data) {
        // Returns 0 on any parse error or missing key. Every payment caller treats 0 as "no order"
        // and stops.
        int id = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObject1 = jsonObject.getJSONObject("params");
            id = jsonObject1.getInt("resourceValue");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(WebVideoActivity.this, "参数异常", Toast.LENGTH_SHORT).show();
        }
        return id;
    }

    /**
     * 获取红包数目
     *
     * @param data
     * @return
     */
    public int gethbNum(String data) {
        // Returns 0 when params.num is missing or cannot be parsed, so payments go ahead without
        // that count.
        int num = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObject1 = jsonObject.getJSONObject("params");
            num = jsonObject1.getInt("num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * show video
     *
     * @param view
     * @param callback
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // If a fullscreen view is already showing, the new one is refused by telling its callback
        // it was hidden. Otherwise the video is wrapped in a black holder added to the decor view,
        // above all activity content, and the status bar is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * hide video
     */
    private void hideCustomView() {
        // Does nothing when no fullscreen view is showing. Otherwise it restores the status bar,
        // detaches the holder and clears the state before notifying the page's callback.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }


    /**
     * 选择图片
     *
     * @param acceptType
     */
    private void openFileChooseProcess(String acceptType) {
        // Only accept types containing "image" open the picture dialog; every other type answers
        // the pending callbacks with null.
        if (!TextUtils.isEmpty(acceptType) && acceptType.contains("image")) {
            // The dialog is built once and then reused. Its listeners read the callback fields
            // when a button is clicked, so each click serves the latest pending request.
            if (mPicSelectDialog == null) {
                mPicSelectDialog = new PicSelectDialog(this);
                mPicSelectDialog.setCancelable(false);
                mPicSelectDialog.setButtonOnClickListener(new PicSelectDialog.ButtonOnClickListener() {
                    @Override
                    public void onSelectPic() {
                        if (ContextCompat.checkSelfPermission(WebVideoActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionDialog readExternalDialog = new PermissionDialog(WebVideoActivity.this, "读取相册照片，选择您要解答或举报的照片", "相册权限",
                                    "来确保您上传要解答或举报的照片");
                            readExternalDialog.setButtonOnClickListener(new PermissionDialog.ButtonOnClickListener() {
                                @Override
                                public void agree() {
                                    openGallery();
                                }

                                @Override
                                public void cancel() {
                                    // Declining the permission answers the array callback with an
                                    // empty array, so the page's file input is released.
                                    if (uploadFiles != null) {
                                        uploadFiles.onReceiveValue(new Uri[0]);
                                        uploadFiles = null;
                                    }
                                }
                            });
                            readExternalDialog.show();

                        } else {
                            openGallery();
                        }
                    }

                    @Override
                    public void onTakePicture() {
                        if (ContextCompat.checkSelfPermission(WebVideoActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(WebVideoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(WebVideoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionDialog permissionDialog = new PermissionDialog(WebVideoActivity.this, "读取相机权限，拍摄您要解答或举报的照片", "相机权限", "来确保您拍摄要解答或举报的照片");
                            permissionDialog.setButtonOnClickListener(new PermissionDialog.ButtonOnClickListener() {
                                @Override
                                public void agree() {
                                    // Request 1003 continues in onRequestPermissionsResult, which
                                    // opens the camera when the first permission was granted.
                                    ActivityCompat.requestPermissions(
                                            WebVideoActivity.this,
                                            new String[]{
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            },
                                            1003);
                                }

                                @Override
                                public void cancel() {
                                    if (uploadFiles != null) {
                                        uploadFiles.onReceiveValue(new Uri[0]);
                                        uploadFiles = null;
                                    }
                                }
                            });
                            permissionDialog.show();
                        } else {
                            openCamera();
                        }
                    }
                });
            }
            mPicSelectDialog.show();
        } else {
            cancelFileChooser();
        }
    }

    private void cancelFileChooser() {
        // Each pending callback is answered with null once and cleared, so a later chooser request
        // starts with no leftover callback.
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
    }


    /**
     * 开启相机以及获取图片
     */
    public void openCamera() {
        // Only the first captured image is delivered, to whichever callback is pending. If the
        // user cancels, only the array callback is answered, with an empty array.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)  //是否压缩图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result.size() > 0) {
                            Uri fileUri = Uri.parse(result.get(0).getPath());
                            if (uploadFile == null && uploadFiles == null) {
                                return;
                            }
                            if (fileUri == null) {
                                return;
                            }
                            if (uploadFile != null) {
                                uploadFile.onReceiveValue(fileUri);
                                uploadFile = null;
                            }
                            if (uploadFiles != null) {
                                uploadFiles.onReceiveValue(new Uri[]{fileUri});
                                uploadFiles = null;
                            }
                        }

                    }

                    @Override
                    public void onCancel() {
                        Log.i("test", "openCamera 打开相机 cancel 执行！");
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(new Uri[0]);
                            uploadFiles = null;
                        }
                    }
                });
    }

    /**
     * 开启相册以及获取图片
     */
    public void openGallery() {
        // Same delivery rules as openCamera: the first selected image goes to whichever callback
        // is pending, and cancelling answers only the array callback.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false) // 是否显示拍照按钮
                .isZoomAnim(true)  // 图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false) // 是否显示gif图片 默认false
                .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)//// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result.size() > 0) {
                            Uri fileUri = Uri.parse(result.get(0).getPath());
                            if (uploadFile == null && uploadFiles == null) {
                                return;
                            }
                            if (fileUri == null) {
                                return;
                            }
                            if (uploadFile != null) {
                                uploadFile.onReceiveValue(fileUri);
                                uploadFile = null;
                            }
                            if (uploadFiles != null) {
                                uploadFiles.onReceiveValue(new Uri[]{fileUri});
                                uploadFiles = null;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i("test", "openGallery 打开相册 cancel 执行！");
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(new Uri[0]);
                            uploadFiles = null;
                        }
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code checks only grantResults[0], which is the first permission in its
        // request. For 1004 that is the camera; for 1003 and 1002 see their request arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveWebNetImage();
            } else {
                Toast.makeText(WebVideoActivity.this, "权限验证失败,不能保存图片", Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(WebVideoActivity.this, "您没有权限,不能拍照", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1004) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, uploadFiles, WebVideoActivity.this, mFileChooserParams);
            } else {
                cancelFileChooser();
                Toast.makeText(WebVideoActivity.this, "您没有权限,不能打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("SdCardPath")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The face-verification SDK sees every result first, and the call ends when it reports
        // that it handled it.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return;
        }

        if (resultCode == RESULT_OK) {
            // For 1001, the picked image is copied into MediaStore. The new content URI is
            // returned when the insert succeeds; otherwise the original URI is returned.
            if (requestCode == 1001) {
                if (uploadFile == null && uploadFiles == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                Uri uri = data.getData();
                Bitmap bitmap = ImageUtil.getBitmapFormPath(uri);
                String insertedPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                if (insertedPath != null) {
                    uri = Uri.parse(insertedPath);
                }
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(uri);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(new Uri[]{uri});
                    uploadFiles = null;
                }
            } else if (requestCode == 1002) {
                //拍照返回
                if (uploadFile == null && uploadFiles == null) {
                    return;
                }
                // For 1002, the URI is built through the app's FileProvider from mTmpFile, then
                // copied into MediaStore the same way as 1001.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mTmpFile);
                if (uri == null) {
                    return;
                }

                Bitmap bitmap = ImageUtil.getBitmapFormPath(uri);
                String insertedPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                if (insertedPath != null) {
                    uri = Uri.parse(insertedPath);
                }
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(uri);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(new Uri[]{uri});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any cancelled activity result, whatever its request code, cancels the pending
            // chooser callbacks.
            cancelFileChooser();

        } else if (1024 == resultCode && data != null) {          //京东支付结果返回
            // Result code 1024 carries the JD pay JSON in the jdpay_Result extra, which
            // jdPayResponse checks for success.
            String stringExtra = data.getStringExtra("jdpay_Result");
            Log.e("test", stringExtra);
            jdPayResponse(stringExtra);

        }
    }


    @Override
    protected void onDestroy() {
        // The Sonic session is destroyed before the WebView, and both references are nulled before
        // super.onDestroy.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key goes through the same goBack rules as the on-screen back
            // button.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    public void goBack() {
        // Checks run in order of priority. A fullscreen video is closed first. A signed contract
        // finishes the page. A pending agreementUrl is loaded once and emptied. After that,
        // WebView history is used, and the page finishes when there is no history left.
        if (customView != null) {
            hideCustomView();
        } else {
            if (agreementType == 2 && agreementStatus) {
                finish();
            } else if (!StringUtils.isEmpty(agreementUrl)) {
                addHeader(agreementUrl);
                agreementUrl = "";
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }

    }

    @Override
    public void finish() {
        // Every close path, including goBack, the close action and the live card, runs through
        // here. IM and EventBus listeners are told the page left, the live containers are emptied,
        // and a live video state of true is posted.
        super.finish();
        IMManager.webViewGoBack();
        EventBus.getDefault().post(new EventBackMessage("webViewGoBackEvent", ""));
        frameLayout.removeAllViews();
        if (pptFrameLayout != null) {
            pptFrameLayout.removeAllViews();
        }
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_LIVE_VIDEO_STATE, true));
    }

    /**
     * Black fullscreen container that consumes every touch, so taps during fullscreen video never
     * reach the views underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void setStatusBarVisibility(boolean visible) {
        // The mask limits the change to FLAG_FULLSCREEN: hiding the status bar sets the flag and
        // showing it clears the flag.
        int flags = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);


    }


    //直播间
    private void initLiveVideo() {
        // Shows a 112×63 dp draggable card and places the shared PPT view into the live container.
        // Tapping the card closes the page. The close button only hides the card and posts a live
        // video state of false.
        DragCardViewLayout dragCardViewLayout = findViewById(R.id.drag_card_layout);
        FrameLayout.LayoutParams initialParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(112), SizeUtils.dp2px(63));
        dragCardViewLayout.setInitialParams(initialParams);
        dragCardViewLayout.setInterceptTouchEvent(false);
        dragCardViewLayout.setVisibility(View.VISIBLE);
        pptFrameLayout = new NoInterceptFragmentLayout(this);
        View pPTView = CommonApplication.getPPTView();
        pptFrameLayout.addView(pPTView);
        frameLayout.addView(pptFrameLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        dragCardViewLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        ImageView ivCloseVideo = findViewById(R.id.iv_close_video);
        ivCloseVideo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dragCardViewLayout.setVisibility(View.GONE);
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_LIVE_VIDEO_STATE, false));

            }
        });
    }


    private void getSignPage(String templateId, String classroomId) {
        // The signing URL is stored, not loaded; goBack loads it on the next back press. On an
        // error response or a failure, a toast is shown and agreementUrl keeps its previous value.
        EduApiLoader eduApiLoader = new EduApiLoader();
        eduApiLoader.getSignPage(templateId, classroomId)
                .subscribe(new DefaultObserver<BaseResponse<SingInfo>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<SingInfo> response) {
                        if (response.isOk()) {
                            LogUtils.eTag("webView", response.getResult().getSign_url());
                            agreementUrl = response.getResult().getSign_url();
                        } else {
                            ToastUtils.showShort("获取地址失败");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showShort("获取地址失败");
                    }
                });
    }

    private void getSignSpecialPage(String objectId, String recordId) {
        // Record-based variant of getSignPage: it fetches the signing URL by object and record ID
        // and stores it in agreementUrl the same way.
        EduApiLoader eduApiLoader = new EduApiLoader();
        eduApiLoader.getSignSpecialPage(objectId, recordId)
                .subscribe(new DefaultObserver<BaseResponse<FadadaUrl>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<FadadaUrl> response) {
                        if (response.isOk()) {
                            LogUtils.eTag("webView", response.getResult().getUrl());
                            agreementUrl = response.getResult().getUrl();
                        } else {
                            ToastUtils.showShort("获取地址失败");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showShort("获取地址失败");
                    }
                });
    }

    private void getVerifyPage(String templateId, String classroomId) {
        // Fetches the verification page URL into agreementUrl when verification is not yet
        // complete. goBack loads it later.
        EduApiLoader eduApiLoader = new EduApiLoader();
        eduApiLoader.getVerifyPage(templateId, classroomId)
                .subscribe(new DefaultObserver<BaseResponse<SingInfo>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<SingInfo> response) {
                        if (response.isOk()) {
                            LogUtils.eTag("webView", response.getResult().getUrl());
                            agreementUrl = response.getResult().getUrl();
                        } else {
                            ToastUtils.showShort("获取地址失败");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showShort("获取地址失败");
                    }
                });
    }

    private void getVerify2Page(String objectId, String recordId) {
        // Record-based variant of getVerifyPage, with the same storing and failure behaviour.
        EduApiLoader eduApiLoader = new EduApiLoader();
        eduApiLoader.getVerify2Page(objectId, recordId)
                .subscribe(new DefaultObserver<BaseResponse<FadadaUrl>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<FadadaUrl> response) {
                        if (response.isOk()) {
                            LogUtils.eTag("webView", response.getResult().getUrl());
                            agreementUrl = response.getResult().getUrl();
                        } else {
                            ToastUtils.showShort("获取地址失败");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showShort("获取地址失败");
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the loading dialog if it is still showing when the activity stops, for example
        // before the half-second dismiss from init has run.
        if (spinKitView.isShowing()) {
            spinKitView.dismiss();
        }
    }
}
