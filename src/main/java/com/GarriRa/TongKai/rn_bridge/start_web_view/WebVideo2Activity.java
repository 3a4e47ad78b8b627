/*
 * Hosts a web page in a full-screen X5 WebView and acts as the native side of that page's script
 * bridge. Launch extras supply the URL, the cookies and a script to inject. initWebView wires the
 * clients, registers AndroidtoJs under BRIDGE_NAME and loads the page through addHeader, which
 * attaches app and device headers to the load. Bridge actions start payment, share, image-save,
 * deep-link and agreement flows, and payment outcomes come back through onResume, onNewIntent or
 * onActivityResult before being reported to the page by post or bankPayPost calling
 * window.payCallback. Pending file-chooser callbacks, the fullscreen video view and the pending
 * agreement URL live in fields that goBack, the permission results and onActivityResult read and
 * then clear.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.GarriRa.TongKai.entity.JdBean;
import com.GarriRa.TongKai.entity.OrderInfoResponse;
import com.GarriRa.TongKai.entity.SingInfo;
import com.GarriRa.TongKai.entity.WebParamInfo;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.bean.FadadaUrl;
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
import com.ixrovia.common.dialog.PicSelectDialog;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.utils.WBH5FaceVerifySDK;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.ixrovia.common.view.DragCardViewLayout;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is shared between the web clients, the bridge callback and the activity lifecycle
 * callbacks, and all of them run on the main thread, so the fields below are read and written
 * without locking.
 */
public class WebVideo2Activity extends BaseAutoActivity {

    private TextView textTitle;
    private WebView webView;
    private PicSelectDialog mPicSelectDialog;
    /**
     * Starts as the "Url" extra with a currentDate query parameter appended by getIntentData, and
     * is the first URL that addHeader loads.
     */
    private String webUrl;
    /**
     * Last URL seen by shouldOverrideUrlLoading. A second navigation request to this same URL is
     * turned into goBack instead of a reload.
     */
    private String mCurrentUrl;
    /**
     * The name under which AndroidtoJs is registered. The postMessage override injected in
     * onPageFinished spells this same identifier out literally, so renaming one without the other
     * breaks page-to-native messages.
     */
    protected static final String BRIDGE_NAME = "__REACT_WEB_VIEW_BRIDGE";
    /**
     * Optional script from the "jsCode" extra. onPageFinished runs it inside an immediately
     * invoked function after every page load when it is not empty.
     */
    private String jsCode = null;
    /**
     * Pending single-file chooser callback from the older openFileChooser overloads. It is
     * answered once in onActivityResult or cancelFileChooser and then set to null.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending multi-file chooser callback from onShowFileChooser. It is kept across a permission
     * request so that the 1004 permission result can still hand it to the face-verify SDK.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Image address taken from the latest longKeyImgPress action. It is kept in a field because
     * saving may wait for the 1002 permission result.
     */
    private String webNetImageUrl;
    /**
     * Video view the page asked to show fullscreen. A non-null value means the fullscreen overlay
     * is up, and goBack checks this first.
     */
    private View customView;
    /**
     * Black holder attached to the window decor view while customView is shown. It is removed
     * again in hideCustomView.
     */
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One shared match-parent params instance, used both to place the video in the holder and to
     * place the holder in the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Container for the live-room video. initLiveVideo fills it and finish empties it.
     */
    private FrameLayout frameLayout; //直播布局
    private boolean isBankAliPay = false;  //支付宝是否在银行支付
    /**
     * Order id remembered by bankAliPay. onResume uses it to ask the server for the payment status
     * after the user comes back.
     */
    private int payOrderId = 0;  //支付的订单id
    private boolean isBankWXPay = false;  //是否在银行支付
    /**
     * Target file for the camera capture started by openCamera. The 1002 branch of
     * onActivityResult reads it back through the FileProvider.
     */
    private File mTmpFile;
    /**
     * Cookies applied to the start URL and to later http navigations. It stays null when the
     * intent has no extras, and setCookie then skips the cookie work.
     */
    private List<String> cookie;
    private FrameLayout pptFrameLayout;
    /**
     * Loading dialog shown while init runs. It is dismissed on a 500 ms timer no matter how
     * loading goes.
     */
    private LoadingDialog spinKitView;
    private int agreementType = 0; //0 未确定 1 实名  2 合同
    private boolean agreementStatus = false; //false 未认证
    private String agreementUrl;

    ImageView iv_back;
    /**
     * Chooser params saved together with uploadFiles so they can be passed on again after the 1004
     * permission request is granted.
     */
    private WebChromeClient.FileChooserParams mFileChooserParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HookUtils.hookMacAddress is installed only while the stored SDK-consent flag is false,
        // and this happens before any layout or web content is created.
        if (!CommonSPUtils.getInstance().getIsAgreeInitSDK()) {
            HookUtils.hookMacAddress("Z-Activity", this);
        }
        setContentView(R.layout.activity_web_video2);
        // KeyboardUtils.fixAndroidBug5497 is a utility-library call that resizes the content when
        // the soft keyboard opens in a full-screen layout. It must run after setContentView,
        // because it works on the content view that call sets.
        KeyboardUtils.fixAndroidBug5497(this);

