/*
 * Shows one group or course file passed in through the intent as a FilesBean, previews it where
 * the extension allows (web page, image, or an online office viewer), and lets the user download,
 * pause, resume, open or share it. On each resume, initData rebuilds the file info view and looks
 * up an existing download record. It then picks a state view (connecting, downloading, paused,
 * error or completed) from the task status. The action button either creates a new record and task
 * or drives the existing task. A single DownloadStatusUpdater, attached to SourceDownloadManager
 * while a task runs, pushes later status changes into the same state views.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.im.bean.FileInfo;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.sourceFileDownload.SourceDownloadManager;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.GarriRa.TongKai.util.TbsUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.bokecc.livemodule.download.TasksManager;
import com.bumptech.glide.Glide;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.ixrovia.common.utils.webview.WebViewClientImpl;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * Description: 在线资料文件的下载View 针对的是FilesBean的集合文件
 */
public class GroupSourceFileDownloadActivity extends BaseFragmentActivity implements WebViewClientImpl.WebViewFinishListener {
    @BindView(R.id.ll_file_info)
    LinearLayout ll_file_info;
    @BindView(R.id.iv_file_logo)
    ImageView fileLogo;                 //文件Logo
    @BindView(R.id.tv_file_name)
    TextView fileName;                  //文件名称
    @BindView(R.id.tv_file_group)
    TextView tv_file_group;             //所属文件群组
    @BindView(R.id.tv_file_desc)
    TextView tv_file_desc;              //文件描述

