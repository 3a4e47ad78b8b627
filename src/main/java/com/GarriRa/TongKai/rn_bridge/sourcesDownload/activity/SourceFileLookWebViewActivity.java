/*
 * Shows one downloaded or remote file in a mode picked by the "lookType" extra: an Office file
 * through an online viewer in the WebView, a local PDF in PDFView, another local document in a
 * TbsReaderView, a remote or local image through Glide, or a plain web page. onCreate binds the
 * views, builds a floating back icon and picks full-screen or normal chrome from the requested
 * orientation. It then calls initData to route to the matching init method, and initListener to
 * wire the controls that return to portrait. For local PDFs, the page count and current page are
 * written through WareDaoUtils, keyed by the file path. Sharing always sends the file at the
 * "filePath" extra.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseActivity;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.DensityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Keeps the intent extras in fields so forward() can later share the same local path and type that
 * initData used for display.
 */
public class SourceFileLookWebViewActivity extends BaseActivity {

    /**
     * Created only for a local non-PDF document; it stays null in every other mode, which is why
     * onDestroy checks it.
     */
    TbsReaderView tbsReaderView;

    ImageView imageView;

    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;

    @BindView(R.id.tv_forward)
    TextView tv_forward;

    @BindView(R.id.lookView)
    FrameLayout lookView;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.rl_pdf)
    RelativeLayout mRlPdf;

    @BindView(R.id.pdf_view)
    PDFView pdfView;

    @BindView(R.id.iv_close_pdf)
    ImageView mIvClosePdf;

    @BindView(R.id.iv_forward_imageView)
    ImageView iv_forward_imageView;

    private WebSettings webSettings;

    private String locationFilePath;

    private String locationFileType;

    private String fileUrl;

    private int lookType = 1;//文档查看类型：1,在线WebView，2，本地文档预览，3，图片在线查看，4 本地图片查看 ，5，Pdf查看，6，网页

    /**
     * Built in code rather than taken from the layout, and added to lookView only for a local
     * non-PDF document or a local image.
     */
    private ImageView ivBack;

    @BindView(R.id.ll_footer)
    LinearLayout mLlFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_file_look_web_view);
        ButterKnife.bind(this);
        ivBack = new ImageView(this);
        ivBack.setImageResource(R.mipmap.s_icon_back);
        ivBack.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The params are read back and set again so the 20dp left and 50dp top margins, converted
        // to pixels for this screen, take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dip2px(this, 20), DensityUtils.dip2px(this, 50),
                0, 0);
        ivBack.setLayoutParams(layoutParams);
        // Only the requested orientation is checked, so the full-screen layout applies after
        // showLandscape asks for landscape, not when the device is merely turned.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mLlTitleBar.setVisibility(View.GONE);
            mLlFooter.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            mIvClosePdf.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //退出全屏
            mLlTitleBar.setVisibility(View.VISIBLE);
            mLlFooter.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            mIvClosePdf.setVisibility(View.GONE);
        }

        // ivBack must already exist here, because initData may add it to lookView and initListener
        // attaches its click handler.
        initData();
        initListener();
    }

    private void initData() {
        // A missing "lookType" extra falls back to 1, the online Office viewer.
        lookType = getIntent().getIntExtra("lookType", 1);
        locationFilePath = getIntent().getStringExtra("filePath");
        locationFileType = getIntent().getStringExtra("fileType");
        fileUrl = getIntent().getStringExtra("fileUrl");

        // The share label is hidden in every mode.
        tv_forward.setVisibility(View.INVISIBLE);

        if (lookType == 1) {
            webView.setVisibility(View.VISIBLE);
            iv_forward_imageView.setVisibility(View.GONE);
            fileUrl = getIntent().getStringExtra("fileUrl");
            // The remote URL is encoded and passed as the viewer's src parameter, so the file must
            // be reachable from the public internet.
            initWebView("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(fileUrl));
        } else if (lookType == 2) {
            webView.setVisibility(View.GONE);
            iv_forward_imageView.setVisibility(View.GONE);
            // An empty or missing path closes the screen, and the return skips the rest of the
            // setup.
            if (TextUtils.isEmpty(locationFilePath)) {
                finish();
                return;
            }
            // The match is case-sensitive, so a type of "PDF" goes to the TbsReaderView path
            // instead of PDFView.
            if (locationFileType.equals("pdf")) {
                initPdfView(new File(locationFilePath));
            } else {
                initTbsReaderView(locationFilePath, locationFileType);
            }
        } else if (lookType == 3) {
            webView.setVisibility(View.GONE);
            iv_forward_imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(fileUrl).into(iv_forward_imageView);
        } else if (lookType == 4) {
            webView.setVisibility(View.GONE);
            iv_forward_imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(locationFilePath)).into(iv_forward_imageView);
            // The back icon is added after the image so it draws on top inside the FrameLayout.
            lookView.addView(ivBack);
        } else if (lookType == 5) {
            webView.setVisibility(View.GONE);
            iv_forward_imageView.setVisibility(View.GONE);
            initPdfViewLook();
        } else if (lookType == 6) {
            webView.setVisibility(View.VISIBLE);
            iv_forward_imageView.setVisibility(View.GONE);
            initWebView(fileUrl);
        }
    }

    private void initPdfViewLook() {
    }

    private void initListener() {
        // Both icons only ask for portrait and never finish the screen; leaving is done by the
        // title-bar back or the back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mIvClosePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    private void initTbsReaderView(String filePath, String fileType) {
        // The reader callback ignores every event it receives.
        tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        });
        // The reader fills lookView, and ivBack is added after it so the icon stays above the
        // document.
        lookView.addView(tbsReaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lookView.addView(ivBack);
        // The app's external cache directory is handed to the reader as "tempPath" alongside the
        // source path.
        String tempPath = PathUtils.getExternalAppCachePath();
        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", filePath);
        localBundle.putString("tempPath", tempPath);
        // openFile runs only when preOpen accepts the file type; otherwise the user sees a failure
        // toast and the view stays empty.
        boolean result = tbsReaderView.preOpen(fileType, false);
        if (result) {
            tbsReaderView.openFile(localBundle);
        } else {
            toast("文件打开失败");
        }
    }

    /**
     * The wide viewport and overview mode scale the page to the screen width, JavaScript and DOM
     * storage are turned on for the page scripts, and file URLs are kept from reading other files
     * or origins.
     */
    private void initWebView(String fileUrl) {
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//启用内置缩放装置
        webSettings.setJavaScriptEnabled(true); // 开启javascript支持
        webSettings.setDomStorageEnabled(true); // 开启DOM

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.loadUrl(fileUrl);
        // The client is set just after loadUrl. Loading is asynchronous, and returning true after
        // view.loadUrl keeps every followed link inside this WebView.
        webView.setWebViewClient(new WebViewClient() {

            //页面加载开始时调用。
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //页面加载结束时调用
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }

    @OnClick(R.id.llGoBack)
    public void back() {
        // Closes the screen in either orientation, unlike the back key, which first leaves
        // landscape.
        finish();
    }

    @OnClick(R.id.rl_share)
    public void forward() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("jpg".equals(locationFileType) || "jpeg".equals(locationFileType) || "png".equals(locationFileType) || "gif".equals(locationFileType)) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
        }
        // From API 24 on, a content URI from FileProvider with a temporary read grant is shared;
        // the authority is the package name plus ".fileprovider". Older versions share a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileUri =
                    FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", new File(locationFilePath));
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(locationFilePath)));
        }
        startActivity(Intent.createChooser(intent, "分享文件至："));
    }

    @OnClick(R.id.rl_show_landscape)
    public void showLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void initPdfView(File localFile) {
        // Makes the PDF container visible; the other modes leave it in its layout state.
        mRlPdf.setVisibility(View.VISIBLE);
        pdfView.fromFile(localFile)
                .spacing(10)
                .onLoad(nbPages -> {
                    LogUtils.eTag("lookFile", "pdf加载成功," + "总页数" + nbPages);
                    WareDaoUtils.getInstance().updateTotalPage(locationFilePath, nbPages);
                })
                .onPageChange((page, pageCount) -> {
                    LogUtils.eTag("lookFile", "当前页" + page);
                    WareDaoUtils.getInstance().udapteReadPageIndex(locationFilePath, page);
                })
                .onError(e -> {
                    LogUtils.eTag("live", "pdf加载失败，" + e.getMessage());
                    ToastUtils.showShort("pdf加载失败,请删除后重新下载");
                })
                .onTap(event -> {
                    // Returning true consumes each tap on the PDF.
                    return true;
                })
                .load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a reader that was actually created needs stopping.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
            tbsReaderView.destroyDrawingCache();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape, the back key returns to portrait and is consumed, so the first press
            // never closes the screen; in portrait it falls through to the default handling.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
