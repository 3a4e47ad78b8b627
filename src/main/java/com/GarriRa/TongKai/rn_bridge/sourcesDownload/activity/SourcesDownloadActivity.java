/*
 * Shows one file from the server, chosen by the id and check code in the launching intent, lists
 * its related files, and lets a logged-in user download, pause, resume or open it. onResume
 * reloads the file info and the related list. Once the info arrives, initSourceDownload looks up a
 * stored download record and sets the labels from that task's download status. The main button and
 * the download panel button both branch on that status to pause, restart or open the local file. A
 * first download checks storage permission, fetches a download URL, stores a new record and starts
 * the task, while a shared status updater keeps the labels and progress bar in step with the task
 * whose id matches the current record.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.adapter.OtherSourcesFileInfoAdapter;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.entity.OtherSourcesFileInfoResponse;
import com.GarriRa.TongKai.entity.SourceFilePathResponse;
import com.GarriRa.TongKai.entity.SourcesFileInfoResponse;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.sourceFileDownload.SourceDownloadManager;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.CommonDialog;
import com.GarriRa.TongKai.util.IntentUtils;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.GarriRa.TongKai.util.TbsUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.bokecc.livemodule.download.TasksManager;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 资料下载
 */
public class SourcesDownloadActivity extends BaseFragmentActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, which must run after setContentView so these ids
     * resolve in the inflated layout. The first group shows the file's details, and the tv_down_*
     * views and the progress bar are updated as the download advances.
     */
    @BindView(R.id.iv_file_logo)
    ImageView fileLogo;
    @BindView(R.id.tv_file_name)
    TextView fileName;
    @BindView(R.id.tv_file_group)
    TextView tv_file_group;
    @BindView(R.id.tv_file_desc)
    TextView tv_file_desc;
    /**
     * Main action label. Every state method rewrites it, so its text is the visible download
     * state: log in, download with size, in progress, paused or open.
     */
    @BindView(R.id.tv_action)
    TextView actionFun;
    @BindView(R.id.rv_sources_list)//相关资料列表
            RecyclerView sourcesListRecyclerView;
    @BindView(R.id.ll_sources_down_info_tip)//下载信息提示列表
            LinearLayout sourcesDownInfoTip;
    @BindView(R.id.tv_down_list)//下载列表
            TextView downList;
    @BindView(R.id.tv_down_info)//下载大小
            TextView downInfo;
    @BindView(R.id.tv_down_action)//功能
            TextView downActionFun;
    @BindView(R.id.iv_down_file_logo)//文件logo
            ImageView downFileLogo;
    @BindView(R.id.tv_down_file_name)//文件名称
            TextView downFileName;
    /**
     * Set only by the progress and completed callbacks, with a percentage from 0 to 100.
     */
    @BindView(R.id.sb_file_down_progress)//文件下载进度
            SeekBar fileDownProgress;
    @BindView(R.id.tv_state)//状态
            TextView fileState;
    /**
     * Id and check code of the file on show, taken from the intent extras. Every request parses
     * fileID with Integer.parseInt, so it must hold a decimal integer or the call throws
     * NumberFormatException.
     */
    private String fileID;
    private String checkCode;
    /**
     * Null until getFileInfo succeeds. The share button and the fresh-download branch both check
     * it before use.
     */
    private SourcesFileInfoResponse sourcesFileInfoResponse;//自己详情数据
    /**
     * Stored download record for the file shown. Null means no local record is known, which sends
     * the main button to a fresh download. It is cleared on each reload and on a new intent, and
     * the updater callbacks ignore events while it is null.
     */
    private SourcesDownLoadInfo sourcesDownLoadInfo;//下载信息
    /**
     * Set when a download path request starts, so repeated taps do not send a second request. It
     * is reset when that request fails or returns a non-200 code, and when file info is loaded
     * again.
     */
    private boolean isStartDownload = false;
    /**
     * Shows the related files. Tapping one opens this activity again for that file.
     */
    private OtherSourcesFileInfoAdapter otherSourcesFileInfoAdapter;
    /**
     * Asks for both external storage permissions once the user accepts the explanation popup.
     */
    RxPermissions rxPermissions;

    /**
     * Only binds views, reads the extras and sets up the list. Loading is left to onResume, which
     * follows onCreate, so data also reloads whenever the screen returns to the front, for example
     * after the login flow or the permission settings screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sources_download);
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        fileID = getIntent().getStringExtra("fileID");
        checkCode = getIntent().getStringExtra("checkCode");
        initView();
    }

    /**
     * Takes the file id and check code from the new intent and drops the old record. The views
     * keep showing the previous file until onResume, which Android calls after onNewIntent, runs
     * initData for the new id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fileID = intent.getStringExtra("fileID");
        checkCode = intent.getStringExtra("checkCode");
        sourcesDownLoadInfo = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * The updater is an anonymous inner object that holds this activity, so it is removed from the
     * shared SourceDownloadManager here. Otherwise later task callbacks would still reach the
     * destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        if (SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            SourceDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
        }
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Vertical list of related files.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        otherSourcesFileInfoAdapter = new OtherSourcesFileInfoAdapter(SourcesDownloadActivity.this, new OtherSourcesFileInfoAdapter.OtherSourcesFileLister() {
            @Override
            public void souercesFileOnClick(OtherSourcesFileInfoResponse sourceFileLookResponse) {
                // Each related file opens a new launch of this activity with that file's id and
                // check code. The id is turned into a string because getFileInfo parses it back
                // with Integer.parseInt.
                Intent intent = new Intent(SourcesDownloadActivity.this, SourcesDownloadActivity.class);
                intent.putExtra("fileID", sourceFileLookResponse.getId() + "");
                intent.putExtra("checkCode", sourceFileLookResponse.getCheckCode());
                intent.putExtra("sourceFileSaveType", 1);
                startActivity(intent);
            }
        });
        sourcesListRecyclerView.setLayoutManager(manager);
        sourcesListRecyclerView.setAdapter(otherSourcesFileInfoAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both fields are cleared before the requests so no stale file or record is acted on while
        // the new responses are pending. The two requests run on their own and may finish in
        // either order.
        sourcesDownLoadInfo = null;
        sourcesFileInfoResponse = null;
        getFileInfo();
        getOtherRelationFileInfoList();
    }

    /**
     * 获取文件信息
     */
    private void getFileInfo() {
        // Fetches the file details. Only a 200 code updates the screen; other codes and errors
        // leave the views as they were.
        RetrofitClient.getInstance().create(EduApi.class)
                .getFileInfo(Integer.parseInt(fileID), checkCode)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<SourcesFileInfoResponse>>() {
                    @Override
                    public void _onNext(BaseResponse<SourcesFileInfoResponse> sourcesFileInfoResponseBaseResponse) {
                        if (sourcesFileInfoResponseBaseResponse.getCode() == 200) {
                            // The view updates are posted with runOnUiThread so they run on the
                            // main thread, whichever thread delivers _onNext.
                            SourcesDownloadActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // New file info resets the in-flight guard so the download
                                    // button works again.
                                    isStartDownload = false;
                                    SourcesFileInfoResponse sourcesFileInfo = sourcesFileInfoResponseBaseResponse.getResult();
                                    sourcesFileInfoResponse = sourcesFileInfo;
                                    fileName.setText(sourcesFileInfo.getName());
                                    tv_file_group.setText(sourcesFileInfo.getExamName());
                                    // The formatted size is reused for the description line, the
                                    // download label and the total in downInfo, which shows 0k as
                                    // the amount so far until local state is known.
                                    String sizeStr = NetSpeedUtils.getInstance().displayFileSize(sourcesFileInfo.getFileSize());

                                    tv_file_desc.setText(sourcesFileInfo.getUpdatedAt() + " | " + sizeStr);

                                    actionFun.setText("下载（" + sizeStr + "）");


                                    downFileName.setText(sourcesFileInfo.getName());
                                    fileState.setVisibility(View.GONE);
                                    downInfo.setText("0k/" + sizeStr);

                                    // Maps the extension to a type code, then the code to an icon
                                    // for both logos. Matching is exact and case-sensitive: "docx"
                                    // gives 1 and the word icon, "jpeg" gives 3 and shares the jpg
                                    // icon with 2, and "PDF" or "mp4" stays -1 and gets the
                                    // unknown icon. A switch on a String throws
                                    // NullPointerException when the value is null, so getFileExt
                                    // must return a value.
                                    int fileType = -1;
                                    String type = sourcesFileInfo.getFileExt();
                                    switch (type) {
                                        case "doc":
                                            fileType = 1;
                                            break;
                                        case "docx":
                                            fileType = 1;
                                            break;
                                        case "jpg":
                                            fileType = 2;
                                            break;
                                        case "jpeg":
                                            fileType = 3;
                                            break;
                                        case "pdf":
                                            fileType = 4;
                                            break;
                                        case "png":
                                            fileType = 5;
                                            break;
                                        case "ppt":
                                            fileType = 6;
                                            break;
                                        case "gif":
                                            fileType = 7;
                                            break;
                                        case "xls":
                                            fileType = 8;
                                            break;
                                        case "xlsx":
                                            fileType = 9;
                                            break;
                                        case "txt":
                                            fileType = 10;
                                            break;
                                        case "rar":
                                            fileType = 11;
                                            break;
                                        case "zip":
                                            fileType = 12;
                                            break;
                                    }
                                    // Codes that share an icon fall through to one case. Any code
                                    // without a case, including -1, reaches default.
                                    switch (fileType) {
                                        case 1:
                                        case 0:
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_word);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_word);
                                            break;
                                        case 2:
                                        case 3:
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_jpg);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_jpg);
                                            break;
                                        case 4:
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_pdf);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_pdf);
                                            break;
                                        case 5:
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_png);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_png);
                                            break;
                                        case 6:
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_ppt);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_ppt);
                                            break;
                                        case 7:
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_gif);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_gif);
                                            break;
                                        case 8:
                                        case 9:
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_xls);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_xls);
                                            break;
                                        case 10://txt
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_txt);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_txt);
                                            break;
                                        case 11://rar
                                        case 12://zip
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_zip);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_zip);
                                            break;
                                        default://unkonw
                                            fileLogo.setImageResource(R.mipmap.icon_sources_download_unkonw);
                                            downFileLogo.setImageResource(R.mipmap.icon_sources_download_unkonw);

                                            break;
                                    }

                                    // Runs only after sourcesFileInfoResponse is set, because
                                    // initSourceDownload reads its id and update time.
                                    initSourceDownload();

                                }
                            });
                        }
                    }

                    @Override
                    public void _onError(String error, boolean isNoNetwork) {
                        Log.d("", "");
                    }
                });
    }

    /**
     * 获取关联文件信息
     */
    private void getOtherRelationFileInfoList() {
        // Loads the related files into the adapter on a 200 code. Failures are ignored and the
        // list keeps its previous content.
        RetrofitClient.getInstance().create(EduApi.class)
                .getOtherRelationFileList(Integer.parseInt(fileID), checkCode)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<List<OtherSourcesFileInfoResponse>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<OtherSourcesFileInfoResponse>> sourcesFileInfoResponseBaseResponse) {
                        if (sourcesFileInfoResponseBaseResponse.getCode() == 200) {
                            otherSourcesFileInfoAdapter.setDataList(sourcesFileInfoResponseBaseResponse.getResult());
                        }
                    }

                    @Override
                    public void _onError(String error, boolean isNoNetwork) {
                    }
                });
    }

    /**
     * 本地文件初始
     */
    private void initSourceDownload() {
        // Without a token the label asks the user to log in and no local record is looked up.
        // sourcesDownLoadInfo then stays null, and the main button goes to the login flow.
        if (TextUtils.isEmpty(CommonSPUtils.getInstance().getToken())) {
            actionFun.setText("登录账户立即下载");
            return;
        }
        //判断是在本地
        SourcesDownLoadInfo sourcesDownLoadInfo = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(sourcesFileInfoResponse.getId(), 1, sourcesFileInfoResponse.getUpdatedAt());
        if (sourcesDownLoadInfo != null) {//已经开始下载了
            this.sourcesDownLoadInfo = sourcesDownLoadInfo;
            // Status, bytes so far and total all come from SourceTaskManager, keyed by the
            // record's download id. The status query also receives the save path.
            int status = SourceTaskManager.getImpl().getDownloadStatus(sourcesDownLoadInfo.getFileDownLoadId(), sourcesDownLoadInfo.getSourceDownLoadPath());
            String soFar = NetSpeedUtils.getInstance().displayFileSize(SourceTaskManager.getImpl().getDownloadSoFar(sourcesDownLoadInfo.getFileDownLoadId()));

            String total = NetSpeedUtils.getInstance().displayFileSize(SourceTaskManager.getImpl().getDownloadTotal(sourcesDownLoadInfo.getFileDownLoadId()));
            // Active states show progress and register the updater once, guarded by isExist, so
            // later callbacks keep the labels moving. Completed shows the record's stored total on
            // both sides of the slash. Paused and any other status, such as error, show the paused
            // UI.
            switch (status) {
                case FileDownloadStatus.pending:
                case FileDownloadStatus.started:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.progress:
                    setStateDownload(soFar, total);
                    if (!SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                        SourceDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
                    }
                    break;
                case FileDownloadStatus.paused:
                    setStatePause();
                    break;
                //下载完成,显示下载大小
                case FileDownloadStatus.completed:
                    String downTotal = NetSpeedUtils.getInstance().displayFileSize(sourcesDownLoadInfo.getDownLoadTotal());
                    downInfo.setText(downTotal + "/" + downTotal);
                    setStateCompled();
                    break;
                default:
                    setStatePause();
                    break;
            }
        }
    }

    /**
     * 设置下载中的UI信息
     *
     * @param soFar
     * @param total
     */
    private void setStateDownload(String soFar, String total) {
        // Writes the same so-far and total pair into the main label, after a downloading prefix,
        // and into the panel. It hides the state badge, which only the paused and completed states
        // show.
        actionFun.setText("下载中..." + soFar + "/" + total);
        downInfo.setText(soFar + "/" + total);
        fileState.setVisibility(View.GONE);
    }

    /**
     * 设置状态是暂停状态
     */
    private void setStatePause() {
        // Shows the paused badge in a grey that depends on dark mode, and turns both buttons into
        // resume labels.
        actionFun.setText("继续下载（已暂停）");
        fileState.setVisibility(View.VISIBLE);
        if (Utils.isDarkMode(SourcesDownloadActivity.this)) {
            fileState.setTextColor(SourcesDownloadActivity.this.getResources().getColor(R.color.color_979797));
        } else {
            fileState.setTextColor(SourcesDownloadActivity.this.getResources().getColor(R.color.color_525A69));
        }
        fileState.setText("已暂停");
        downActionFun.setText("继续下载");
    }

    /**
     * 设置状态是完成状态
     */
    private void setStateCompled() {
        // Shows a green success badge and changes both buttons to open the file, which matches the
        // completed branch of the click handlers.
        actionFun.setText("直接打开（已下载）");
        fileState.setVisibility(View.VISIBLE);
        fileState.setTextColor(Color.parseColor("#3ECB6D"));
        fileState.setText("下载成功");
        downActionFun.setText("直接打开");
    }

    /**
     * 下载的状态监听
     */
    private SourceDownloadManager.DownloadStatusUpdater downloadStatusUpdater = new SourceDownloadManager.DownloadStatusUpdater() {
        @Override
        public void started(BaseDownloadTask task) {

        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if (sourcesDownLoadInfo == null) {
                return;
            }
            if (sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                String soFar = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String total = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFar, total);
            }
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (sourcesDownLoadInfo == null) {
                return;
            }
            if (sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                String soFar = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String total = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFar, total);
            }
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (sourcesDownLoadInfo == null) {
                return;
            }
            if (sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                String soFar = NetSpeedUtils.getInstance().displayFileSize(soFarBytes);
                String total = NetSpeedUtils.getInstance().displayFileSize(totalBytes);
                setStateDownload(soFar, total);
                // Percent by float division: 512 of 2048 bytes gives 0.25 * 100 = 25. With 0 of 0
                // bytes the division is NaN, and the int cast gives 0.
                int progress = (int) ((float) soFarBytes / (float) totalBytes * 100);
                fileDownProgress.setProgress(progress);
            }
        }

        @Override
        public void completed(BaseDownloadTask task) {
            if (sourcesDownLoadInfo == null) {
                return;
            }
            if (sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                // On completion both sides show the task's total bytes, the bar is filled, and the
                // updater unregisters itself. The start paths and initSourceDownload add it again
                // when a download is active.
                String soFar = NetSpeedUtils.getInstance().displayFileSize(task.getLargeFileTotalBytes());
                String total = NetSpeedUtils.getInstance().displayFileSize(task.getLargeFileTotalBytes());
                setStateDownload(soFar, total);
                fileDownProgress.setProgress(100);
                setStateCompled();
                if (SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                    SourceDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
                }

            }
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (sourcesDownLoadInfo == null) {
                return;
            }
            if (sourcesDownLoadInfo.getFileDownLoadId() == task.getId()) {
                setStatePause();
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {

        }
    };


    /**
     * Closes this screen.
     */
    @OnClick(R.id.tv_left_back)
    public void backByClick() {
        finish();
    }

    /**
     * Does nothing until the file info has loaded. The share title, description and link come from
     * the file info's share data.
     */
    @OnClick(R.id.tv_right_share)
    public void shareByClick() {
        if (sourcesFileInfoResponse != null) {
            CommonDialog.getInstance().showShareDialog(SourcesDownloadActivity.this, sourcesFileInfoResponse.getShareInfo().getTitle(), sourcesFileInfoResponse.getShareInfo().getDesc(), sourcesFileInfoResponse.getShareInfo().getUrl());
        }
    }

    @OnClick(R.id.tv_home_back)
    public void backHomeByClick() {
        finish();
    }

    /**
     * Without a token, passes a login action to IntentUtils.goRN as a JSON string carrying the
     * entry name, file id and check code. With a token, loaded info, no record and no request in
     * flight, it starts a fresh download after the permission check. Otherwise it acts on the
     * stored record's status.
     */
    @OnClick(R.id.tv_action)
    public void actionFunByClick() {
        if (TextUtils.isEmpty(CommonSPUtils.getInstance().getToken())) {//没登录,去登录
            IntentUtils.goRN(SourcesDownloadActivity.this, "{\"action\":\"login\",\"params\":{\"entry\":\"downloadCenter\",\"id\":\"" + fileID + "\",\"checkCode\":\"" + checkCode + "\"}}");
        } else {
            //需要重新下载资料
            if ((sourcesDownLoadInfo == null && sourcesFileInfoResponse != null && !isStartDownload)) {
                // Both the write and read storage permissions must be granted to start at once.
                // PermissionChecker can also return PERMISSION_DENIED_APP_OP. The else-if catches
                // a plain denial of either permission and shows the explanation popup. The final
                // else is reached only when neither is plainly denied yet not both are granted,
                // which means an app-op denial, and it goes straight to the settings screen.
                int storagePermission = PermissionChecker.checkSelfPermission(SourcesDownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int phonePermission = PermissionChecker.checkSelfPermission(SourcesDownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (storagePermission == PackageManager.PERMISSION_GRANTED && phonePermission == PackageManager.PERMISSION_GRANTED) { //有权限，执行业务
                    startOneNewSourceDownloadTask();
                } else if (storagePermission == PackageManager.PERMISSION_DENIED || phonePermission == PackageManager.PERMISSION_DENIED) {
                    // After the user accepts the popup, both permissions are requested, and the
                    // subscriber receives true only if all were granted. On true,
                    // TbsUtils.initTxX5 runs before the download starts; on false, a toast is
                    // shown and the permission settings open.
                    PermissionsTipPop permissionsTipPop = new PermissionsTipPop(this, new PermissionsTipPop.PermissionsTipPopLister() {
                        @Override
                        public void agress() {
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new RxSubscriber<Boolean>() {
                                @Override
                                public void _onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        TbsUtils.initTxX5(SourcesDownloadActivity.this);
                                        startOneNewSourceDownloadTask();
                                    } else {
                                        ToastUtils.showToast("没有读写权限，不能下载", SourcesDownloadActivity.this);
                                        PermissionUtil.gotoPermission(SourcesDownloadActivity.this);
                                    }
                                }

                                @Override
                                public void _onError(String error, boolean isNoNetwork) {

                                }
                            });
                        }
                    });
                    permissionsTipPop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");
                    permissionsTipPop.show(sourcesListRecyclerView);
                } else {
                    PermissionUtil.gotoPermission(SourcesDownloadActivity.this);
                }

            } else {
                // Active states pause the task through FileDownloader by id. Paused, error or an
                // unknown task restart it from the stored URL and path, and completed opens the
                // local file. Statuses without a case do nothing, and so does a tap while the
                // record is null.
                if (sourcesDownLoadInfo != null) {
                    int status = SourceTaskManager.getImpl().getDownloadStatus(sourcesDownLoadInfo.getFileDownLoadId(), sourcesDownLoadInfo.getSourceDownLoadPath());
                    switch (status) {
                        case FileDownloadStatus.pending:
                        case FileDownloadStatus.started:
                        case FileDownloadStatus.connected:
                        case FileDownloadStatus.progress:
                            //暂停动作
                            FileDownloader.getImpl().pause(sourcesDownLoadInfo.getFileDownLoadId());
                            break;
                        case FileDownloadStatus.paused:
                        case FileDownloadStatus.error://错误.或者没有这个文件重新下载
                        case FileDownloadStatus.INVALID_STATUS:
                            //开始下载动作
                            startSourceDownloadTask();
                            break;
                        case FileDownloadStatus.completed:
                            openLookLocationFile();
                            break;
                    }
                }

            }


        }
    }

    /**
     * 开始生成一个新的下载源文件
     */
    private void startOneNewSourceDownloadTask() {
        // Sets the guard first so further taps wait for the download path response.
        this.isStartDownload = true;
        RetrofitClient.getInstance().create(EduApi.class)
                .getFileDownloadPath(Integer.parseInt(fileID), checkCode)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<SourceFilePathResponse>>() {
                    @Override
                    public void _onNext(BaseResponse<SourceFilePathResponse> sourceFilePathResponseBaseResponse) {
                        if (sourceFilePathResponseBaseResponse.getCode() == 200) {
                            String downPath = sourceFilePathResponseBaseResponse.getResult().getUrl();
                            // Builds a new record from the loaded file info. The type 1, the id
                            // and the update time are the values initSourceDownload later looks up
                            // by. A fixed parent id and dir name are set, and the downloaded total
                            // starts at 0.
                            sourcesDownLoadInfo = new SourcesDownLoadInfo();
                            sourcesDownLoadInfo.setSourceId(sourcesFileInfoResponse.getId());
                            sourcesDownLoadInfo.setFieldId(sourcesFileInfoResponse.getId());
                            sourcesDownLoadInfo.setParentId(-101);
                            sourcesDownLoadInfo.setDirName("下载资料");
                            sourcesDownLoadInfo.setType(1);
                            sourcesDownLoadInfo.setSourceName(sourcesFileInfoResponse.getName());
                            sourcesDownLoadInfo.setSourceType(sourcesFileInfoResponse.getFileExt());
                            sourcesDownLoadInfo.setCreateTime(sourcesFileInfoResponse.getCreatedAt());
                            sourcesDownLoadInfo.setExamName(sourcesFileInfoResponse.getExamName());
                            sourcesDownLoadInfo.setSourceDownLoadUrl(downPath);
                            sourcesDownLoadInfo.setSourceSize(sourcesFileInfoResponse.getFileSize());
                            sourcesDownLoadInfo.setDownLoadTotal(0L);
                            sourcesDownLoadInfo.setSourceSaveType(1);
                            sourcesDownLoadInfo.setUpdateTime(sourcesFileInfoResponse.getUpdatedAt());
                            // On true, the updater is registered before task.start() so no early
                            // callback is missed, the task goes to both task managers, and the tip
                            // panel is shown. On false, the built record is discarded and
                            // initSourceDownload reloads whatever stored record matches, so the
                            // screen shows that record's state.
                            if (SourceTaskManager.getImpl().addTask(sourcesDownLoadInfo)) {
                                BaseDownloadTask task = null;
                                task = SourceDownloadManager.getImpl().startDownload(sourcesDownLoadInfo.getSourceDownLoadUrl(), sourcesDownLoadInfo.getSourceDownLoadPath());
                                if (!SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                                    SourceDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
                                }
                                TasksManager.getImpl().addDownloadTask(task);
                                SourceTaskManager.getImpl().addTask(task);
                                task.start();
                                showSourceFileDownloadInfoView(true);
                            } else {
                                Log.e("test", sourcesDownLoadInfo.getSourceName() + "  已经缓存了");
                                sourcesDownLoadInfo = null;
                                initSourceDownload();
                            }
                        } else {
                            // A non-200 code shows the server message and releases the guard so
                            // the user can try again.
                            ToastUtils.showToast(sourceFilePathResponseBaseResponse.getMsg(), SourcesDownloadActivity.this);
                            isStartDownload = false;
                        }
                    }

                    @Override
                    public void _onError(String error, boolean isNoNetwork) {
                        // Request errors show their text when it is present, and always release
                        // the guard.
                        if (!TextUtils.isEmpty(error)) {
                            Toast.makeText(SourcesDownloadActivity.this, error, Toast.LENGTH_SHORT).show();
                        }

                        isStartDownload = false;
                    }
                });
    }

    /**
     * 开始下载源文件对象
     */
    private void startSourceDownloadTask() {
        // Restarts the download for the existing record from its stored URL and save path, so
        // callers must make sure sourcesDownLoadInfo is not null. Unlike a first download, it
        // registers the task only with SourceTaskManager and does not show the tip panel.
        BaseDownloadTask task = null;
        task = SourceDownloadManager.getImpl().startDownload(sourcesDownLoadInfo.getSourceDownLoadUrl(), sourcesDownLoadInfo.getSourceDownLoadPath());
        if (!SourceDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            SourceDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
        }
        SourceTaskManager.getImpl().addTask(task);
        task.start();

    }

    /**
     * Panel button with the same status dispatch as the main button. It does nothing while no
     * record exists.
     */
    @OnClick(R.id.tv_down_action)
    public void downActionFunByClick() {
        if (sourcesDownLoadInfo != null) {
            int status = SourceTaskManager.getImpl().getDownloadStatus(sourcesDownLoadInfo.getFileDownLoadId(), sourcesDownLoadInfo.getSourceDownLoadPath());
            switch (status) {
                case FileDownloadStatus.pending:
                case FileDownloadStatus.started:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.progress:
                    //暂停动作
                    FileDownloader.getImpl().pause(sourcesDownLoadInfo.getFileDownLoadId());
                    break;
                case FileDownloadStatus.paused:
                case FileDownloadStatus.error://错误.或者没有这个文件重新下载
                case FileDownloadStatus.INVALID_STATUS:
                    // The label is set to the pause text before a resume, because
                    // setStateDownload, which the following callbacks use, never updates this
                    // button.
                    downActionFun.setText("暂停下载");
                    //开始下载动作
                    startSourceDownloadTask();
                    break;
                case FileDownloadStatus.completed:
                    openLookLocationFile();
                    break;
            }
        }
    }

    /**
     * 查看在线文件
     */
    private void openOnlineFile() {
        // Previews the remote file by its download URL. Office types open with lookType 1 and
        // images with lookType 3 in SourceFileLookWebViewActivity. "pdf", "text", "zip" and "rar"
        // show a toast, and any other type does nothing because there is no default case.
        switch (sourcesDownLoadInfo.getSourceType()) {
            case "doc":
            case "docx":
            case "ppt":
            case "xls":
            case "xlsx": {
                Intent intent = new Intent(SourcesDownloadActivity.this, SourceFileLookWebViewActivity.class);
                intent.putExtra("lookType", 1);
                intent.putExtra("fileUrl", sourcesDownLoadInfo.getSourceDownLoadUrl());
                startActivity(intent);
            }
            break;
            case "pdf":
            case "text":
                Toast.makeText(this, "暂不支持该文件预览,请先下载", Toast.LENGTH_SHORT).show();
                break;

            case "jpg":
            case "jpeg":
            case "png":
            case "gif": {
                Intent intent = new Intent(SourcesDownloadActivity.this, SourceFileLookWebViewActivity.class);
                intent.putExtra("lookType", 3);
                intent.putExtra("fileUrl", sourcesDownLoadInfo.getSourceDownLoadUrl());
                startActivity(intent);
            }
            break;
            case "zip":
            case "rar":
                Toast.makeText(this, "暂不支持该文件预览", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * 打开已下载好的本地数据
     */
    private void openLookLocationFile() {
        // Opens the downloaded file by its local path. Documents, including pdf and txt, open with
        // lookType 2 and images with lookType 4, and both pass the type. Any other type goes to
        // SourcesUnkonwShowActivity, which gets the id, save type and update time that identify
        // the stored record rather than a path.
        switch (sourcesDownLoadInfo.getSourceType()) {
            case "doc":
            case "docx":
            case "pdf":
            case "ppt":
            case "xls":
            case "xlsx":
            case "txt": {
                Intent intent = new Intent(SourcesDownloadActivity.this, SourceFileLookWebViewActivity.class);
                intent.putExtra("lookType", 2);
                intent.putExtra("filePath", sourcesDownLoadInfo.getSourceDownLoadPath());
                intent.putExtra("fileType", sourcesDownLoadInfo.getSourceType());
                startActivity(intent);
            }
            break;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif": {
                Intent intent = new Intent(SourcesDownloadActivity.this, SourceFileLookWebViewActivity.class);
                intent.putExtra("lookType", 4);
                intent.putExtra("filePath", sourcesDownLoadInfo.getSourceDownLoadPath());
                intent.putExtra("fileType", sourcesDownLoadInfo.getSourceType());
                startActivity(intent);
            }
            break;
            default: { //其余都当成其他类型文件
                Intent intent = new Intent(SourcesDownloadActivity.this, SourcesUnkonwShowActivity.class);
                intent.putExtra("sourceFileId", sourcesDownLoadInfo.getSourceId());
                intent.putExtra("sourceSaveType", sourcesDownLoadInfo.getSourceSaveType());
                intent.putExtra("updateTime", sourcesDownLoadInfo.getUpdateTime());
                startActivity(intent);
            }
            break;

        }
    }

    /**
     * 去查看当前下载列表
     */
    @OnClick(R.id.tv_down_list)
    public void downListByClick() {
        // Hides the tip panel before leaving so it is not still open on return, then opens the
        // download list with type 3 in a new task.
        showSourceFileDownloadInfoView(false);
        Intent intent = new Intent(SourcesDownloadActivity.this, DownLoadAllActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * Tapping rl_layout dismisses the tip panel.
     */
    @OnClick(R.id.rl_layout)
    public void hideDownViewByClick() {
        showSourceFileDownloadInfoView(false);
    }

    /**
     * 显示下载提示信息
     *
     * @param isShow
     */
    private void showSourceFileDownloadInfoView(boolean isShow) {
        // Uses GONE rather than INVISIBLE so the hidden panel takes no layout space.
        if (isShow) {
            sourcesDownInfoTip.setVisibility(View.VISIBLE);
        } else {
            sourcesDownInfoTip.setVisibility(View.GONE);
        }
    }
}