        // The dialog is created before init so that init can hide or show it.
        spinKitView = new LoadingDialog(this);
        init();


    }

    /**
     * Order matters here. frameLayout has to be looked up before getIntentData, because a non-zero
     * jumpType makes getIntentData call initLiveVideo, which adds views to frameLayout.
     * getIntentData in turn must run before initWebView, which reads webUrl and cookie.
     */
    protected void init() {
        iv_back = findViewById(R.id.iv_back);
        webView = findViewById(R.id.web_full);
        frameLayout = findViewById(R.id.live_room_video_container);
        //窗口设为半透明格式
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        textTitle = findViewById(R.id.web_title);
        getIntentData();

        findViewById(R.id.back).setOnClickListener(v -> goBack());
        findViewById(R.id.close).setOnClickListener(v -> finish());

        initWebView();

        // With no network, a dialog is offered whose left button opens the system network settings
        // and whose right button closes the screen. initWebView has already started the load at
        // this point either way.
        if (!NetMonitor.isNetworkAvailable(this)) {
            spinKitView.hide();
            DialogManger.getInstance().noNetDialog(this, new OnDialogListener() {
                @Override
                public void left() {
                    AppUtil.startNetSetting(WebVideo2Activity.this);
                }

                @Override
                public void right() {
                    finish();
                }
            });
        }

        // The dialog is shown after the network check and closed 500 ms later, so it is up briefly
        // even when the no-network dialog appears.
        spinKitView.show();
        new Handler().postDelayed(() -> spinKitView.dismiss(),500);
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            webUrl = getIntent().getExtras().getString("Url");
            jsCode = getIntent().getExtras().getString("jsCode", "");
            String[] cookie2 = getIntent().getExtras().getStringArray("cookie");
            // cookie is reset to an empty list whenever extras exist, so setCookie sees an empty
            // list rather than stale data.
            cookie = new ArrayList<>();
            if (getIntent().getIntExtra("jumpType", 0) != 0) {
                // Shows the floating live-video card when the caller passed a non-zero jumpType.
                initLiveVideo();
            }
            if (cookie2 != null && cookie2.length > 0)
                cookie = new ArrayList<String>(Arrays.asList(cookie2));
            // The uuid cookie is added only after the user has agreed to SDK initialisation,
            // following the same consent flag checked in onCreate.
            if (CommonSPUtils.getInstance().getIsAgreeInitSDK()) {
                cookie.add("uuid=" + AppUtil.getUUID(this));
            }
        }
        if (!TextUtils.isEmpty(webUrl)) {
            // For pages whose URL contains either path fragment, the native title bar is hidden. A
            // floating back icon replaces it, except on URLs containing "add/qa/", where no native
            // back control is shown.
            if (webUrl.contains("/i/im/") || webUrl.contains("/i/user/couponExchangeCode")) {
                findViewById(R.id.title_layout).setVisibility(View.GONE);
                if (!webUrl.contains("add/qa/")) {
                    iv_back.setVisibility(View.VISIBLE);
                    // This icon steps back through web history and closes the screen when there is
                    // none. Unlike goBack, it ignores the fullscreen video and agreement state.
                    iv_back.setOnClickListener(view -> {

                        if (webView.canGoBack()) {
                            webView.goBack();
                        }else{
                            finish();
                        }

                    });
                }
            }

            long currentDate = System.currentTimeMillis();
            String currentDateStr;
            if (webUrl.contains("?"))  {
                currentDateStr = "&currentDate=" + currentDate;
            }else {
                currentDateStr = "?currentDate=" + currentDate;
            }

            webUrl += currentDateStr;

        }
        LogUtil.e("webUrl>>" + webUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (isBankWXPay) {
                // The flag is cleared before the extras are read, so a later unrelated intent
                // takes the other branch.
                isBankWXPay = false;
                String path = bundle.getString("path");
                String payStatus = bundle.getString("payStatus");
                if (path.equals("home")) {
                    finish();

                } else if (path.equals("order")) {
                    //微信银行支付
                    post(payStatus.equals("success") ? 0 : 1,"wxpay",0);
                }
            } else {
                // -100 is a sentinel that cannot clash with the reported codes. For example, an
                // intent carrying success=0 posts a success callback, and an intent without that
                // key posts nothing.
                int payStatus = bundle.getInt("success", -100);
                if (payStatus != -100) {
                    post(payStatus,"wxpay",0);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only once after bankAliPay has set the flag and an order id is known. The flag is
        // cleared before the request, so repeated resumes do not query again.
        if (isBankAliPay && payOrderId != 0) {
            isBankAliPay = false;
            RetrofitClient.getInstance()
                    .create(PayApi.class)
                    .getOrderPayStatus(new PayOrderParams(payOrderId))
                    .compose(RxSchedulersUtils.applySchedulers(this))
                    .subscribe(new RxSubscriber<BaseResponse<Boolean>>() {
                        @Override
                        public void _onNext(BaseResponse<Boolean> bean) {
                            // The server's boolean is mapped onto the bank result codes that
                            // bankPayPost compares with "0000". true sends "0000", which becomes a
                            // success callback; false sends "2003", which becomes a failure. A
                            // non-200 code reports nothing to the page.
                            if (bean.getCode() == 200) {
                                if (bean.getResult()) {
                                    bankPayPost("0000", "alipay", "0000");
                                } else {
                                    bankPayPost("2003", "alipay", "0000");
                                }
                            }
                        }

                        @Override
                        public void _onError(String message, boolean isNetWork) {
                            Toast.makeText(WebVideo2Activity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * Shortens long page titles for the native bar. A title of more than 8 characters that starts
     * with "http:" is replaced by the app name, while any other long title keeps its first 7
     * characters plus "..." (for example "abcdefghij" becomes "abcdefg..."). Titles of 8
     * characters or fewer are shown unchanged, and empty titles leave the bar as it was.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 8) {
                if (title.startsWith("http:")) {
                    textTitle.setText(getString(R.string.app_name));
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(title.substring(0, 7));
                    stringBuffer.append("...");
                    textTitle.setText(stringBuffer);
                }
            } else {
                textTitle.setText(title);
            }
        }

    }

    /**
     * Configures the WebView and its two clients, registers the bridge, and starts the first load.
     * Cookies are written before anything is loaded so the initial request carries them, and the
     * final addHeader call is what actually loads webUrl.
     */
    public void initWebView() {
        setCookie(webUrl,cookie);
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        // File access is enabled here; the page's uploads come back as content URIs from the
        // chooser flow.
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        WebViewClient webViewClient = new WebViewClient() {
            //WebViewClient帮助WebView去处理一些页面控制和请求通知
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A request for the URL that was loaded last is treated as a back press. Any other
                // http or https URL is loaded again through addHeader, so every in-page navigation
                // carries the custom headers too.
                if (url != null && url.equals(mCurrentUrl)) {
                    goBack();
                }else
                if (url != null && url.startsWith("http")) {
                    // Cookies are not written for URLs containing either of the two host names in
                    // this condition; those pages still get the extra headers.
                    if(!url.contains("ida.webank.com") && !url.contains("fadada.com")) {
                        setCookie(url, cookie);
                    }
                    addHeader(url);
                }
                mCurrentUrl = url;
                // Returning true for every URL means this client decides all navigation. Non-http
                // URLs are only recorded in mCurrentUrl and are not loaded.
                return true; //返回值是true的时候控制网页在WebView中去打开，如果为false调用系统浏览器或第三方浏览器
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The 100 ms delay gives the new document a moment to exist before hideLoading's
                // script runs against it.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 100);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The page header is hidden 400 ms after the load finishes, which is later than
                // the title and script work below.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHeader();
                    }
                }, 400);
                String title = webView.getTitle();
                setTitle(title);
                //有注入的js代码时执行
                if (!TextUtils.isEmpty(jsCode)) {
                    // The caller's script is wrapped in an immediately invoked function so its
                    // variables do not leak into the page's globals.
                    webView.loadUrl("javascript:(function() {\n" + jsCode + ";\n" + "})();");
                }
                // Keeps the page's own postMessage as window.originalPostMessage and replaces it
                // with a forwarder to the bridge object. Any value the page posts is therefore
                // converted with String() and delivered to AndroidtoJs on the native side.
                webView.loadUrl("javascript:(window.originalPostMessage = window.postMessage," +
                        "window.postMessage = function(data) {" + "__REACT_WEB_VIEW_BRIDGE.postMessage(String(data));" + "})" + "");
            }
        };

        //WebChromeClient帮助处理调试，显示一个javascript的对话框，显示加载进度等
        webView.setWebChromeClient(new WebChromeClient() {

            // Used by older web engines for single-file uploads. The face-verify SDK can take over
            // the request for video recording; when it does, the callback belongs to the SDK and
            // is not stored here.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                Log.i("test", "openFileChooser 1");
                // 视频录制接入SDK。此处需添加判断，如果是视频录制启动SDK，则不启动文件选择器
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, WebVideo2Activity.this)) {
                    return;
                }

                uploadFile = valueCallback;
                openFileChooseProcess(acceptType);
            }

            // Overload without an accept type. Passing null makes openFileChooseProcess cancel at
            // once, because only image types open the picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i("test", "openFileChooser 2");
                uploadFile = valueCallback;
                openFileChooseProcess(null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                // 视频录制接入SDK。此处需添加判断，如果是视频录制启动SDK，则不启动文件选择器
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, WebVideo2Activity.this)) {
                    return;
                }

                uploadFile = valueCallback;
                openFileChooseProcess(acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                uploadFiles = valueCallback;
                mFileChooserParams = fileChooserParams;
                // 视频录制接入SDK。此处需添加判断，如果是视频录制启动SDK，则不启动文件选择器
                if (webView.getUrl().startsWith("https://miniprogram-kyc.tencentcloudapi.com") || webView.getUrl().startsWith("https://ida.webank.com")) {
                    if (ContextCompat.checkSelfPermission(WebVideo2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(WebVideo2Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(WebVideo2Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(WebVideo2Activity.this, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 1004);
                        // Returning true tells the engine the request is being handled even though
                        // the answer arrives later, after the permission result.
                        return true;

                    } else {
                        if(WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, valueCallback, WebVideo2Activity.this, fileChooserParams)) {
                            return true;
                        }
                    }

                }
                Log.i("test", "openFileChooser 4:" + valueCallback.toString());
                String acceptTypes = "";
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                    acceptTypes = fileChooserParams.getAcceptTypes()[0];
                    LogUtil.e("fileChooserParams.getAcceptTypes()>>" + acceptTypes);
                }
                openFileChooseProcess(acceptTypes);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                setTitle(s);
            }

            @Override
            public View getVideoLoadingProgressView() {//设置缓冲的View
                // An empty full-size frame is returned as the buffering view, so nothing visible
                // is drawn while video buffers.
                FrameLayout frameLayout = new FrameLayout(WebVideo2Activity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //返回view
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // The fullscreen overlay is attached before the orientation is forced to
                // landscape. onHideCustomView reverses both steps and returns to portrait.
                WebVideo2Activity.this.showCustomView(view, customViewCallback);

                //横屏
                WebVideo2Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                WebVideo2Activity.this.hideCustomView();

                //竖屏
                WebVideo2Activity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.eTag("webview",consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            //授权相机
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Camera and microphone requests are granted only on newer Android versions and
                // only for the two origins compared below. Any other request is neither granted
                // nor denied in this method.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    Log.i("kkkkk", "onPermissionRequest: -----"+request.getOrigin().toString());
                    if ("https://miniprogram-kyc.tencentcloudapi.com/".equals(request.getOrigin().toString()) || "https://ida.webank.com".equals(request.getOrigin().toString())) {
                        request.grant(request.getResources());
                        request.getOrigin();
                    }
                }
            }


        });
        webView.setWebViewClient(webViewClient);

        // Every page message forwarded by the injected postMessage override arrives here as an
        // action name plus its raw JSON text. The raw text is passed on unparsed, and each handler
        // reads its own fields from "params".
        webView.addJavascriptInterface(new AndroidtoJs(new WebViewAction() {

            @Override
            public void action(String actionName, String jsonObject) {
                Log.i("action456:", "action: ---------" + actionName + "----" + jsonObject);
                switch (actionName) {
                    case "back":
                        goBack();
                        break;

                    case "close":
                        finish();
                        break;

                    case "wxpay":
                        wxPay(jsonObject);
                        break;

                    case "jdPay":
                        jdPay(jsonObject);
                        break;

                    // "creditPay" and "alipay" share one handler. aliPay also reads the optional
                    // "num" field, which the credit flow can use.
                    case "creditPay":
                        aliPay(jsonObject);
                        break;

                    case "alipay":
                        aliPay(jsonObject);
                        break;

                    case "longKeyImgPress":
                        // The address is stored first so the permission callback for request 1002
                        // can call saveWebNetImage later with the same value.
                        webNetImageUrl = jsonGetImgUrl(jsonObject);
                        //// 动态权限申请

                        if (ContextCompat.checkSelfPermission(WebVideo2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(WebVideo2Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            saveWebNetImage();

                        } else {
                            ActivityCompat.requestPermissions(WebVideo2Activity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
                        }
                        break;
                    case "openMiniApp":
                        jumpMiniApp(jsonObject);
                        break;
                    case "friendPayment":
                        wxShare(jsonObject);
                        break;
                    case "handleNativeBack":
                        // Handles the page's return from the identity-verification or contract
                        // pages. The "params" URL's query decides whether closing is allowed and,
                        // if not, which page address is fetched into agreementUrl for the next
                        // goBack.
                        WebParamInfo webParamInfo = new Gson().fromJson(jsonObject, WebParamInfo.class);
                        Log.i("kkkkkkk", "action: ------"+jsonObject);

                        if(webParamInfo == null){
                            return;
                        }

                        //实名认证页面
                        if(jsonObject.contains("i/studyPlan/certification")){
                            agreementType = 1;
                            Uri uri = Uri.parse(webParamInfo.getParams());
                            String status = uri.getQueryParameter("status");  // 2
                            LogUtils.eTag("webView","实名认证状态:" + status);
                            String currentTemplateID = uri.getQueryParameter("currentTemplateID");
                            String currentClassroomID = uri.getQueryParameter("currentClassroomID");
                            String recordId = uri.getQueryParameter("recordId");
                            String objectId = uri.getQueryParameter("objectId");
                            Log.i("kkkkkkk", "action: ------" + recordId);
                            //已认证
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

                        }else {
                            agreementType = 2;
                            Uri uri = Uri.parse(webParamInfo.getParams());
                            String result_code = uri.getQueryParameter("result_code");
                            LogUtils.eTag("webView","合同签署状态:" + result_code);

                            // Result code "3000" marks a finished signing, which makes goBack
                            // close the screen, since it checks agreementType 2 together with
                            // agreementStatus. Any other code refetches the signing page URL so
                            // goBack can reopen it.
                            if("3000".equals(result_code)){
                                agreementStatus = true;
                            }else{
                                agreementStatus = false;
                                String currentTemplateID = uri.getQueryParameter("currentTemplateID");
                                String currentClassroomID = uri.getQueryParameter("currentClassroomID");
                                String recordId = uri.getQueryParameter("recordId");
                                String objectId = uri.getQueryParameter("objectId");

                                if(recordId == null){
                                    getSignPage(currentTemplateID,currentClassroomID);
                                }else {
                                    getSignSpecialPage(objectId,recordId);
                                }
                            }

                        }



                        break;
                    default:
                        LogUtils.eTag("webview","错误指令");
                        // Unknown action names are not dropped. The raw JSON text is appended to
                        // the app's custom URL scheme and offered to the system as a VIEW intent.
                        Intent openAppIntent = new Intent();
                        openAppIntent.setAction(Intent.ACTION_VIEW);
                        openAppIntent.setData(Uri.parse("garrira://" + jsonObject));
                        startActivity(openAppIntent);
                }
            }
        }), BRIDGE_NAME);


        addHeader(webUrl);
    }

    /**
     * Opens the "params.scheme" URI with a VIEW intent. A missing field, bad JSON or an empty
     * value leaves scheme empty and shows a toast instead.
     */
    private void jumpMiniApp(String jsonObject){
        String scheme = "";
        try {
            JSONObject jsonObject1 = new JSONObject(jsonObject);
            JSONObject paramsObject = jsonObject1.getJSONObject("params");
            scheme = paramsObject.getString("scheme");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(StringUtils.isEmpty(scheme)){
            ToastUtils.showShort("跳转地址为空");
        }else{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme));
            startActivity(intent);

        }
    }

    /**
     * Shares title, description and link to a chat session through WeChatShareUtils. All three
     * must be non-empty, and the target app must be installed; a JSON error leaves the fields
     * empty, which then fails the emptiness check.
     */
    private void wxShare(String jsonObject){
        String title = "";
        String desc = "";
        String imgUrl = "";
        String link = "";
        try {
            JSONObject jsonObject1 = new JSONObject(jsonObject);
            JSONObject paramsObject = jsonObject1.getJSONObject("params");
            title = paramsObject.getString("title");
            desc = paramsObject.getString("desc");
            imgUrl = paramsObject.getString("imgUrl");
            link = paramsObject.getString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(StringUtils.isEmpty(title) || StringUtils.isEmpty(link) || StringUtils.isEmpty(desc)){
            ToastUtils.showShort("参数为空");
        }else{
            if (!WeChatShareUtils.instance().isWxAppInstall()) {
                Toast.makeText(this, "尚未安装微信应用，请安装后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            WeChatShareUtils.instance().WXSceneSession(title,desc,link);

        }
    }

    /**
     * Hands webNetImageUrl to the shared save-image dialog. Callers make sure the storage
     * permissions are granted first.
     */
    public void saveWebNetImage() {
        //保存图片
        DialogManger.getInstance().showSaveWebNetImageDialog(this, webNetImageUrl);
    }


    /**
     * Returns "params.src", or "" with a toast when the JSON is malformed or the field is missing.
     */
    public String jsonGetImgUrl(String jsonData) {
        String path = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject paramsObject = jsonObject.getJSONObject("params");

            path = paramsObject.getString("src");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
        }
        return path;
    }

    /**
     * Every WebView load in this screen goes through here. The request carries the app version and
     * the deviceInfo string as headers, and the face-verify SDK settings are applied to the
     * WebView again before each load.
     */
    public void addHeader(String url) {
        //拼接到header上
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("app-version", Utils.getVerName(this));
        extraHeaders.put("deviceInfo", addMap());
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView,getApplicationContext());
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Flattens eight device fields into "key=value;" pairs, for example
     * "platform=0;receiveType=3;...". Because a HashMap is iterated, the order of the pairs is not
     * fixed.
     */
    public String addMap() {
        //设置map
        HashMap<String, String> map = new HashMap<>();
        map.put("appVersion", Utils.getVerName(this));
        map.put("phoneModel", Utils.getSystemModel());
        map.put("uuid", BaseConfig.uuid);
        map.put("brand", Utils.getDeviceBrand());
        map.put("systemVersion", Utils.getSystemVersion());
        map.put("receiveType", 3 + "");
        map.put("umengRegId", Config.UMPushTag);
        map.put("platform", "0");
        StringBuilder deviceInfo = new StringBuilder();
        Set<String> set;
        set = map.keySet();
        for (String key : set) {
            deviceInfo.append(key).append("=").append(map.get(key)).append(";");
        }
        return deviceInfo.toString();
    }


    /**
     * Fetches signed order data for params.resourceValue and params.num, then opens the payment
     * SDK with it. An orderId of 0 means the field was missing or unparsable, and no request is
     * sent. The SDK's answer returns through onActivityResult with result code 1024.
     */
    public void jdPay(String json) {
        int orderId = json(json);
        int btNum = gethbNum(json);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        PayApi payApi = RetrofitClient.getInstance().create(PayApi.class);
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("btNum", btNum);
        hashMap.put("orderId", orderId);
        payApi.getJdOrder(hashMap).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<JdBean>>() {

                    @Override
                    public void _onNext(BaseResponse<JdBean> bean) {
                        if (bean.getCode() != 200) {
                            Toast.makeText(WebVideo2Activity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JdBean jdBean = bean.getResult();
                        Log.e("test", jdBean.toString());
                        JDPayAuthor jdPay = new JDPayAuthor();
                        jdPay.author(WebVideo2Activity.this, jdBean.getOrderId(), jdBean.getMerchant(),
                                jdBean.getjDAppId(), jdBean.getSignData(), null);
                    }


                    @Override
                    public void _onError(String message, boolean isNetWork) {
                        Toast.makeText(WebVideo2Activity.this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                });
    }

    /**
     * Asks the server for payment parameters for the order and passes the non-empty map to
     * WxPay.pay. A non-200 code, an empty map or a request failure only shows a toast, and nothing
     * is reported to the page.
     */
    public void wxPay(String json) {
        int orderId = json(json);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        PayApi payApi = RetrofitClient.getInstance().create(PayApi.class);
        payApi.getWxOrder(orderId).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<HashMap<String, String>>>() {

                    @Override
                    public void _onNext(BaseResponse<HashMap<String, String>> bean) {
                        if (bean.getCode() != 200) {
                            Toast.makeText(WebVideo2Activity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        HashMap<String, String> result = bean.getResult();
                        if (result == null || result.isEmpty()) {
                            Toast.makeText(WebVideo2Activity.this, "相应数据为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        WxPay wxPay = new WxPay(WebVideo2Activity.this);
                        wxPay.pay(result);
                    }

                    @Override
                    public void _onError(String message, boolean isNetWork) {
                        Toast.makeText(WebVideo2Activity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //微信银行小程序支付
    public void bankWXPay(String json) {
        // Looks up the order number for the given id and starts a mini-program payment with the
        // stored uid. isBankWXPay is set only after the lookup succeeds, so onNewIntent reads the
        // bank result extras only for a flow that actually started.
        int orderId = json(json);
        int btNum = gethbNum(json);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        EduApi eduApi = RetrofitClient.getInstance().create(EduApi.class);
        eduApi.getOrderInfo(orderId).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<OrderInfoResponse>>() {
                    @Override
                    public void _onNext(BaseResponse<OrderInfoResponse> bean) {
                        if (bean.getCode() != 200){
                            Toast.makeText(WebVideo2Activity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        isBankWXPay = true;
                        String uid = CommonSPUtils.getInstance().getUid();
                        String orderNumber = bean.getResult().getOrderInfo().getOrderNumber();
                        WxPay wxPay = new WxPay(WebVideo2Activity.this);
                        wxPay.miniProgramPay(uid,orderNumber);
                    }

                    @Override
                    public void _onError(String message, boolean isNetWork) {
                        Toast.makeText(WebVideo2Activity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });


    }

    //银行支付宝app支付
    public void bankAliPay(String json) {
        int orderId = json(json);
        int btNum = gethbNum(json);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        // The id is saved before the request so onResume can poll its status if the user returns
        // without a result from the bank listener.
        payOrderId = orderId;
        PayApi payApi = RetrofitClient.getInstance().create(PayApi.class);
        payApi.getBankPayOrder(new BankPayParams(1, orderId, btNum))
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<Object>>() {

                    @Override
                    public void _onNext(BaseResponse<Object> bean) {
                        if (bean.getCode() != 200) {
                            Toast.makeText(WebVideo2Activity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Set only once the order exists. The listener below clears the flag when
                        // the SDK reports, so onResume polls only when the app resumes with no
                        // reported result.
                        isBankAliPay = true;
                        // The server result is re-serialized to JSON text because BankPay.aliPay
                        // takes the order as a string.
                        String payOrder = new Gson().toJson(bean.getResult());
                        BankPay bankPay = new BankPay(WebVideo2Activity.this);
                        bankPay.aliPay(payOrder, new UnifyPayListener() {
                            @Override
                            public void onResult(String resultCode, String resultInfo) {
                                isBankAliPay = false;
                                bankPayPost(resultCode, "alipay", "0000");
                            }
                        });
                    }

                    @Override
                    public void _onError(String message, boolean isNetWork) {
                        Toast.makeText(WebVideo2Activity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Gets an order string for orderId and params.num, then starts AliPay with it. The status code
     * handed back is compared with 9000 in post, so 9000 reports success and any other code
     * reports failure.
     */
    public void aliPay(String json) {
        int orderId = json(json);
        int btNum = gethbNum(json);
        if (orderId == 0) {
            Toast.makeText(this, "orderId没有传递", Toast.LENGTH_SHORT).show();
            return;
        }
        PayApi payApi = RetrofitClient.getInstance().create(PayApi.class);
        payApi.getAliOrder(orderId, btNum).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<String>>() {

                    @Override
                    public void _onNext(BaseResponse<String> bean) {
                        if (bean.getCode() != 200) {
                            Toast.makeText(WebVideo2Activity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String payOrder = bean.getResult();
                        AliPay aliPay = new AliPay(WebVideo2Activity.this);
                        aliPay.pay(payOrder, new AliPayStatuResult() {
                            @Override
                            public void result(int code) {
                                post(code,"alipay",9000);
                            }
                        });
                    }

                    @Override
                    public void _onError(String message, boolean isNetWork) {
                        Toast.makeText(WebVideo2Activity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Parses the payment SDK's JSON result. Only "JDP_PAY_SUCCESS" produces a success callback;
     * other statuses and parse errors report nothing to the page.
     */
    public void jdPayResponse(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            if ("JDP_PAY_SUCCESS".equals(jsonObject.getString("payStatus"))) {
                post(0,"wxpay",0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * //隐藏页面header
     */
    private void hideHeader() {
        // Builds one try/catch block per class name, so a missing element does not stop the other
        // from being hidden. Only the first element with each class is affected.
        try {
            StringBuilder jsCode = new StringBuilder();
            String[] ids = {"kyy-header", "ios-type-title"};
            for (String id : ids) {
                jsCode.append("try{\n");
                jsCode.append("document.getElementsByClassName('");
                jsCode.append(id);
                jsCode.append("')[0].style.display='none'");
                jsCode.append("\n}catch(e){}");
                jsCode.append("\n");
            }
            webView.loadUrl("javascript:(function() {\n" + jsCode.toString() + ";\n" + "})();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the page's element with id loadingToast. If no such element exists, the script throws
     * inside the page and nothing happens natively.
     */
    private void hideLoading() {
        try {
            String jsCode = "document.getElementById('loadingToast').style.display='none'";
            webView.loadUrl("javascript:(function() {\n" + jsCode
                    + ";\n" + "})();");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取url的主域名，如 .xxx.com
     *
     * @return String
     */
    public static String getDomain(String url) {
        String tempStr = url;
        try {
            if (tempStr.contains("//")) {
                tempStr = tempStr.substring(tempStr.indexOf("//", 1) + 1);
                String host = tempStr.substring(1, tempStr.indexOf("/", 1));
                String[] split = host.split("\\.");
                StringBuilder domain = new StringBuilder();
                domain.append(".").append(split[split.length - 2]);
                domain.append(".").append(split[split.length - 1]);
                return domain.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * The video is put into a black holder placed over the whole decor view, and the status bar is
     * hidden. When a view is already showing, the new one is dismissed at once through its own
     * callback, so at most one overlay exists.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new WebVideo2Activity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        //全屏
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView in reverse order. The fields are cleared before the engine's callback
     * runs, so a re-entrant hide or show sees a consistent state.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;

        customViewCallback.onCustomViewHidden();
        // Show the content view.
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 银行返回值
     */
    public void bankPayPost(String payResult, String payType, String successCode) {
        // Bank flows report string result codes. For example, payResult "0000" with successCode
        // "0000" sends the success literal to window.payCallback, and "2003" sends the failure
        // literal.
        String errorCode = "'{\"payType\":\"+" + payType + "\",\"status\":\"failure\"}'";
        String succeedCode = "'{\"payType\":\"+" + payType + "\",\"status\":\"success\"}'";
        boolean b = payResult.equals(successCode);
        String returnCode = b ? succeedCode : errorCode;
        webView.loadUrl("javascript:(function() {\n" + "window.payCallback(" + returnCode + ");\n" + "})();");
    }


    /**
     * Same callback as bankPayPost but for integer codes. Callers choose successCode to match
     * their SDK: 0 for the wxpay and JD results, 9000 for aliPay.
     */
    public void post(int payResult, String payType, int successCode) {
        String errorCode = "'{\"payType\":\"+" + payType + "\",\"status\":\"failure\"}'";
        String succeedCode = "'{\"payType\":\"+" + payType + "\",\"status\":\"success\"}'";
        String returnCode = payResult == successCode ? succeedCode : errorCode;
        webView.loadUrl("javascript:(function() {\n" + "window.payCallback(" + returnCode + ");\n" + "})();");
    }



    /**
     * Reads the order id from params.resourceValue. It returns 0 with a toast when the JSON or the
     * field is missing, and every payment method treats 0 as "no order".
     */
    public int json(String json) {
        int orderId = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject paramsObject = jsonObject.getJSONObject("params");
            orderId = paramsObject.getInt("resourceValue");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
        }
        return orderId;
    }

    /**
     * Reads the optional params.num count and quietly falls back to 0 when it is absent.
     */
    public int gethbNum(String json) {
        int num = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject paramsObject = jsonObject.getJSONObject("params");
            num = paramsObject.getInt("num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return num;
    }

    //同步cookies
    void setCookie(String url, List<String> cookies) {
        // An empty or null list returns before session cookies are removed, so earlier cookies
        // survive in that case.
        if(cookies == null || cookies.size() == 0){
            return;
        }
        try {
            CookieSyncManager.createInstance(this).startSync();
            CookieManager cookieManager = CookieManager.getInstance();

            //移除
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
            }

            cookieManager.setAcceptCookie(true);
            // Each cookie gets the parent domain and path "/" when getDomain resolves one. For
            // example, "token=abc" becomes "token=abc;domain=.host.cn;path=/". When getDomain
            // returns null, the cookie is set for the URL's host alone.
            String domain = getDomain(url);
            for (String cookie : cookies) {
                StringBuilder sbCookie = new StringBuilder(cookie);
                if (!TextUtils.isEmpty(domain) && domain.length() > 0) {
                    sbCookie.append(String.format(";domain=%s", domain));
                    sbCookie.append(String.format(";path=%s", "/"));
                }
                cookieManager.setCookie(url, sbCookie.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only accept types containing "image" open the picture dialog; anything else, including null
     * or "", cancels the pending callbacks at once. The dialog and its listener are created on
     * first use and reused after that.
     */
    private void openFileChooseProcess(String type) {
        if (!TextUtils.isEmpty(type) && type.contains("image")) {
            if (mPicSelectDialog == null) {
                mPicSelectDialog = new PicSelectDialog(this);
                mPicSelectDialog.setCancelable(false);
                mPicSelectDialog.setButtonOnClickListener(new PicSelectDialog.ButtonOnClickListener() {
                    @Override
                    public void onSelectPic() {
                        // Within this dialog the type always contains "image", so picking goes to
                        // the gallery. Both branches use request code 1001, which onActivityResult
                        // handles the same way.
                        if (!TextUtils.isEmpty(type) && type.contains("image")) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, 1001);
                        } else {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(i, 1001);
                        }
                    }

                    @Override
                    public void onTakePicture() {
                        // The camera starts only when storage and camera permissions are all
                        // granted. Otherwise permission is requested under 1003, and that result
                        // calls openCamera directly.
                        if (ContextCompat.checkSelfPermission(WebVideo2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(WebVideo2Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(WebVideo2Activity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                            openCamera();

                        } else {
                            ActivityCompat.requestPermissions(WebVideo2Activity.this, new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1003);
                        }
                    }
                });
            }
            mPicSelectDialog.show();
        } else {
            cancelFileChooser();
        }
    }

    /**
     * Answers each pending chooser callback with null and clears it, so the page sees a cancelled
     * upload and no callback is answered twice.
     */
    private void cancelFileChooser() {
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
     * Points the capture at a new timestamped file. Before API 24 a raw file URI is passed; from
     * API 24 on, a FileProvider URI with the authority packageName + ".fileprovider" is used, and
     * onActivityResult rebuilds that same URI under request code 1002.
     */
    public void openCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        mTmpFile = new File(getPhotoPath());

        if (Build.VERSION.SDK_INT < 24) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mTmpFile);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intentFromCapture, 1002);
    }

    /**
     * Creates the imgs folder in external storage if needed and returns a path named after the
     * current time in milliseconds, such as ".../imgs/1700000000000.jpg".
     */
    public String getPhotoPath() {
        File tmpDir = new File(Environment.getExternalStorageDirectory() + "/imgs");
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        return tmpDir.getPath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveWebNetImage();
            } else {
                Toast.makeText(this, "权限验证失败,不能保存图片", Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == 1003){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "您没有权限,不能拍照", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == 1004) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView,uploadFiles, this, mFileChooserParams);
            } else {
                // On a denied 1004 request the stored chooser callback is answered with null, so
                // the page does not wait for a file forever.
                cancelFileChooser();
                Toast.makeText(this, "您没有权限,不能打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The face-verify SDK sees every activity result first. Results it consumes never reach
        // the upload or payment handling below.
        boolean result = WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
        if(result) {
            return;
        }

        if (resultCode == RESULT_OK) {
            // The gallery pick is decoded and copied into the media store. When the copy succeeds,
            // its URI replaces the picked one, and the result goes to whichever chooser callback
            // is pending.
            if (requestCode == 1001) {
                if (null == uploadFile && uploadFiles == null)
                    return;
                if (data.getData() == null)
                    return;
                Uri result2 = data.getData();
                Bitmap bitmap = ImageUtil.getBitmapFormPath(result2);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                if (path != null) {
                    result2 = Uri.parse(path);
                }
                if (uploadFile != null) {
                    Uri result1 = result2 == null ? null : result2;
                    uploadFile.onReceiveValue(result1);
                    uploadFile = null;
                }

                if (uploadFiles != null) {
                    Uri result1 = result2 == null ? null : result2;
                    uploadFiles.onReceiveValue(new Uri[]{result1});
                    uploadFiles = null;
                }
            }  else if (requestCode == 1002) {

                // Activity request code 1002 is the camera capture. It is separate from permission
                // request code 1002, which is handled in onRequestPermissionsResult.
                if (null == uploadFile && uploadFiles == null)
                    return;
                Uri result2 = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mTmpFile);

                if (result2 == null)
                    return;
                Bitmap bitmap = ImageUtil.getBitmapFormPath(result2);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                if (path != null) {
                    result2 = Uri.parse(path);
                }
                if (uploadFile != null) {
                    Uri result1 = result2 == null ? null : result2;
                    uploadFile.onReceiveValue(result1);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result1 = result2 == null ? null : result2;
                    uploadFiles.onReceiveValue(new Uri[]{result1});
                    uploadFiles = null;
                }
                return;
            }
        } else if (resultCode == RESULT_CANCELED) {
            cancelFileChooser();
        } else if (1024 == resultCode) {
            if (data != null) {
                //处理京东支付完成后的结果
                String jdPayResult = data.getStringExtra("jdpay_Result");
                Log.e("test", jdPayResult);
                jdPayResponse(jdPayResult);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the reference dropped before super.onDestroy. Later calls
        // such as goBack would then fail on the null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up and always consumed, so the system's default back behavior
        // never runs while this screen is shown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                goBack();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back priority: close the fullscreen video first; then close the screen if a contract was
     * signed; then load a pending agreementUrl once; then step back in web history; and finish
     * when there is no history left.
     */
    public void goBack(){
        if (customView != null) {
            hideCustomView();
        } else {
            if(agreementType == 2 && agreementStatus){
                finish();
            }else {
                if(!StringUtils.isEmpty(agreementUrl)) {
                    addHeader(agreementUrl);
                    agreementUrl = "";
                }else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }

        }
    }

    @Override
    public void finish() {
        // After the activity finishes, other parts are told through IMManager and two event buses.
        // The live-video containers are emptied, and the live-video state event is posted as true.
        super.finish();
        IMManager.webViewGoBack();
        EventBus.getDefault().post(new EventBackMessage("webViewGoBackEvent", ""));

        frameLayout.removeAllViews();
        if (pptFrameLayout != null) pptFrameLayout.removeAllViews();
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_LIVE_VIDEO_STATE, true));
    }

    /**
     * 设置状态栏全屏
     */
    private void setStatusBarVisibility(boolean hasFocus) {
        // setFlags with FLAG_FULLSCREEN as the mask only touches that bit. hasFocus=false sets it,
        // hiding the status bar, and true clears it.
        int flag = hasFocus ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows the draggable mini player at 112x63 dp and puts the shared PPT view into frameLayout
     * at match-parent size (-1, -1). Tapping the card closes the screen. The close icon hides only
     * the card and posts the live-video state as false.
     */
    private void initLiveVideo() {
        DragCardViewLayout drag = findViewById(R.id.drag_card_layout);
        drag.setInitialParams(new FrameLayout.LayoutParams(SizeUtils.dp2px(112), SizeUtils.dp2px(63)));
        drag.setInterceptTouchEvent(false);
        drag.setVisibility(View.VISIBLE);

        pptFrameLayout = new NoInterceptFragmentLayout(this);
        pptFrameLayout.addView(CommonApplication.getPPTView());
        frameLayout.addView(pptFrameLayout, -1, -1);

        drag.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_close_video).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                drag.setVisibility(View.GONE);
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_LIVE_VIDEO_STATE, false));
            }
        });
    }

    //class定义
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Fetches the signing page address by template and classroom and stores it in agreementUrl for
     * goBack. On failure or a non-ok response only a toast is shown, and agreementUrl keeps its
     * old value.
     */
    private void getSignPage(String currentTemplateID,String currentClassroomID){

        EduApiLoader eduApiLoader = new EduApiLoader();
        eduApiLoader.getSignPage(currentTemplateID,currentClassroomID).subscribe(new DefaultObserver<BaseResponse<SingInfo>>(WebVideo2Activity.this, false) {
            @Override
            public void onSuccess(BaseResponse<SingInfo> bean) {
                if(bean.isOk()){

                    LogUtils.eTag("webView",bean.getResult().getSign_url());
                    agreementUrl = bean.getResult().getSign_url();
                }else {
                    ToastUtils.showShort("获取地址失败");
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                ToastUtils.showShort("获取地址失败");

            }
        });
    }
    /**
     * Like getSignPage, but the address is looked up by objectId and recordId and read from
     * FadadaUrl.getUrl.
     */
    private void getSignSpecialPage(String objectId,String recordId){

        EduApiLoader eduApiLoader = new EduApiLoader();
        eduApiLoader.getSignSpecialPage(objectId,recordId).subscribe(new DefaultObserver<BaseResponse<FadadaUrl>>(WebVideo2Activity.this, false) {
            @Override
            public void onSuccess(BaseResponse<FadadaUrl> bean) {
                if(bean.isOk()){

                    LogUtils.eTag("webView",bean.getResult().getUrl());
                    agreementUrl = bean.getResult().getUrl();
                }else {
                    ToastUtils.showShort("获取地址失败");
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                ToastUtils.showShort("获取地址失败");

            }
        });
    }

    /**
     * Fetches the verification page address by template and classroom and stores it for the next
     * goBack.
     */
    private void getVerifyPage(String currentTemplateID,String currentClassroomID){

        EduApiLoader eduApiLoader = new EduApiLoader();
        eduApiLoader.getVerifyPage(currentTemplateID,currentClassroomID).subscribe(new DefaultObserver<BaseResponse<SingInfo>>(WebVideo2Activity.this, false) {
            @Override
            public void onSuccess(BaseResponse<SingInfo> bean) {
                if(bean.isOk()){

                    LogUtils.eTag("webView",bean.getResult().getUrl());
                    agreementUrl = bean.getResult().getUrl();
                }else {
                    ToastUtils.showShort("获取地址失败");
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                ToastUtils.showShort("获取地址失败");

            }
        });
    }
    /**
     * Verification page variant that is keyed by objectId and recordId. It fills agreementUrl the
     * same way as the other three fetches.
     */
    private void getVerify2Page(String objectId,String recordId){

        EduApiLoader eduApiLoader = new EduApiLoader();
        eduApiLoader.getVerify2Page(objectId,recordId).subscribe(new DefaultObserver<BaseResponse<FadadaUrl>>(WebVideo2Activity.this, false) {
            @Override
            public void onSuccess(BaseResponse<FadadaUrl> bean) {
                if(bean.isOk()){

                    LogUtils.eTag("webView",bean.getResult().getUrl());
                    agreementUrl = bean.getResult().getUrl();
                }else {
                    ToastUtils.showShort("获取地址失败");
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                ToastUtils.showShort("获取地址失败");

            }
        });
    }
}
