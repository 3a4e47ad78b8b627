/*
 * Shows a page in a WebView. onCreate reads the URL, script and cookies from the intent, adds a
 * timestamp to the URL, configures the WebView, sets the cookies and loads the page. Each time a
 * page finishes, its shortened title goes into the header and the optional script runs. File
 * chooser requests from the page go to a system image picker and are answered in onActivityResult.
 * Every finish notifies IMManager and posts a "webViewGoBackEvent" on EventBus.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseAutoActivity;
import com.GarriRa.TongKai.im.IMManager;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.utils.webview.WebChromeClientImpl;
import com.ixrovia.common.utils.webview.WebViewClientImpl2;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 自动 webView 的 原生 Activity
 */
public class WebViewActivity extends BaseAutoActivity implements WebViewClientImpl2.WebViewFinishListener {

    /**
     * ButterKnife fills these fields in onCreate; they are null until bind runs.
     */
    @BindView(R.id.pro_web_view)
    WebView mWebView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_web_title)
    TextView mTvWebTitle;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.web_view_progress)
    ProgressBar mWebViewProgress;

    private String webUrl;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the page's file chooser callback until the picker returns, and is reset to null after
     * it is answered.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that links the picker result back to the pending chooser callback.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Cookie strings from the intent; stays null when none were passed.
     */
    private List<String> cookie;
    private String jsCode=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        //设置半透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initStatusBarWhiteColor();
        // Must follow setContentView so the views exist, and must precede initWebView, which uses
        // mWebView and mWebViewProgress.
        ButterKnife.bind(this);
        // Must run before initWebView, because that method reads webUrl, cookie and nothing else
        // from the intent.
        getIntentData();
        initWebView();
    }

    private void getIntentData() {
        if(getIntent().getExtras()!=null){
            webUrl = getIntent().getExtras().getString("Url");
            jsCode = getIntent().getExtras().getString("jsCode");
            String[] cookies = getIntent().getExtras().getStringArray("cookie");
            if (cookies != null) cookie = Arrays.asList(cookies);
        }
        // A timestamp is appended so every open requests a fresh page. Example: "a/p" becomes
        // "a/p?currentDate=123", and "a/p?x=1" becomes "a/p?x=1&currentDate=123".
        if(!TextUtils.isEmpty(webUrl)){
            long currentTimeMillis = System.currentTimeMillis();
            boolean hasParams = webUrl.contains("?");
            if(hasParams){
                webUrl += "&currentDate="+currentTimeMillis;
            }else {
                webUrl += "?currentDate="+currentTimeMillis;
            }
        }
    }


    private void initWebView() {
        //支持Javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(false);//设置不支持缩放
        webSettings.setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(true);//否显示缩放按钮，默认true
        // Skipping the cache works together with the timestamp query so that each open fetches the
        // page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js自动打开新窗口
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API功能p
        // Applied only above API 21; compatibility mode lets some http resources load inside https
        // pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Passing this lets the client call onPageFinished below when a page has loaded.
        mWebView.setWebViewClient(new WebViewClientImpl2(this));
        mWebView.setWebChromeClient(new WebChromeClientImpl(mWebViewProgress) {
                                        @Override
                                        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                                            uploadMessageAboveL = filePathCallback;
                                            openImageChooserActivity();
                                            return true;
                                        }
                                    }
        );
        //注入供 JS 调用的本地对象
        mWebView.addJavascriptInterface(new JsCallback() {
            @JavascriptInterface
            @Override
            public void onJsCallback(){
                LogUtils.eTag("Js调用Android");
            }
        }, "keithxiaoy");
        // Cookies are set before loadUrl so that the first request already carries them.
        if (cookie != null) {
            for (String c : cookie) CookieManager.getInstance().setCookie(webUrl, c.trim());
        }
        mWebView.loadUrl(webUrl);
    }
    /**
     * 触屏点击事件动作
     */
    @OnClick({R.id.iv_back, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onPageFinished() {
        setTitle(mWebView.getTitle());
        // Runs after every finished page, including later navigations. For example, jsCode
        // "init()" becomes "javascript:(function() {\ninit();\n})();".
        if (!TextUtils.isEmpty(jsCode)) mWebView.loadUrl("javascript:(function() {\n" + jsCode + ";\n})();");
    }

    @Override
    public void finish() {
        // Every way of closing passes through here, whether from the close button or from goBack
        // with no history left.
        super.finish();
        IMManager.webViewGoBack();
        EventBus.getDefault().post(new EventBackMessage("webViewGoBackEvent",""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE:
                // No pending chooser callback means there is nothing to answer, so the result is
                // ignored.
                if (null == uploadMessage && null == uploadMessageAboveL) return;
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                // The array callback set by onShowFileChooser takes priority over the single-Uri
                // one.
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);

                } else if (uploadMessage != null) {

                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                break;
        }
    }
    @SuppressWarnings("null")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // When the user cancels, results stays null, and passing null tells the WebView the choice
        // was cancelled.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // With several picks, each clip item becomes one Uri; for example, 3 selected
                // images give an array of 3.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // If a data string is also present it replaces the clip results, leaving a single
                // Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
    private void openImageChooserActivity() {
        // Restricts the picker to openable image content and shows it through a system chooser
        // titled "选择图片".
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }
    /**
     * An empty title leaves the header unchanged. Titles of 8 characters or fewer show as they
     * are. Longer titles starting with "http:" show the app name, and other long titles keep 7
     * characters plus "...", so "Course Details" becomes "Course ...".
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            if(title.length()>8){
                if(title.startsWith("http:")){
                    mTvWebTitle.setText(getString(R.string.app_name));
                }else {
                    String substring = title.substring(0, 7) + "...";
                    mTvWebTitle.setText(substring);
                }
            }else{
                mTvWebTitle.setText(title);
            }
        }
    }

    @Override
    public void initStatusBarWhiteColor() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Steps back through the WebView history first and closes the activity only when there is
     * none.
     */
    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Js 交互   js——>  android
     */
    public interface JsCallback {
        void onJsCallback();
    }
}
