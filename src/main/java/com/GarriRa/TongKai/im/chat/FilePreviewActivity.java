/*
 * Shows a chat file attachment and lets the user download, open or share it. onCreate reads the
 * message id, URL, local path, name and size from the intent; when a message id is present the
 * download URL is fetched from the IM SDK first, and only then does init() run. init() derives the
 * lower-case extension, sets the file icon through fileUIShow(), and makes the main button either
 * open the existing local file or start a FileDownloader task that writes to localPath. Opening
 * routes PDFs and Word files to in-app viewers and everything else to an external app; the share
 * icon only appears once the local file exists.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.download.pdf.PdfLookActivity;
import com.GarriRa.TongKai.im.DocumentPreviewActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePreviewActivity extends BaseFragmentActivity {


    @BindView(R.id.mTitleBarLayout)
    TitleBarLayout mTitleBarLayout;
    @BindView(R.id.ivFileCover)
    ImageView ivFileCover;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.tvDownLoad)
    TextView tvDownLoad;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.ivDel)
    ImageView ivDel;

    /**
     * Starts as the intent's "url" extra and is replaced by the URL returned for the message when
     * a message id is given.
     */
    private String fileUrl;
    /**
     * Serves both as the download destination and as the file later opened or shared, so a
     * finished download is found again by its existence here.
     */
    private String localPath;
    /**
     * Holds the text from the last dot onwards, dot included, or stays "" when the name has no
     * dot; "" contains none of the tested types, so such files get the generic icon and open in
     * another app.
     */
    private String fileTypeStr = "";
    private String filename;
    private String msgId;
    /**
     * Kept as a display string only and inserted into the download and progress labels.
     */
    private String fileSize;


    /**
     * Stays null until a download is started; ivDel and onDestroy pause it only when it exists.
     */
    private BaseDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_file_preview);
        ButterKnife.bind(this);
        mTitleBarLayout.getMiddleTitle().setText("文件预览");
        mTitleBarLayout.getRightIcon().setImageResource(R.drawable.ic_more);
        // Hidden until the file is known to exist locally, so sharing is normally reachable only
        // for a downloaded file.
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        msgId = getIntent().getStringExtra("msgId");
        fileUrl = getIntent().getStringExtra("url");
        localPath = getIntent().getStringExtra("localPath");
        filename = getIntent().getStringExtra("fileName");
        fileSize = getIntent().getStringExtra("fileSize");
        initListener();
        // With a message id, init() waits for two nested callbacks (find the message, then ask its
        // file element for a URL); if either fails only a toast appears and init() never runs,
        // leaving name, icon and button unset.
        if (!StringUtils.isEmpty(msgId)) {
            List<String> msgIds = new ArrayList<>();
            msgIds.add(msgId);
            V2TIMManager.getMessageManager().findMessages(msgIds, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastLongMessage("" + desc);
                }

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessageList) {
                    // An empty or null result list ends the flow here without a toast and without
                    // calling init().
                    if (v2TIMMessageList != null && v2TIMMessageList.size() > 0) {
                        v2TIMMessageList.get(0).getFileElem().getUrl(new V2TIMValueCallback<String>() {
                            @Override
                            public void onError(int code, String desc) {
                                ToastUtil.toastLongMessage("" + desc);
                            }

                            @Override
                            public void onSuccess(String url) {
                                fileUrl = url;
                                init();
                            }
                        });
                    }
                }
            });
        } else {
            init();
        }
    }


    private void initListener() {
        mTitleBarLayout.getLeftIcon().setOnClickListener(v -> finish());
        // Re-checks the file on disk at click time, so a file removed after download leads to the
        // download-first toast instead of a broken share.
        mTitleBarLayout.getRightIcon().setOnClickListener(v -> {
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("*/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FilePreviewActivity.this, getPackageName() + ".uikit.fileprovider", new File(localPath)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath)));
                }
                startActivity(Intent.createChooser(shareIntent, "分享文件至："));
            } else {
                ToastUtil.toastLongMessage("请先下载文件后再分享");
            }
        });
        // Pausing leaves the partial file on disk; the button label changes to a resume form, and
        // its listener from init() still runs a new task for the same URL and path.
        ivDel.setOnClickListener(v -> {
                    if(downloadTask != null){
                        downloadTask.pause();
                    }
                    llProgress.setVisibility(View.GONE);
                    tvDownLoad.setVisibility(View.VISIBLE);
                    tvDownLoad.setText("继续下载(" + fileSize + ")");

                }
        );
    }

    void init() {
        tvTips.setVisibility(View.VISIBLE);
        tvDownLoad.setVisibility(View.VISIBLE);


        // For "report.tar.gz" lastIndexOf picks ".gz", so only the final extension is used; for
        // "Plan.DOCX" the result is ".docx".
        if (filename.contains(".")) {
            fileTypeStr = filename.substring(filename.lastIndexOf(".")).toLowerCase();
        }
        fileUIShow();
        // An existing file at localPath is treated as already downloaded, with no size or
        // completeness check.
        if (new File(localPath).exists()) {
            mTitleBarLayout.getRightIcon().setVisibility(View.VISIBLE);
            tvDownLoad.setText("打开");
            tvDownLoad.setOnClickListener(v -> {
                clickOpenFile();
            });

        } else {
            tvDownLoad.setText("下载(" + fileSize + ")");

            tvDownLoad.setOnClickListener(v -> {
                llProgress.setVisibility(View.VISIBLE);
                tvDownLoad.setVisibility(View.GONE);
                tvProgress.setText("下载中...(0/" + fileSize + ")");
                // Each tap creates and starts a fresh task and overwrites downloadTask, so only
                // the latest task is paused by ivDel or onDestroy.
                downloadTask = FileDownloader.getImpl().create(fileUrl)
                        .setPath(localPath).setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                LogUtils.eTag("downloadFile", "等待下载");

                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                LogUtils.eTag("downloadFile", "开始下载文件");
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                LogUtils.eTag("downloadFile", "正在下载" + soFarBytes + "/" + totalBytes);
                                int progress = 0;
                                if (totalBytes != 0) {
                                    // large sizes divide first so the int product cannot overflow
                                    if (totalBytes > 100000) {
                                        // Worked numbers: 500,000 of 2,000,000 bytes gives 500,000
                                        // / 20,000 = 25; 12,500 of 50,000 gives 12,500 * 100 /
                                        // 50,000 = 25, so both branches yield a 0 to 100 value for
                                        // the bar.
                                        progress = soFarBytes / (totalBytes / 100);
                                    } else {
                                        progress = soFarBytes * 100 / totalBytes;
                                    }
                                }
                                mProgressBar.setProgress(progress);
                                tvProgress.setText("下载中..." + "(" + FileUtil.FormetFileSize(soFarBytes) + "/" + FileUtil.FormetFileSize(totalBytes) + ")");
                            }

                            @Override
                            protected void blockComplete(BaseDownloadTask task) {
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                LogUtils.eTag("downloadFile", "下载完成");
                                // On completion the screen switches to the same state init() sets
                                // for an existing file: share icon shown and the button opening
                                // the file.
                                mTitleBarLayout.getRightIcon().setVisibility(View.VISIBLE);
                                llProgress.setVisibility(View.GONE);
                                tvDownLoad.setVisibility(View.VISIBLE);
                                tvDownLoad.setText("打开");
                                tvDownLoad.setOnClickListener(view -> {
                                    clickOpenFile();
                                });
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // The progress row is hidden and the button shown again; its label
                                // and listener are unchanged, so tapping retries the download.
                                llProgress.setVisibility(View.GONE);
                                tvDownLoad.setVisibility(View.VISIBLE);
                                ToastUtil.toastLongMessage("下载失败：" + e.toString());
                                LogUtils.eTag("downloadFile", e.toString());
                            }

                            @Override
                            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        });
                downloadTask.start();
            });
        }


    }

    final void clickOpenFile() {
        // Matches within fileTypeStr, the lower-case extension. "pdf" is tested before
        // "doc".
        if (fileTypeStr.contains("pdf")) {
            // 打开pdf文件
            Intent intent = new Intent(this, PdfLookActivity.class);
            // The extras "type" and "Path" are the keys this call hands to PdfLookActivity; the
            // local path is passed, so the file must already be downloaded.
            intent.putExtra("type", 1);
            intent.putExtra("Path", localPath);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);

        } else if (fileTypeStr.contains("doc")) {
            // 打开doc文件
            Intent intent = new Intent(this, DocumentPreviewActivity.class);
            intent.putExtra("fileName", localPath);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);

        } else {
            // 用其他软件打开
            openFileInOthersApp(localPath);
        }
    }

    private void openFileInOthersApp(String filePath) {
        File file = new File(filePath);
        Intent openFileIntent = new Intent();
        openFileIntent.setAction(Intent.ACTION_VIEW);
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Uses the same FileProvider authority as sharing, so that provider must be declared
            // for this package.
            uri = FileProvider.getUriForFile(this, this.getPackageName() + ".uikit.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        openFileIntent.setData(uri);
        // Resolves the single activity that would handle the intent; when none is found, or it is
        // not exported to other apps, a toast is shown instead of starting it, which avoids the
        // exception startActivity throws for no handler.
        ActivityInfo info = openFileIntent.resolveActivityInfo(getPackageManager(), openFileIntent.getFlags());
        if (info != null && info.exported) {
            startActivity(openFileIntent);
        } else {
            ToastUtils.showShort("未找到打开该类型文件的应用");
        }
    }


    private void fileUIShow() {
        // Checks run in order and match substrings, so ".pptx" gets the ppt icon and ".docx" the
        // doc icon, while ".jpeg" reaches the jpg branch because no earlier test matches it.
        if (fileTypeStr.contains("ppt")) {
            ivFileCover.setImageResource(R.mipmap.ic_ppt);
        } else if (fileTypeStr.contains("doc")) {
            ivFileCover.setImageResource(R.mipmap.ic_doc);
        } else if (fileTypeStr.contains("xls")) {
            ivFileCover.setImageResource(R.mipmap.ic_excel);
        } else if (fileTypeStr.contains("pdf")) {
            ivFileCover.setImageResource(R.mipmap.ic_pdf);
        } else if (fileTypeStr.contains("zip") || fileTypeStr.contains("rar") || fileTypeStr.contains("tar")) {
            ivFileCover.setImageResource(R.mipmap.ic_zip);
        } else if (fileTypeStr.contains("txt")) {
            ivFileCover.setImageResource(R.mipmap.ic_txt);
        } else if (fileTypeStr.contains("gif")) {
            ivFileCover.setImageResource(R.mipmap.ic_gif);
        } else if (fileTypeStr.contains("png")) {
            ivFileCover.setImageResource(R.mipmap.ic_png);
        } else if (fileTypeStr.contains("jpg") || fileTypeStr.contains("jpeg")) {
            ivFileCover.setImageResource(R.mipmap.ic_jpg);
        } else {
            ivFileCover.setImageResource(R.mipmap.ic_other);
        }


        tvFileName.setText(filename);
    }

    @Override
    protected void onDestroy() {
        // Pausing before the activity is torn down stops the listener from updating views of a
        // destroyed screen.
        if (downloadTask != null) {
            downloadTask.pause();
        }
        super.onDestroy();
    }


}