    @BindView(R.id.tv_preview)
    TextView tv_preview;                //Pdf预览
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.iv_forward_imageView)
    ImageView iv_forward_imageView;     //图片预览

    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.ll_state_unDownload)
    LinearLayout mLlStateUnDownload;
    @BindView(R.id.ll_state_download)
    LinearLayout mLlStateDownload;
    @BindView(R.id.iv_action)
    ImageView mIvAction;
    @BindView(R.id.tv_action_state)
    TextView mTvActionState;
    @BindView(R.id.rl_unDownload_action)
    RelativeLayout mRlUnDownloadAction;

    /**
     * Only ever read, as one of the three guards before a new download starts.
     */
    private boolean isStartDownload = false;            //是否开始下载
    /**
     * Read from the "fileBean" intent extra in onCreate; every view and record built here depends
     * on it being non-null.
     */
    private FilesBean filesInfo;
    /**
     * Non-null means a download record exists for this file, or was just built here. The action
     * button and the updater callbacks branch on it, and the updaters match task ids against it.
     */
    private SourcesDownLoadInfo sourcesDownLoadInfo;
    /**
     * Bound to this activity in onCreate so the permission request in actionFunByClick can run
     * from the tip popup's callback.
     */
    RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_source_file_download);

        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);

        // Taken before initView and initListener; all later setup and every onResume read this
        // bean.
        filesInfo = getIntent().getParcelableExtra("fileBean");

        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so returning from another screen
        // re-reads the stored download state.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // Blanking the content and history before detaching and destroying stops the page from
            // rendering while the view is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        // The updater is an inner object tied to this activity's views; removing it stops later
        // callbacks from updating views of a finished activity.
        if (SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            SourceDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
        }
    }

    private void initView() {
        tv_preview.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        // loadingDialog comes from the base class and may be null here; with no dialog, no cancel
        // handling is installed.
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    // Cancelling the loading dialog shown by initWebView (for example with back)
                    // both closes it and leaves this screen.
                    GroupSourceFileDownloadActivity.this.finish();
                }
            });
        }
    }

    private void initData() {
        // Cleared first so initSourceDownload only keeps a record the store returns now; a record
        // built earlier in this session is replaced by the stored one.
        sourcesDownLoadInfo = null;

        // 1.显示资料文件信息 或是图片视图
        initSourceViewShow();

        // 2.判断是否已经下载
        initSourceDownload();
    }

    private void initSourceViewShow() {
        // UI
        initSourceFileInfo();

        // All three preview areas are hidden first, then exactly one is shown by the switch below.
        // Unknown extensions such as zip or rar fall to default and show only the info block.
        ll_file_info.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        iv_forward_imageView.setVisibility(View.GONE);

        // A Java switch on a String throws NullPointerException for null, so the bean must carry a
        // non-null extension.
        switch (filesInfo.getFileExt()) {
            // Plain text is loaded straight from its file URL. PDF instead uses the bean's
            // separate preview URL.
            case "txt":
                // txt文本的
                webView.setVisibility(View.VISIBLE);
                initWebView(filesInfo.getUrl());
                break;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                // 图片
                iv_forward_imageView.setVisibility(View.VISIBLE);

                // Glide loads the remote image asynchronously into the image view; gif, jpg, jpeg
                // and png all go through this path.
                Glide.with(this)
                        .load(filesInfo.getUrl())
                        .into(iv_forward_imageView);
                break;
            case "pdf":
                webView.setVisibility(View.VISIBLE);
                initWebView(filesInfo.getPreviewUrl());
                break;
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            // Word, Excel and PowerPoint files are shown through an online office viewer page.
            // Only "ppt" is listed, so "pptx" falls to the info-only default.
            case "ppt":
                //在线预览
                webView.setVisibility(View.VISIBLE);
                // The file URL is encoded and passed as the online viewer's src parameter.
                initWebView("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(filesInfo.getUrl()));
                break;
            default:
                ll_file_info.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initSourceFileInfo() {
        // 文件logo 名称，所属组别
        fileName.setText(filesInfo.getName());
        tv_file_group.setText(filesInfo.getImGroupName());
        // The formatted size is reused in both the description line and the download button label.
        String fileSize = NetSpeedUtils.getInstance().displayFileSize(filesInfo.getFileSize());
        String desc = filesInfo.getUpdatedAt() + " | " + fileSize;
        tv_file_desc.setText(desc);

        // 【 需要更新文件大小显示 】
        mTvAction.setText("下载（" + fileSize + "）");

        // UI
        switch (filesInfo.getFileExt()) {
            // 文本
            case "txt": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_txt);
                break;
            }
            // 图片类型
            case "png": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_png);
                break;
            }
            case "jpg":
            case "jpeg": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_jpg);
                break;
            }
            case "gif": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_gif);
                break;
            }
            // pdf 类型
            case "pdf": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_unkonw);
                break;
            }
            // 压缩文件
            case "zip":
            case "rar": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_zip);
                break;
            }
            case "doc":
            case "docx": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_unkonw);
                break;
            }
            case "xls":
            case "xlsx": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_xls);
                break;
            }
            case "ppt": {
                fileLogo.setImageResource(R.mipmap.icon_sources_download_unkonw);
                break;
            }
            // 其他
            default:
                fileLogo.setImageResource(R.mipmap.icon_sources_download_unkonw);
                break;
        }
    }

    private void initSourceDownload() {
        // 判断是否已经下载
        SourcesDownLoadInfo sourceInfo = SourcesDownLoadInfoUtils.getInstance()
                .getSourceInfo(filesInfo.getId(), filesInfo.getSourceSaveType(), filesInfo.getUpdatedAt());
        if (sourceInfo != null) {
            this.sourcesDownLoadInfo = sourceInfo;
        }

        // With no record, the view keeps the "download (size)" button from initSourceFileInfo and
        // nothing else changes.
        if (null != sourcesDownLoadInfo) {
            int downLoadStatus = SourceTaskManager.getImpl().getDownloadStatus(sourcesDownLoadInfo.getFileDownLoadId(),
                    sourcesDownLoadInfo.getSourceDownLoadPath());
            // So-far and total bytes are read by download id and formatted up front, since both
            // the progress and paused branches display them.
            String soFarSize = NetSpeedUtils.getInstance().displayFileSize(SourceTaskManager.getImpl().getDownloadSoFar(sourcesDownLoadInfo.getFileDownLoadId()));
            String totalSize = NetSpeedUtils.getInstance().displayFileSize(SourceTaskManager.getImpl().getDownloadTotal(sourcesDownLoadInfo.getFileDownLoadId()));

            // A live updater is attached here for the pending, connected, started and progress
            // statuses. Paused and any unlisted status both show the paused view with the resume action.
            switch (downLoadStatus) {
                case FileDownloadStatus.error:
                    setStateError();
                    break;
                case FileDownloadStatus.pending:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.started:
                    // Connecting shows only the status text; the pause/resume button row keeps
                    // whatever visibility it had before.
                    setStateConnected();
                    // 添加更新
                    if (!SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                        // The isExist guard keeps the updater from being added twice when onResume
                        // runs repeatedly during one download.
                        SourceDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
                    }
                    break;
                case FileDownloadStatus.progress:
                    setStateDownload(soFarSize, totalSize);
                    // 添加更新
                    if (!SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                        SourceDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
                    }
                    break;
                case FileDownloadStatus.completed:
                    // Completed needs no updater, because no further status changes are expected.
                    setStateCompleted();
                    break;
                case FileDownloadStatus.paused:
                default:
                    setStatePause(soFarSize, totalSize);
                    break;
            }
        }
    }

    /**
     * Used when the stored status is pending, connected or started, before any byte counts come
     * in.
     */
    private void setStateConnected() {
        mTvAction.setText("连接中...");

        mLlStateUnDownload.setVisibility(View.VISIBLE);
        mLlStateDownload.setVisibility(View.GONE);
    }

    /**
     * Example: with formatted sizes "1.2MB" and "5MB", the text reads "下载中...1.2MB/5MB". The
     * action icon is set to pause, matching what the next tap does in actionFunByClick.
     */
    private void setStateDownload(String soFarSize, String totalSize) {
        mTvAction.setText("下载中..." + soFarSize + "/" + totalSize);
        // Clearing the compound drawables removes any icon next to the action text while it shows
        // status.
        mTvAction.setCompoundDrawables(null, null, null, null);

        mLlStateUnDownload.setVisibility(View.VISIBLE);
        mRlUnDownloadAction.setVisibility(View.VISIBLE);
        mIvAction.setImageResource(R.mipmap.s_icon_pause);
        mTvActionState.setText("暂停");

        mLlStateDownload.setVisibility(View.GONE);
    }

    private void setStatePause(String soFarSize, String totalSize) {
        // When the formatted total is exactly the string "0", the ratio is left out and only the
        // paused label shows. This depends on how NetSpeedUtils formats zero.
        if (totalSize.equals("0")) {
            mTvAction.setText("已暂停...");
        } else {
            mTvAction.setText("已暂停..." + soFarSize + "/" + totalSize);
        }
        mTvAction.setCompoundDrawables(null, null, null, null);

        mLlStateUnDownload.setVisibility(View.VISIBLE);
        mRlUnDownloadAction.setVisibility(View.VISIBLE);
        // The start icon and the "继续下载" label match what a tap does next: paused and invalid
        // statuses restart through startSourceDownloadTask.
        mIvAction.setImageResource(R.mipmap.s_icon_start);
        mTvActionState.setText("继续下载");

        mLlStateDownload.setVisibility(View.GONE);
    }

    private void setStateCompleted() {
        // Completed swaps the whole download area for the downloaded area, hiding both the status
        // text and the action row.
        mLlStateUnDownload.setVisibility(View.GONE);
        mLlStateDownload.setVisibility(View.VISIBLE);
    }

    private void setStateError() {
        mTvAction.setText("下载失败，请联系示例学堂工作人员");
        mTvAction.setCompoundDrawables(null, null, null, null);

        mLlStateUnDownload.setVisibility(View.VISIBLE);
        // The action row is hidden in the error state. A tap on the status text only shows a
        // toast, because actionFunByClick maps error to a toast.
        mRlUnDownloadAction.setVisibility(View.GONE);

        mLlStateDownload.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_back)
    public void backByClick() {
        finish();
    }

    @OnClick(R.id.tv_action)
    public void actionFunByClick() {
        // 进行下载处理
        // 判断是否有网络，是否有文件信息
        if (!NetMonitor.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 注：filesInfo 文件查看data，sourcesDownLoadInfo 存在表文件下载dao 中的表示下载了
        if (null == sourcesDownLoadInfo && null != filesInfo && !isStartDownload) {
            // 判断权限是否允许
            int checkPermissionWrite = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkPermissionRead = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Both storage permissions must be granted before a new record and task are created.
            if (checkPermissionWrite == PackageManager.PERMISSION_GRANTED &&
                    checkPermissionRead == PackageManager.PERMISSION_GRANTED) {
                //开始下载
                startOneNewSourceDownloadTask();
            } else {
                // PermissionChecker can also return PERMISSION_DENIED_APP_OP, which is neither
                // granted nor plain denied. That case goes straight to the settings page in the
                // else branch.
                if (checkPermissionWrite == PackageManager.PERMISSION_DENIED
                        || checkPermissionRead == PackageManager.PERMISSION_DENIED) {
                    // The popup explains the request first. Its confirm callback then asks for
                    // both permissions at once through RxPermissions, which reports true only when
                    // all are granted.
                    PermissionsTipPop popWindow = new PermissionsTipPop(this, () -> {
                        rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new RxSubscriber<Boolean>() {
                                    @Override
                                    public void _onNext(Boolean aBoolean) {
                                        // 判定权限
                                        if (aBoolean) {
                                            // 初始化TBS
                                            TbsUtils.initTxX5(GroupSourceFileDownloadActivity.this);

                                            // 开始下载
                                            startOneNewSourceDownloadTask();
                                        } else {
                                            ToastUtils.showToast("没有读写权限，不能下载", GroupSourceFileDownloadActivity.this);
                                            // After a refusal, the user is sent to the app's
                                            // permission settings instead of being asked again.
                                            PermissionUtil.gotoPermission(GroupSourceFileDownloadActivity.this);
                                        }
                                    }

                                    @Override
                                    public void _onError(String s, boolean isServer) {
                                    }
                                });
                    });

                    popWindow.setPermissionsInfo("缓存视频至手机本地",
                            "读写设备上的照片及文件",
                            "将用于 直播课程、录播课程的视频缓存");
                    popWindow.show(mLlStateUnDownload);

                } else {
                    PermissionUtil.gotoPermission(this);
                }
            }
        } else if (null != sourcesDownLoadInfo) {
            // The status is read again at tap time, not taken from the view, so the action matches
            // the task even if no updater callback has arrived yet.
            int downLoadStatus = SourceTaskManager.getImpl().getDownloadStatus(sourcesDownLoadInfo.getFileDownLoadId(),
                    sourcesDownLoadInfo.getSourceDownLoadPath());
            switch (downLoadStatus) {
                // 成功下载查看文件
                case FileDownloadStatus.completed:
                    setStateCompleted();
                    break;
                case FileDownloadStatus.error:
                    toast("下载失败，请联系示例学堂工作人员");
                    break;
                case FileDownloadStatus.paused:
                // Paused and invalid (no known task) both restart the download from the existing
                // record's URL and path, without adding a new record.
                case FileDownloadStatus.INVALID_STATUS:
                    startSourceDownloadTask();
                    break;
                case FileDownloadStatus.pending:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.progress:
                case FileDownloadStatus.started:
                    // Pausing by id makes the downloader report a paused callback, which the
                    // updater turns into the paused view.
                    FileDownloader.getImpl().pause(sourcesDownLoadInfo.getFileDownLoadId());
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.tv_look_download_sources)
    public void openLookLocationFile() {
        // The type comes from the stored record, not the bean. Text, office and PDF files open
        // with lookType 2, images with lookType 4, and any other type in the unknown-file screen,
        // keyed by id, save type and update time.
        switch (sourcesDownLoadInfo.getSourceType()) {
            case "txt":
            case "pdf":
            case "doc":
            case "docx":
            case "ppt":
            case "xls":
            case "xlsx": {
                Intent intent = new Intent(this, SourceFileLookWebViewActivity.class);
                intent.putExtra("lookType", 2);
                intent.putExtra("filePath", sourcesDownLoadInfo.getSourceDownLoadPath());
                intent.putExtra("fileType", sourcesDownLoadInfo.getSourceType());
                startActivity(intent);
                break;
            }
            case "gif":
            case "png":
            case "jpg":
            case "jpeg": {
                Intent intent = new Intent(this, SourceFileLookWebViewActivity.class);
                intent.putExtra("lookType", 4);
                intent.putExtra("filePath", sourcesDownLoadInfo.getSourceDownLoadPath());
                intent.putExtra("fileType", sourcesDownLoadInfo.getSourceType());
                startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(this, SourcesUnkonwShowActivity.class);
                intent.putExtra("sourceFileId", sourcesDownLoadInfo.getSourceId());
                intent.putExtra("sourceSaveType", sourcesDownLoadInfo.getSourceSaveType());
                intent.putExtra("updateTime", sourcesDownLoadInfo.getUpdateTime());
                startActivity(intent);
                break;
            }
        }
        // This screen is finished after handing off, so going back from the viewer does not return
        // here.
        finish();
    }

    @OnClick(R.id.tv_forward)
    public void forward() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK is set on the send intent, and the chooser wraps it so the user picks the
        // target app each time.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("*/*");//任意 text/plain:文字 image/*:图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must equal the package name plus ".fileprovider", matching the
            // provider declared for this app.
            Uri apkURI = FileProvider.getUriForFile(this,
                    this.getPackageName() + ".fileprovider",
                    new File(sourcesDownLoadInfo.getSourceDownLoadPath()));
            intent.putExtra(Intent.EXTRA_STREAM, apkURI);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(new File(sourcesDownLoadInfo.getSourceDownLoadPath()));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        startActivity(Intent.createChooser(intent, "分享文件至："));
    }

    /**
     * 【 先设置一个已记录源文件的 ，然后开始下载 】
     */
    final void startOneNewSourceDownloadTask() {
        // The record is assigned to the field before addTask. If addTask returns false, the field
        // stays set and later taps take the existing-record branch.
        sourcesDownLoadInfo = new SourcesDownLoadInfo();

        // 4.1 sources 源数据/组文件记录的 Id
        sourcesDownLoadInfo.setSourceId(filesInfo.getId());
        sourcesDownLoadInfo.setFieldId(filesInfo.getId());
        // Save type 2 (group file) first stores a folder record for the group. The file record's
        // parent id is the group id, so the file sits under that folder. Save type 1 uses the
        // fixed parent -101. Other save types set neither a parent nor a folder name.
        if (filesInfo.getSourceSaveType() == 2) {
            // 4.2 群文件：先添加群组文件夹，id 为群组 Id
            addGroupSourceFileDir(filesInfo.getImGroupID(), -102, filesInfo.getImGroupName(), filesInfo.getUpdatedAt());
            //将文件存放到群文件
            sourcesDownLoadInfo.setParentId(filesInfo.getImGroupID());
            //保存文件到指定的目录
            sourcesDownLoadInfo.setDirName("群文件/" + filesInfo.getImGroupName());

        } else if(filesInfo.getSourceSaveType()==1) {
            sourcesDownLoadInfo.setParentId(-101);
            //保存文件到指定的目录
            sourcesDownLoadInfo.setDirName("下载资料/资料");
        }

        // 添加下载文件信息
        sourcesDownLoadInfo.setType(1);
        sourcesDownLoadInfo.setSourceName(filesInfo.getName());
        sourcesDownLoadInfo.setSourceType(filesInfo.getFileExt());
        sourcesDownLoadInfo.setCreateTime(filesInfo.getCreatedAt());
        sourcesDownLoadInfo.setExamName(filesInfo.getImGroupName());
        // 文件的下载地址
        sourcesDownLoadInfo.setSourceDownLoadUrl(filesInfo.getUrl());
        sourcesDownLoadInfo.setSourceSize(filesInfo.getFileSize());
        // The downloaded total starts at zero for a new record.
        sourcesDownLoadInfo.setDownLoadTotal(0L);
        // 记录
        sourcesDownLoadInfo.setSourceSaveType(filesInfo.getSourceSaveType());
        sourcesDownLoadInfo.setUpdateTime(filesInfo.getUpdatedAt());

        // 添加下载记录，已存在则不再下载
        boolean isSuccess = SourceTaskManager.getImpl().addTask(sourcesDownLoadInfo);
        if (!isSuccess) {
            Log.e("test", sourcesDownLoadInfo.getSourceName() + "  已经缓存了");
            return;
        }

        // The download path is read from the record after addTask, since this method never sets
        // one itself.
        BaseDownloadTask task = SourceDownloadManager.getImpl()
                .startDownload(sourcesDownLoadInfo.getSourceDownLoadUrl(), sourcesDownLoadInfo.getSourceDownLoadPath());

        // The updater is attached before start() so the first pending and connected callbacks
        // reach the views.
        if (!SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            SourceDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
        }

        // The task is registered with both the live-module TasksManager and SourceTaskManager
        // before it starts.
        TasksManager.getImpl().addDownloadTask(task);
        SourceTaskManager.getImpl().addTask(task);
        task.start();
    }

    /**
     * Builds a folder record (type 2) with empty file fields and zero sizes. Example: group 37
     * named "A" gives a record with source id 37 and parent -102. The file records created above
     * then carry parent id 37, which links them to this folder.
     */
    private void addGroupSourceFileDir(int id, int parentId, String dirName, String updateTime) {
        SourcesDownLoadInfo mSourcesDownLoadInfo = new SourcesDownLoadInfo();
        mSourcesDownLoadInfo.setSourceId(id);
        mSourcesDownLoadInfo.setFieldId(id);
        mSourcesDownLoadInfo.setParentId(parentId);
        mSourcesDownLoadInfo.setDirName(dirName);
        mSourcesDownLoadInfo.setType(2);
        mSourcesDownLoadInfo.setSourceName("");
        mSourcesDownLoadInfo.setSourceType("");
        mSourcesDownLoadInfo.setCreateTime("");
        mSourcesDownLoadInfo.setExamName("");
        mSourcesDownLoadInfo.setSourceDownLoadUrl("");
        mSourcesDownLoadInfo.setSourceSize(0);
        mSourcesDownLoadInfo.setDownLoadTotal(0L);
        // 记录
        mSourcesDownLoadInfo.setSourceSaveType(2);
        mSourcesDownLoadInfo.setUpdateTime(updateTime);

        SourcesDownLoadInfoUtils.getInstance().addSourceFileDir(mSourcesDownLoadInfo);
    }

    /**
     * 再次点击的开始下载
     */
    private void startSourceDownloadTask() {
        // Unlike startOneNewSourceDownloadTask, this adds no record and does not register with
        // TasksManager; it only recreates and restarts the task from the stored URL and path.
        BaseDownloadTask task = SourceDownloadManager.getImpl()
                .startDownload(sourcesDownLoadInfo.getSourceDownLoadUrl(),
                        sourcesDownLoadInfo.getSourceDownLoadPath());

        // 添加更新
        if (!SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            SourceDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
        }

        // 在下载Manger中添加
        SourceTaskManager.getImpl().addTask(task);
        task.start();
    }

    /**
     * Every callback first checks that the task id equals this record's download id. Callbacks for
     * other downloads reported through the same manager are ignored, and none act while no record
     * is set.
     */
    private SourceDownloadManager.DownloadStatusUpdater downloadStatusUpdater = new SourceDownloadManager.DownloadStatusUpdater() {
        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if (null != sourcesDownLoadInfo && sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                String soFarSize = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String totalSize = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFarSize, totalSize);
            }
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (null != sourcesDownLoadInfo && sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                String soFarSize = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String totalSize = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFarSize, totalSize);
            }
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (null != sourcesDownLoadInfo && sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                String soFarSize = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String totalSize = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFarSize, totalSize);
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            if (null != sourcesDownLoadInfo && sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                setStateError();
            }
        }

        @Override
        public void started(BaseDownloadTask task) {
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (null != sourcesDownLoadInfo && sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                String soFarSize = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String totalSize = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStatePause(soFarSize, totalSize);
            }
        }

        @Override
        public void completed(BaseDownloadTask task) {
            // On completion the updater detaches itself, then posts HANDOUT_DOWNLOAD_SUCCESS with
            // the file id, local path and type for other screens listening on the event bus.
            if (null != sourcesDownLoadInfo && sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                setStateCompleted();

                if (SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                    SourceDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
                }

                EventBusUtils.post(new EventMessage<>(EventCode.HANDOUT_DOWNLOAD_SUCCESS, new FileInfo(filesInfo.getId(),
                        sourcesDownLoadInfo.getSourceDownLoadPath(),
                        sourcesDownLoadInfo.getSourceType())));
            }
        }
    };

    //region ============WebView加载预览===============
    private void initWebView(String requestUrl) {
        WebSettings webSettings = webView.getSettings();
        // The loading dialog opened here is closed in onPageFinished, which WebViewClientImpl
        // reports because this activity is passed as its listener. Cancelling the dialog finishes
        // the activity, as set in initListener.
        showLoadingDialog("请稍等..");
        // Wide viewport together with overview mode scales the page to fit the screen width, and
        // zoom is enabled so the user can enlarge it.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 允许前端使用javascript
        webSettings.setJavaScriptEnabled(true);
        // DOM storage is turned on alongside JavaScript for viewer pages that store data in the
        // browser.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.loadUrl(requestUrl);
    }

    @Override
    public void onPageFinished() {
        dismissLoadingDialog();
    }

    @Override
    public void link(String url) {
    }
    //endregion

}
