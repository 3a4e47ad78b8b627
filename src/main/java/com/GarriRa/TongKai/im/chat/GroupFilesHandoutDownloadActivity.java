/*
 * Shows one handout file: it previews the file in a WebView from its preview URL and drives a
 * download of the same file to local storage, with a status panel that changes with each download
 * state. The intent supplies the file node, chapter node, course id and handout type. On create,
 * initSourceDownload looks up a stored CourseWareModel by lesson id and sets the panel from its
 * download status. Clicks go through actionFunByClick, which pauses or restarts an existing task,
 * or, with no record, checks storage permissions and calls getCourseInfoFromNet and then
 * startOneDownload to build the record and start the task. downloadStatusUpdater repaints the
 * panel for the task whose id matches mCourseWareModel, and onDestroy unregisters it.
 */
package com.GarriRa.TongKai.im.chat;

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
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.im.bean.FileInfo;
import com.GarriRa.TongKai.im.bean.HandoutItemNode;
import com.GarriRa.TongKai.im.bean.HandoutRootNode;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.net.bean.CourseSampleInfo;
import com.GarriRa.TongKai.net.bean.IdListRequestParams;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.GarriRa.TongKai.util.TbsUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bokecc.livemodule.download.TasksManager;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.ixrovia.common.utils.webview.WebViewClientImpl;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupFilesHandoutDownloadActivity extends BaseFragmentActivity implements WebViewClientImpl.WebViewFinishListener {

    /**
     * View fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.tv_file_name)
    TextView mTvFileName;
    @BindView(R.id.tv_file_size)
    TextView mTvFileSize;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.iv_action)
    ImageView mIvAction;
    @BindView(R.id.tv_action_state)
    TextView mTvActionState;
    @BindView(R.id.rl_unDownload_action)
    RelativeLayout mRlUnDownloadAction;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.ll_state_unDownload)
    LinearLayout mLlStateUnDownload;
    @BindView(R.id.ll_state_download)
    LinearLayout mLlStateDownload;

    /**
     * Handout node from the "handoutInfo" extra; when it is missing, initView toasts and finishes,
     * and initSourceDownload returns early.
     */
    private HandoutItemNode fileInfo;
    private HandoutRootNode chapterInfo;
    /**
     * Defaults to 0 when the extra is absent; used for both the database lookup and the network
     * request in getCourseInfoFromNet.
     */
    private int courseId;
    /**
     * Cached course info; once set, getCourseInfoFromNet skips both the database and the network
     * and goes straight to startOneDownload.
     */
    private CourseSampleInfo courseInfo;
    /**
     * Defaults to 1 and is only passed on to the WareDaoUtils transform methods.
     */
    private int handoutType;
    /**
     * Created only when the user confirms the permission tip popup in actionFunByClick.
     */
    RxPermissions rxPermissions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_files_handout_download);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);

        courseId = getIntent().getIntExtra("courseId", 0);
        fileInfo = getIntent().getParcelableExtra("handoutInfo");
        handoutType = getIntent().getIntExtra("handoutType", 1);
        chapterInfo = getIntent().getParcelableExtra("chapterInfo");

        // initView runs first because it calls showLoadingDialog through initWebView, and
        // initListener only attaches its cancel listener when loadingDialog is non-null at that
        // point.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is blanked and the history cleared, then the view is detached from its parent
        // before destroy(); nulling the field lets this block run only once.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Unregisters the updater so download callbacks stop repainting views of a destroyed
        // activity; the isExist check avoids removing an updater that was never added.
        if (WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            WareDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
        }

    }

    /**
     * Called through the WebViewFinishListener passed to WebViewClientImpl in initWebView; it
     * closes the dialog opened there.
     */
    @Override
    public void onPageFinished() {
        dismissLoadingDialog();
    }

    /**
     * Link events from the WebView client are ignored on this screen.
     */
    @Override
    public void link(String url) {

    }

    /**
     * Shows the name and the formatted size; the preview starts only when fileInfo is present.
     */
    private void initView() {
        if (fileInfo != null) {
            mTvFileName.setText(fileInfo.getFileName());
            mTvFileSize.setText(NetSpeedUtils.getInstance().displayFileSize(fileInfo.getFileSize()));
        } else {
            toast("参数传递错误");
            finish();
        }
        if (fileInfo != null) {
            EncodeUtils.base64Encode2String(fileInfo.getUrl().getBytes());
            initWebView(fileInfo.getPreviewUrl());
        } else {
            toast("参数传递错误");
        }
    }

    /**
     * If the user cancels the loading dialog while the preview is loading, the page closes instead
     * of staying behind a half-loaded preview.
     */
    private void initListener() {
        if (loadingDialog != null) {
            // 加载对话框被取消时关闭页面
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    private void initData() {
        initSourceDownload();

    }

    /**
     * Dispatches the four bound clickable views; the open and share branches read
     * mCourseWareModel, which is set by initSourceDownload or startOneDownload.
     */
    @OnClick({R.id.llGoBack, R.id.ll_state_unDownload, R.id.rl_open_file, R.id.rl_share})
    public void onClick(View view) {
        if (view.getId() == R.id.llGoBack) {
            finish();
        } else if (view.getId() == R.id.ll_state_unDownload) {//1.未下载 2.暂停 3.下载失败  点击调用此函数
            actionFunByClick();
        } else if (view.getId() == R.id.rl_open_file) {//打开本地文件
            // Passes the local path and file extension to SourceFileLookWebViewActivity inside a
            // bundle stored under the key "bundle".
            Bundle bundle = new Bundle();
            bundle.putInt("lookType", 2);
            bundle.putString("filePath", mCourseWareModel.getPath());
            bundle.putString("fileType", mCourseWareModel.getFileExt());
            JumpUtils.goNext(this, SourceFileLookWebViewActivity.class, "bundle", bundle, true);
        } else if (view.getId() == R.id.rl_share) {//分享
            forward();
        }
    }

    private void actionFunByClick() {
        // A missing network stops every click action, including resuming an existing task.
        if (!NetMonitor.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCourseWareModel != null) {
            // The status is looked up by record id and local path, so it reflects the task that
            // belongs to this handout's stored record.
            int status = SourceTaskManager.getImpl().getDownloadStatus(mCourseWareModel.getId(), mCourseWareModel.getPath());
            switch (status) {
                case FileDownloadStatus.started:
                case FileDownloadStatus.pending:
                case FileDownloadStatus.connected:
                // Pausing changes no views here; the panel switches to the paused label only when
                // a paused callback reaches downloadStatusUpdater.
                case FileDownloadStatus.progress: {//当前正在下载
                    FileDownloader.getImpl().pause(mCourseWareModel.getId());
                    break;
                }
                // An errored task is not retried from here; the user only gets a toast.
                case FileDownloadStatus.error:
                    toast("下载失败，请联系示例网工作人员");
                    break;
                case FileDownloadStatus.completed:
                    setStateCompleted();
                    break;
                // Paused and any other unlisted status restart the task at the same URL and path
                // through startSourceDownloadTask.
                default:
                    startSourceDownloadTask();
                    break;
            }
        } else {//mCourseWareModel == null
            int result_w = PermissionChecker.checkSelfPermission(GroupFilesHandoutDownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int result_r = PermissionChecker.checkSelfPermission(GroupFilesHandoutDownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (result_w == PackageManager.PERMISSION_GRANTED && result_r == PackageManager.PERMISSION_GRANTED) {//有权限
                getCourseInfoFromNet();
            } else if (result_w == PackageManager.PERMISSION_DENIED || result_r == PackageManager.PERMISSION_DENIED) {
                PermissionsTipPop pop = new PermissionsTipPop(GroupFilesHandoutDownloadActivity.this, () -> (rxPermissions = new RxPermissions(GroupFilesHandoutDownloadActivity.this))
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new RxSubscriber<Boolean>() {
                            @Override
                            public void _onNext(Boolean granted) {
                                if (granted) {
                                    // Runs TbsUtils.initTxX5 before fetching when the permissions
                                    // were just granted.
                                    TbsUtils.initTxX5(GroupFilesHandoutDownloadActivity.this);//初始化腾讯
                                    getCourseInfoFromNet();

                                } else {
                                    toast("没有读写权限，不能下载");
                                    // On refusal the user is sent to the app's permission settings
                                    // after the toast.
                                    PermissionUtil.gotoPermission(GroupFilesHandoutDownloadActivity.this);
                                }
                            }

                            @Override
                            public void _onError(String message, boolean is_token_error) {
                                GroupFilesHandoutDownloadActivity.this.toast(message);
                            }
                        }));
                pop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");
                pop.show(mLlStateUnDownload);
            } else {
                PermissionUtil.gotoPermission(GroupFilesHandoutDownloadActivity.this);
            }


        }

    }

    /**
     * Shares the downloaded local file through the system chooser with a wildcard MIME type so any
     * receiving app can be offered.
     */
    private void forward() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("*/*");//此处可发送多种文件
        if (Build.VERSION.SDK_INT >= 24) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", new File(mCourseWareModel.getPath())));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mCourseWareModel.getPath())));
        }
        startActivity(Intent.createChooser(shareIntent, "分享文件至："));

    }

    /**
     * Shows the loading dialog before loading. WebViewClientImpl is given this activity as its
     * finish listener so that onPageFinished can close the dialog.
     */
    private void initWebView(String url) {
        showLoadingDialog("请稍等...");
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true); // 将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true); // 支持缩放，默认为true
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets pages loaded from file URLs read other file URLs.
        settings.setAllowFileAccessFromFileURLs(true);

        webView.setWebViewClient(new WebViewClientImpl(this));

        webView.loadUrl(url);
    }

    /**
     * Download record for this handout; null means none is known yet. The updater callbacks
     * compare task ids against its id.
     */
    private CourseWareModel mCourseWareModel;
    private void initSourceDownload() {
        if (fileInfo == null) {
            return;
        }
        // Without a stored record, the panel only shows "download (size)" and returns, so the next
        // click takes the permission branch in actionFunByClick.
        CourseWareModel courseWareModel = WareDaoUtils.getInstance().getWareFinishInfo(fileInfo.getLessonID());
        if (courseWareModel != null) {
            mCourseWareModel = courseWareModel;
        } else {
            mTvAction.setText("下载(" + NetSpeedUtils.getInstance().displayFileSize(fileInfo.getFileSize()) + ")");
            return;
        }
        int status = SourceTaskManager.getImpl().getDownloadStatus(mCourseWareModel.getId(), mCourseWareModel.getPath());
        // Byte counts come from SourceTaskManager by record id and are formatted before the
        // switch, because the progress and pause states show them as so-far/total.
        String soFarBytes = NetSpeedUtils.getInstance().displayFileSize(SourceTaskManager.getImpl().getDownloadSoFar(mCourseWareModel.getId()));
        String totalBytes = NetSpeedUtils.getInstance().displayFileSize(SourceTaskManager.getImpl().getDownloadTotal(mCourseWareModel.getId()));
        // Waiting and running states register the updater so later callbacks keep the panel
        // current; the isExist check prevents registering it twice on repeat visits.
        switch (status) {
            case FileDownloadStatus.started:
            case FileDownloadStatus.pending:
            case FileDownloadStatus.connected: {
                setStateConnected();
                if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                    WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
                }
                break;
            }
            case FileDownloadStatus.progress://当前正在下载
                setStateDownload(soFarBytes, totalBytes);
                if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                    WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
                }
                break;
            case FileDownloadStatus.error:
                setStateError();
                break;

            case FileDownloadStatus.completed:
                setStateCompleted();
                break;
            // Paused and any other unlisted status show the paused label with the stored counts.
            default:
                setStatePause(soFarBytes, totalBytes);
                break;
        }
    }

    /**
     * 获取课程信息，courseId
     */
    final void getCourseInfoFromNet() {
        if (courseInfo != null) {
            startOneDownload();
            return;
        }
        //获取课程信息
        CourseSampleInfo mClassWare = WareDaoUtils.getInstance().findCourseSampleInfoByCourseId(courseId);
        if (mClassWare != null) {
            Log.e("test", "使用的是数据库里面的");
            courseInfo = mClassWare;
            startOneDownload();

        } else {//从网络获取数据
            EduApi cEduApi = RetrofitClient.getInstance().create(EduApi.class);
            ArrayList<Integer> courseIDs = new ArrayList<>();
            courseIDs.add(courseId);
            cEduApi.getCourseWareInfo(new IdListRequestParams(courseIDs)).compose(RxSchedulersUtils.applySchedulers(GroupFilesHandoutDownloadActivity.this))
                    .subscribe(new RxSubscriber<BaseResponse<List<CourseSampleInfo>>>() {

                        @Override
                        public void _onNext(BaseResponse<List<CourseSampleInfo>> tBaseResponse) {
                            if (tBaseResponse.getCode() == 200) {
                                final List<CourseSampleInfo> mCourseSampleInfos =
                                        tBaseResponse.getResult();
                                if (mCourseSampleInfos != null && mCourseSampleInfos.size() > 0) {
                                    // Saves the returned names and pictures to the database, then
                                    // uses only the first element as this course's info.
                                    WareDaoUtils.getInstance().updateCourseNameAndPic(mCourseSampleInfos);

                                    courseInfo = mCourseSampleInfos.get(0);
                                    startOneDownload();

                                }
                            } else {
                                GroupFilesHandoutDownloadActivity.this.toast("获取课程信息失败");
                            }
                        }

                        @Override
                        public void _onError(String msg, boolean iS_token_error) {
                            GroupFilesHandoutDownloadActivity.this.toast(msg);
                        }
                    });
        }
    }

    /**
     * Builds the record and starts its download. The chapter insert runs on a separate thread,
     * while the record is built and the task started on the calling thread.
     */
    private void startOneDownload() {
        new Thread(() -> {
            //插入课程章节的数据
            if (chapterInfo != null) {
                //插入章节
                LogUtil.e("插入章:" + WareDaoUtils.getInstance().insertChapter(WareDaoUtils.getInstance().transformDataToCourseWareModel3(chapterInfo, courseInfo, handoutType)));
            }
        }
        ).start();

        // The new record replaces any earlier mCourseWareModel, so later callbacks and clicks
        // refer to it.
        mCourseWareModel = WareDaoUtils.getInstance().transformDataToCourseWareModel4(fileInfo, courseInfo, handoutType);

        // The updater is registered before the task starts so that the earliest callbacks for it
        // are not missed.
        if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
        }

        // A false result from addTask is logged as already cached and no download starts.
        boolean isExits = WareTaskManger.getImpl().addTask(mCourseWareModel);
        if (!isExits) {
            LogUtil.e(mCourseWareModel.getFileName() + "  已经缓存了");
            return;
        }
        BaseDownloadTask baseDownloadTask = WareDownloadManager.getImpl().startDownload(mCourseWareModel.getUrl(), mCourseWareModel.getPath());
        WareTaskManger.getImpl().addDownloadTask(baseDownloadTask);
        baseDownloadTask.start();
    }


    /**
     * Changes only the text and panel visibility; the icon and the action label keep whatever an
     * earlier state set.
     */
    private void setStateConnected() {
        mTvAction.setText("连接中...");
        mLlStateUnDownload.setVisibility(View.VISIBLE);
        mLlStateDownload.setVisibility(View.GONE);
    }


    /**
     * Shows the so-far/total text, for example "下载中...1.2MB/5MB" when the formatter returns those
     * strings, and turns the action button into pause.
     */
    private void setStateDownload(String soFarBytes, String totalBytes) {
        mTvAction.setText("下载中..." + soFarBytes + "/" + totalBytes);
        mTvAction.setCompoundDrawables(null, null, null, null);
        mLlStateUnDownload.setVisibility(View.VISIBLE);
        mRlUnDownloadAction.setVisibility(View.VISIBLE);
        mIvAction.setImageResource(R.mipmap.s_icon_pause);
        mTvActionState.setText("暂停");
        mLlStateDownload.setVisibility(View.GONE);
    }

    /**
     * Only the completed state hides the download panel and shows the other panel.
     */
    private void setStateCompleted() {
        mLlStateUnDownload.setVisibility(View.GONE);
        mLlStateDownload.setVisibility(View.VISIBLE);
    }

    private void setStatePause(String soFarBytes, String totalBytes) {
        // The fraction is left out only when the formatted total is exactly the string "0"; any
        // other zero form still shows "so-far/total".
        if (totalBytes.equals("0")) {
            mTvAction.setText("已暂停...");
        } else {
            mTvAction.setText("已暂停..." + soFarBytes + "/" + totalBytes);
        }
        mTvAction.setCompoundDrawables(null, null, null, null);
        mLlStateUnDownload.setVisibility(View.VISIBLE);
        mRlUnDownloadAction.setVisibility(View.VISIBLE);
        mIvAction.setImageResource(R.mipmap.s_icon_start);
        mTvActionState.setText("继续下载");
        mLlStateDownload.setVisibility(View.GONE);
    }

    /**
     * Hides the action button, so the error message is all that stays visible.
     */
    private void setStateError() {
        mTvAction.setText("下载失败，请联系示例网工作人员");
        mTvAction.setCompoundDrawables(null, null, null, null);
        mLlStateUnDownload.setVisibility(View.VISIBLE);
        mRlUnDownloadAction.setVisibility(View.GONE);
        mLlStateDownload.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the record has no path. The task is registered with both TasksManager and
     * WareTaskManger before start; unlike startOneDownload, it does not call addTask first.
     */
    private void startSourceDownloadTask() {
        if (!StringUtils.isEmpty(mCourseWareModel.getPath())) {
            BaseDownloadTask baseDownloadTask = WareDownloadManager.getImpl().startDownload(mCourseWareModel.getUrl(), mCourseWareModel.getPath());
            if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
            }
            TasksManager.getImpl().addDownloadTask(baseDownloadTask);
            WareTaskManger.getImpl().addDownloadTask(baseDownloadTask);
            baseDownloadTask.start();
        }
    }

    //多文件下载监听器
    private WareDownloadManager.DownloadStatusUpdater downloadStatusUpdater = new WareDownloadManager.DownloadStatusUpdater() {

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            if (mCourseWareModel != null && mCourseWareModel.getId() == task.getId()) {
                String soFarBytes1 = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String totalBytes1 = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFarBytes1, totalBytes1);
            }
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            if (mCourseWareModel != null && mCourseWareModel.getId() == task.getId()) {
                String soFarBytes1 = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String totalBytes1 = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFarBytes1, totalBytes1);
            }
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            if (mCourseWareModel != null && mCourseWareModel.getId() == task.getId()) {
                String soFarBytes1 = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String totalBytes1 = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFarBytes1, totalBytes1);
            }
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (mCourseWareModel != null && mCourseWareModel.getId() == task.getId()) {
                String soFarBytes1 = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String totalBytes1 = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStatePause(soFarBytes1, totalBytes1);
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            LogUtil.e(e.toString());
            if (mCourseWareModel != null && mCourseWareModel.getId() == task.getId()) {
                setStateError();
            }

        }

        @Override
        public void completed(BaseDownloadTask task) {

            if (mCourseWareModel != null && mCourseWareModel.getId() == task.getId()) {
                setStateCompleted();
                EventBusUtils.post(new EventMessage<>(EventCode.HANDOUT_DOWNLOAD_SUCCESS, new FileInfo(fileInfo.getId(), mCourseWareModel.getPath(), mCourseWareModel.getFileExt())));
            }
        }

        // Started carries no byte counts and is ignored; the panel updates on pending, connected
        // and progress instead.
        @Override
        public void started(BaseDownloadTask task) {

        }
    };
}
