/*
 * Shows a course's handouts as chapters with files beneath them, lets the user pick files in a
 * selection mode, and downloads or re-downloads them. Every resume fetches the list from the
 * server, transformData groups it into root nodes that own child item nodes, and
 * handleHandoutDownload then marks each item with the state of its local record. Selection flags
 * live on the nodes themselves; getSelectCount copies the picked files and their chapters into two
 * lists that the download path reads later. Downloads go through shared download and task
 * managers, and one status listener moves items to state 2 when a task starts and to 4 when it
 * completes.
 */
package com.GarriRa.TongKai.im.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseLazyFragment;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.entity.HandoutInfo;
import com.GarriRa.TongKai.im.adapter.GroupFileHandoutAdapter;
import com.GarriRa.TongKai.im.adapter.HandoutNodeProvider;
import com.GarriRa.TongKai.im.bean.HandoutItemNode;
import com.GarriRa.TongKai.im.bean.HandoutRootNode;
import com.GarriRa.TongKai.im.chat.GroupFilesHandoutDownloadActivity;
import com.GarriRa.TongKai.im.chat.GroupHandoutsActivity;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.EduApiLoader;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.net.bean.CourseSampleInfo;
import com.GarriRa.TongKai.net.bean.IdListRequestParams;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.util.TbsUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.Gson;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.FileUpdateDialog;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 讲义下载页
 */
public class GroupFilesHandoutFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Course id, handout type and lesson id come from the fragment arguments and stay 0 when there
     * are none; they feed the server query, the local lookups and the download records.
     */
    private int courseId;

    private RecyclerView mRvHandouts;
    private GroupFileHandoutAdapter groupFileHandoutAdapter;
    /**
     * Top-level list given to the adapter, holding only HandoutRootNode entries, each owning a
     * child list of HandoutItemNode entries. Every scan below walks this two-level shape.
     */
    private List<BaseNode> handoutList = new ArrayList<>();

    /**
     * Files picked in selection mode, rebuilt from the node flags each time getSelectCount runs.
     * The download and reset paths read this list, so it reflects the last count, not the live
     * flags.
     */
    private List<HandoutInfo> handoutInfoArrayList = new LinkedList<>();

    /**
     * Chapters that own at least one picked file, each added once, rebuilt together with the
     * picked-file list.
     */
    private List<HandoutRootNode> chapterList = new LinkedList<>();

    private Button mBtUpdateAll;

    /**
     * Item id to node for every file the local scan found in state 6; it drives the update-all
     * button and is emptied as updates start.
     */
    private Map<Integer, HandoutItemNode> mUpDateMap = new HashMap<>();

    private LinearLayout mLlShowSelect;
    private LinearLayout mLlDownload;
    private RelativeLayout mRlLink;
    private TextView mTvCopyLink;

    private TextView mTvSelectCancel;
    private TextView mTvSelectTitle;
    /**
     * Lesson to scroll to after the list loads; the scan sets it to 0 after the first match, so
     * later reloads do not scroll again.
     */
    private int lessonId;

    private LinearLayout mLlData;
    private TextView mTvNoData;

    private TextView mTvSelectAll;

    /**
     * True while selection mode is shown; item taps then toggle selection instead of opening a
     * file.
     */
    private boolean isLongClick;

    /**
     * State of the select-all toggle; reset to false whenever selection mode closes.
     */
    private boolean isSelectAllType;

    private int handoutType;

    private GroupHandoutsActivity groupHandoutsActivity;
    private CourseDownloadDialogActivity courseDownloadDialogActivity;

    /**
     * File waiting for a single update, set by the state-6 click paths and read by updateFile(0)
     * or the dialog's open button.
     */
    private HandoutItemNode updateHandout;

    /**
     * Course details used to build download records. The new-download path reuses a non-null
     * value; the update path reads it again from the database every time.
     */
    private CourseSampleInfo courseInfo;

    private RxPermissions rxPermissions;

    /**
     * Reloading on every resume rebuilds the nodes from the server and re-reads their local
     * download states.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadHandouts();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_group_files_handout;
    }

    @Override
    protected void initViews(View view) {
        mLlShowSelect = view.findViewById(R.id.ll_show_select);
        mTvSelectCancel = view.findViewById(R.id.tv_cancel);
        mTvSelectTitle = view.findViewById(R.id.tv_select_title);
        mTvSelectTitle.setText("已选中" + 0 + "个文件");
        mTvSelectAll = view.findViewById(R.id.tv_select_all);

        mRlLink = view.findViewById(R.id.rlLink);
        mTvCopyLink = view.findViewById(R.id.tvCopyLink);

        mRvHandouts = view.findViewById(R.id.rv_handouts);

        mBtUpdateAll = view.findViewById(R.id.update_all);
        mLlData = view.findViewById(R.id.llNoData);
        mTvNoData = view.findViewById(R.id.tvNoData);

        mLlDownload = view.findViewById(R.id.ll_download);
        // Missing arguments leave every id at 0, which the server query and local lookups then use
        // as is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt("courseId");
            handoutType = bundle.getInt("handoutType");
            lessonId = bundle.getInt("lessonId");
        }
        groupFileHandoutAdapter = new GroupFileHandoutAdapter();
        mRvHandouts.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvHandouts.setAdapter(groupFileHandoutAdapter);
        // The host activity decides which extra UI is driven: the title bar for one host, and the
        // title bar, remaining text and copy-link row for the other. When neither cast applies
        // both references stay null and those calls are skipped.
        if (mActivity instanceof GroupHandoutsActivity) {
            groupHandoutsActivity = (GroupHandoutsActivity) mActivity;
        }

        if (mActivity instanceof CourseDownloadDialogActivity) {
            mRlLink.setVisibility(View.VISIBLE);
            courseDownloadDialogActivity = (CourseDownloadDialogActivity) mActivity;
        }

        // Created here, before initListener wires its buttons, so initListener has to run after
        // initViews.
        fileUpdateDialog = new FileUpdateDialog(mActivity, "更新提醒", "您好，该讲义老师已经更新，是否下载最新讲义？");
    }

    @Override
    protected void initListener() {
        mTvSelectCancel.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mTvCopyLink.setOnClickListener(this);
        mBtUpdateAll.setOnClickListener(this);

        // Chapter checkbox: selection mode is entered first, then the chapter's choice is pushed
        // to its downloadable children and the count is redone. If the recount finds nothing
        // picked, it closes selection mode again at once.
        groupFileHandoutAdapter.addListener((node, select) -> {
            if (!isLongClick) {
                showLongClickUI();
            }
            headNodeClick(node, select);
            getSelectCount();
            // The refresh is posted to the RecyclerView rather than run inside the adapter
            // callback that delivered the click.
            mRvHandouts.post(() -> groupFileHandoutAdapter.notifyDataSetChanged());
        }, new HandoutNodeProvider.HandoutNodeClickListener() {
            // Outside selection mode a tap opens a finished file, offers the update dialog, or
            // opens the single-file download page; inside it only files in state 0 with a URL can
            // be toggled.
            @Override
            public void onClickItem(HandoutItemNode handoutItemNode) {
                if (!isLongClick) {
                    // Opening needs both state 4 and a stored local path; state 4 without a path
                    // falls through to the download page.
                    if (handoutItemNode.getDownloadState() == 4 && !StringUtils.isEmpty(handoutItemNode.getSourceDownLoadPath())) {
                        openSourceFileLookWebActivity(handoutItemNode.getSourceDownLoadPath(), handoutItemNode.getFileExt());
                    } else if (handoutItemNode.getDownloadState() == 6) {
                        if (fileUpdateDialog != null) {
                            updateHandout = handoutItemNode;
                            fileUpdateDialog.show();
                        }
                    } else {
                        Intent intent = new Intent(getContext(), GroupFilesHandoutDownloadActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("handoutInfo", handoutItemNode);
                        intent.putExtra("handoutType", handoutType);
                        // The chapter passed on is the first one holding a file with the same
                        // lesson id.
                        intent.putExtra("chapterInfo", getChapterByLesson(handoutItemNode));
                        mActivity.startActivity(intent);
                    }

                } else {
                    // After a toggle the chapter checkboxes and the count are refreshed; a count
                    // of 0 closes selection mode.
                    if (handoutItemNode.getDownloadState() == 0) {
                        if (!StringUtils.isEmpty(handoutItemNode.getUrl())) {
                            handoutItemNode.setSelect(!handoutItemNode.isSelect());
                            childIsAllSelect();
                            getSelectCount();
                            groupFileHandoutAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.toastShortMessage("文件地址为空,不可下载");
                        }
                    } else {
                        ToastUtil.toastShortMessage("文件已添加至下载列表");
                    }
                }
            }

            // A long press enters selection mode with every flag cleared, so nothing starts out
            // picked.
            @Override
            public void onLongClickItem(HandoutItemNode handoutItemNode) {
                if (!isLongClick) {
                    showLongClickUI();
                    setLongStatus(false);
                }
            }

            // The item checkbox works whether or not selection mode is on: state 0 toggles and
            // enters the mode, state 6 starts the update at once without the dialog, and state 4
            // opens the file only outside the mode.
            @Override
            public void onCbClick(HandoutItemNode handoutItemNode) {
                if (handoutItemNode.getDownloadState() == 0) {
                    handoutItemNode.setSelect(!handoutItemNode.isSelect());
                    if (!isLongClick) {
                        showLongClickUI();
                    }
                    childIsAllSelect();
                    getSelectCount();
                    groupFileHandoutAdapter.notifyDataSetChanged();
                } else if (handoutItemNode.getDownloadState() == 6) {
                    // The node is stored first because updateFile(0) reads updateHandout rather
                    // than taking the node as an argument.
                    updateHandout = handoutItemNode;
                    updateFile(0);
                } else if (handoutItemNode.getDownloadState() == 4) {
                    if (!isLongClick) {
                        openSourceFileLookWebActivity(handoutItemNode.getSourceDownLoadPath(), handoutItemNode.getFileExt());
                    } else {
                        ToastUtil.toastShortMessage("文件已添加至下载列表");
                    }
                } else {
                    ToastUtil.toastShortMessage("文件已添加至下载列表");
                }
            }
        });
        fileUpdateDialog.setButtonOnClickListener(new FileUpdateDialog.ButtonOnClickListener() {
            // Open views the outdated local copy and clears the pending file; Update re-downloads
            // the file stored when the dialog was shown, through updateFile(0).
            @Override
            public void onOpenClick() {
                fileUpdateDialog.hide();
                if (updateHandout != null) {
                    openSourceFileLookWebActivity(updateHandout.getSourceDownLoadPath(), updateHandout.getFileExt());
                    updateHandout = null;
                } else {
                    ToastUtil.toastShortMessage("本地文件地址为空");
                }
            }

            @Override
            public void onUpdateClick() {
                fileUpdateDialog.hide();
                updateFile(0);
            }
        });
    }

    /**
     * Built in initViews and used by the item listener and the update flow.
     */
    private FileUpdateDialog fileUpdateDialog;

    @Override
    protected void loadData() {

    }

    /**
     * Update-all passes type 1, so every file in the update map is re-downloaded.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            hindLongClickUI();
        } else if (view.getId() == R.id.tv_select_all) {
            selectAll();
        } else if (view.getId() == R.id.ll_download) {
            downloadClick();
        } else if (view.getId() == R.id.tvCopyLink) {
            copyLink();
        } else if (view.getId() == R.id.update_all) {
            updateFile(1);
        }
    }

    /**
     * The status listener refers to this fragment, so it is removed from the shared download
     * manager here; it is only added when a download starts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            WareDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
        }
    }

    /**
     * Downloads need a network and both storage permissions; with both granted, the picked files
     * are queued at once.
     */
    private void downloadClick() {
        if (!NetMonitor.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
        } else {
            int checkCall = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkCall2 = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCall == PermissionChecker.PERMISSION_GRANTED && checkCall2 == PermissionChecker.PERMISSION_GRANTED) {
                downloadFile();
            } else if (checkCall != PermissionChecker.PERMISSION_DENIED && checkCall2 != PermissionChecker.PERMISSION_DENIED) {
                // Reached when neither check returned PERMISSION_DENIED but they are not both
                // granted, which with PermissionChecker means at least one is
                // PERMISSION_DENIED_APP_OP; the user is sent to settings instead of being asked.
                PermissionUtil.gotoPermission(mActivity);
            } else {
                // Otherwise a tip popup explains the request, and only its confirm action asks for
                // both permissions. Granting sets up the file viewer and queues the picked files;
                // refusing shows a toast and opens settings.
                rxPermissions = new RxPermissions(this);
                PermissionsTipPop popup = new PermissionsTipPop(mActivity, () -> {
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new RxSubscriber<Boolean>() {
                        @Override
                        public void _onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                TbsUtils.initTxX5(mActivity);
                                downloadFile();
                            } else {
                                ToastUtils.showToast("没有读写权限，不能下载", mActivity);
                                PermissionUtil.gotoPermission(mActivity);
                            }
                        }

                        @Override
                        public void _onError(String message, boolean showToast) {

                        }
                    });
                });
                popup.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");
                popup.show(rootView);
            }
        }
    }

    /**
     * Each tap flips between picking every downloadable file and clearing them. Example: on the
     * second tap the flag becomes false, setLongStatus clears all flags, getSelectCount counts 0
     * and closes selection mode, which resets the button text.
     */
    private void selectAll() {
        isSelectAllType = !isSelectAllType;
        mTvSelectAll.setText(isSelectAllType ? "取消全选" : "全选");
        setLongStatus(isSelectAllType);
        getSelectCount();
    }

    /**
     * Leaving selection mode clears the flags and every node's selection, shows update-all again
     * when updates are pending, and restores the host's bars. The picked-file lists are not
     * cleared here, and downloadFile relies on that.
     */
    private void hindLongClickUI() {
        isLongClick = false;
        isSelectAllType = false;
        mTvSelectAll.setText("全选");
        mTvSelectTitle.setText("已选中" + 0 + "个文件");
        mLlShowSelect.setVisibility(View.GONE);
        mLlDownload.setVisibility(View.GONE);
        // isLongClick was set false just above, so this depends only on whether the update map
        // holds entries.
        mBtUpdateAll.setVisibility(!isLongClick && mUpDateMap.size() > 0 ? View.VISIBLE : View.GONE);
        setLongStatus(false);
        if (groupHandoutsActivity != null) {
            groupHandoutsActivity.showTitleBar();
        }
        if (courseDownloadDialogActivity != null) {
            courseDownloadDialogActivity.showTvRemain();
            courseDownloadDialogActivity.showTitleBar();
            mRlLink.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only shows the selection header and download bar; the node flags are changed by the caller.
     */
    private void showLongClickUI() {
        isLongClick = true;
        mLlShowSelect.setVisibility(View.VISIBLE);
        mLlDownload.setVisibility(View.VISIBLE);
        if (groupHandoutsActivity != null) {
            groupHandoutsActivity.hindTitleBar();
        }
        if (courseDownloadDialogActivity != null) {
            courseDownloadDialogActivity.hindTvRemain();
            courseDownloadDialogActivity.hindTitleBar();
            mRlLink.setVisibility(View.GONE);

        }

    }


    /**
     * Any failure, an empty list or a non-OK response shows the empty view, and a 403 also shows
     * the server's message. In those cases the previous list is left in the adapter.
     */
    private void loadHandouts() {
        new EduApiLoader().getCourseNoteList(courseId).subscribe(new DefaultObserver<BaseResponse<List<HandoutInfo>>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<List<HandoutInfo>> response) {

                // The list is cleared and rebuilt only on a usable response, then the local
                // download states are laid over the fresh nodes.
                if (response.isOk() && response.getResult() != null && response.getResult().size() > 0) {
                    handoutList.clear();
                    List<HandoutInfo> result = response.getResult();
                    transformData(result);
                    groupFileHandoutAdapter.setNewInstance(handoutList);
                    groupFileHandoutAdapter.notifyDataSetChanged();
                    handleHandoutDownload();
                } else {
                    if (response.getCode() == 403) {
                        ToastUtil.toastShortMessage(response.getMsg());
                        mLlData.setVisibility(View.VISIBLE);
                        mTvNoData.setText("暂无讲义");
                    } else {
                        mLlData.setVisibility(View.VISIBLE);
                        mTvNoData.setText("暂无讲义");
                    }
                }

            }

            @Override
            public void onFail(Throwable e) {
                mLlData.setVisibility(View.VISIBLE);
                mTvNoData.setText("暂无讲义");
            }
        });
    }


    /**
     * Turns the flat server list into chapters and relies on its order: each chapter entry starts
     * a new child list, and every other entry joins the newest one. Example: chapter A, file 1,
     * file 2, chapter B, file 3 gives A with files 1 and 2, and B with file 3.
     */
    private void transformData(List<HandoutInfo> result) {
        List<BaseNode> listTemp = null;
        for (HandoutInfo info : result) {
            if (info.getLessonType().equals("chapter")) {
                listTemp = new ArrayList<>();
                handoutList.add(new HandoutRootNode(info.getId(), info.getTitle(), "", info.getSeq(), listTemp));
            } else {
                // A file before any chapter gets a root node of its own, built from the file's id,
                // title and seq; it also collects the following files until the next chapter.
                if (listTemp == null) {
                    listTemp = new ArrayList<>();
                    HandoutItemNode node = new HandoutItemNode(info.getId(), info.getFree(),
                            info.getFileID(), info.getFileSize(), info.getFileExt(),
                            info.getLessonID(), info.getTitle(), info.getFileName(), info.getLessonType(), info.getUrl(),
                            info.getDownloadCount(), info.getUpdateTime(), info.getSeq(), info.getPreviewUrl());
                    listTemp.add(node);
                    handoutList.add(new HandoutRootNode(info.getId(), info.getTitle(), "", info.getSeq(), listTemp));

                } else {
                    HandoutItemNode node = new HandoutItemNode(info.getId(), info.getFree(),
                            info.getFileID(), info.getFileSize(), info.getFileExt(),
                            info.getLessonID(), info.getTitle(), info.getFileName(), info.getLessonType(), info.getUrl(),
                            info.getDownloadCount(), info.getUpdateTime(), info.getSeq(), info.getPreviewUrl());
                    listTemp.add(node);
                }
            }
        }

    }


    /**
     * Finds the chapter by id and applies the checkbox value only to its children that have a URL
     * and are in state 0; the chapter's own flag is not changed here.
     */
    private void headNodeClick(HandoutRootNode node, boolean select) {
        for (int i = 0; i < handoutList.size(); i++) {
            BaseNode baseNode = handoutList.get(i);

            if (baseNode instanceof HandoutRootNode) {
                if (node.getId() == ((HandoutRootNode) baseNode).getId()) {
                    List<BaseNode> children = baseNode.getChildNode();
                    if (children != null) {
                        for (int j = 0; j < children.size(); j++) {
                            BaseNode node2 = children.get(j);
                            if (node2 instanceof HandoutItemNode) {
                                HandoutItemNode handoutNode = (HandoutItemNode) node2;
                                if (!StringUtils.isEmpty(handoutNode.getUrl())) {
                                    if (handoutNode.getDownloadState() == 0) {
                                        handoutNode.setSelect(select);
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
    }


    /**
     * 为Adapter设置 下载页面的下载状态
     */
    private void handleHandoutDownload() {
        // Counts nodes in flattened order, chapters and files alike, to get the adapter position
        // of the lesson to scroll to.
        AtomicInteger atomicInteger = new AtomicInteger();
        mUpDateMap.clear();
        // The local records are read in the background and the scan below matches each item against
        // them. When the course has no local records, the adapter is not refreshed here and the
        // update-all button stays as it was.
        Observable.create((ObservableOnSubscribe<List<CourseWareModel>>) emitter -> {
            emitter.onNext(WareDaoUtils.getInstance().getWareAllListByCourse(courseId, handoutType));
        }).compose(RxSchedulersUtils.<List<CourseWareModel>>applySchedulers(this)).subscribe(new RxSubscriber<List<CourseWareModel>>() {
            @Override
            public void _onNext(List<CourseWareModel> modelList) {
                for (BaseNode baseNode : handoutList) {
                    atomicInteger.getAndIncrement();
                    if (baseNode instanceof HandoutRootNode) {
                        List<BaseNode> children = baseNode.getChildNode();
                        if (children == null) {
                            continue;
                        }
                        for (BaseNode node : children) {
                            atomicInteger.getAndIncrement();
                            if (node instanceof HandoutItemNode) {
                                // Position example: a chapter followed by two files counts 1, 2,
                                // 3, so matching the second file scrolls to 3 - 1 = 2. The match
                                // clears lessonId, so only the first matching file is used.
                                if (lessonId != 0) {
                                    if (((HandoutItemNode) node).getLessonID() == lessonId) {
                                        mRvHandouts.scrollToPosition(atomicInteger.get() - 1);
                                        lessonId = 0;
                                    }
                                }
                                for (CourseWareModel courseWareModel : modelList) {
                                    if (courseWareModel.getCourseId() == courseId) {
                                        if (courseWareModel.getLessonId() == ((HandoutItemNode) node).getLessonID()) {
                                            // A local record for the same lesson with a different
                                            // file id means the listed file has changed: it is
                                            // marked 6 in the database and on the node. Otherwise
                                            // the node takes the record's stored state. Either way
                                            // the node keeps the record's path and model id, which
                                            // the update path uses to remove the old copy.
                                            if (courseWareModel.getFileId() != ((HandoutItemNode) node).getFileID() && courseWareModel.getDownloadStatus() != 6) {
                                                WareDaoUtils.getInstance().updateTaskModelDownloadStatus(courseWareModel.getId(), 6);
                                                ((HandoutItemNode) node).setDownloadState(6);
                                            } else {
                                                ((HandoutItemNode) node).setDownloadState(courseWareModel.getDownloadStatus());
                                            }
                                            ((HandoutItemNode) node).setSourceDownLoadPath(courseWareModel.getPath());
                                            ((HandoutItemNode) node).setModuleId(courseWareModel.getModelId());
                                            // State 6 may come from this scan or from a record
                                            // already stored as 6; both end up in the update map.
                                            if (((HandoutItemNode) node).getDownloadState() == 6) {
                                                mUpDateMap.put(((HandoutItemNode) node).getId(), (HandoutItemNode) node);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Chapter checkboxes are recomputed from the new states; the update-all button is
                // only shown here, never hidden.
                if (modelList.size() != 0) {
                    childIsAllSelect();
                    if (mUpDateMap.size() > 0) {
                        LogUtil.e("需要更新的数量:" + mUpDateMap.size());
                        mBtUpdateAll.setVisibility(View.VISIBLE);
                    }
                    groupFileHandoutAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void _onError(String msg, boolean showToast) {

            }
        });


    }

    /**
     * 设置所有文件的选中状态
     */
    private void setLongStatus(boolean bt) {
        // With true, only files with a URL in state 0 are picked and the rest are cleared; with
        // false, all are cleared. Chapter flags take the value as given, even when none of their
        // files can be picked.
        for (int i = 0; i < handoutList.size(); i++) {
            BaseNode baseNode = handoutList.get(i);
            if (baseNode instanceof HandoutRootNode) {
                List<BaseNode> children = baseNode.getChildNode();
                if (children != null) {
                    for (int j = 0; j < children.size(); j++) {
                        BaseNode node2 = children.get(j);
                        if (node2 instanceof HandoutItemNode) {
                            if (bt) {
                                HandoutItemNode handoutNode = (HandoutItemNode) node2;
                                if (!StringUtils.isEmpty(handoutNode.getUrl()) && handoutNode.getDownloadState() == 0) {
                                    handoutNode.setSelect(true);
                                } else {
                                    handoutNode.setSelect(false);
                                }
                            } else {
                                ((HandoutItemNode) node2).setSelect(false);
                            }
                        }
                    }
                }
                ((HandoutRootNode) baseNode).setSelect(bt);
            }
        }
        groupFileHandoutAdapter.notifyDataSetChanged();
    }

    /**
     * 获取被选中数量
     */
    private void getSelectCount() {
        // Rebuilds the picked-file and chapter lists from the node flags and updates the header.
        // The add flag resets per chapter, so a chapter is added on its first picked file.
        // Example: chapter A with two picked files and B with one gives a count of 3 and chapters
        // A, B.
        int count = 0;
        handoutInfoArrayList.clear();
        chapterList.clear();
        for (int i = 0; i < handoutList.size(); i++) {
            BaseNode baseNode = handoutList.get(i);
            boolean add = true;

            if (baseNode instanceof HandoutRootNode) {
                List<BaseNode> children = baseNode.getChildNode();
                if (children != null) {
                    for (int j = 0; j < children.size(); j++) {
                        BaseNode node2 = children.get(j);
                        if (node2 instanceof HandoutItemNode) {
                            HandoutItemNode handoutNode = (HandoutItemNode) node2;
                            if (handoutNode.isSelect()) {
                                count++;
                                handoutInfoArrayList.add(new HandoutInfo().transform(handoutNode));
                                if (add) {
                                    add = false;
                                    chapterList.add((HandoutRootNode) baseNode);
                                }
                            }
                        }
                    }
                }
            }
        }
        mTvSelectTitle.setText("已选中" + count + "个文件");
        // Nothing picked closes selection mode, so clearing the last checkbox also leaves the
        // mode.
        if (count == 0) {
            hindLongClickUI();
        }
    }

    /**
     * 子项是否全选
     */
    private void childIsAllSelect() {
        // A chapter counts as fully picked when every child in state 0 is picked, and shows its
        // checkbox only with at least one state-0 child. Example: children in states 4 and 4 give
        // picked true with no checkbox; an unpicked state-0 child and a state-4 child give picked
        // false with a checkbox.
        for (int i = 0; i < handoutList.size(); i++) {
            BaseNode baseNode = handoutList.get(i);
            if (baseNode instanceof HandoutRootNode) {
                boolean isAllSelect = true;
                boolean isShowSelect = false;
                List<BaseNode> children = baseNode.getChildNode();
                if (children != null) {
                    for (int j = 0; j < children.size(); j++) {
                        BaseNode node2 = children.get(j);
                        if (node2 instanceof HandoutItemNode) {
                            HandoutItemNode handoutNode = (HandoutItemNode) node2;
                            if (handoutNode.getDownloadState() == 0) {
                                if (!handoutNode.isSelect()) {
                                    isAllSelect = false;
                                }
                            }
                            if (handoutNode.getDownloadState() == 0) {
                                isShowSelect = true;
                            }
                        }
                    }
                }
                ((HandoutRootNode) baseNode).setSelect(isAllSelect);
                ((HandoutRootNode) baseNode).setShowSelect(isShowSelect);
            }
        }
    }

    void downloadFile() {
        // Order matters: picked nodes move to state 1 while their flags are still set, then
        // selection mode closes and clears the flags, and only then is the saved picked-file list
        // used to start downloads.
        updateListDownloadStatus(null, 1);
        hindLongClickUI();
        getCourseInfoFromNet();
    }


    private void updateFile(int type) {
        // 0 版本更新  1 一键更新
        if (!NetMonitor.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
        } else {
            // Update-all restarts every file whose id is in the map, then empties the map; a
            // single update uses the stored node and removes just its entry.
            if (type == 1) {
                for (BaseNode baseNode : handoutList) {
                    if (baseNode instanceof HandoutRootNode) {
                        List<BaseNode> children = baseNode.getChildNode();
                        if (children == null) {
                            continue;
                        }
                        for (BaseNode node : children) {
                            if (node instanceof HandoutItemNode) {
                                for (Integer integer : mUpDateMap.keySet()) {
                                    if (((HandoutItemNode) node).getId() == integer) {
                                        ((HandoutItemNode) node).setDownloadState(1);
                                        startOneUpdate((HandoutItemNode) node);
                                    }
                                }
                            }
                        }
                    }
                }
                mUpDateMap.clear();
            } else {
                if (updateHandout != null) {
                    updateHandout.setDownloadState(1);
                    mUpDateMap.remove(updateHandout.getId());
                    startOneUpdate(updateHandout);
                } else {
                    LogUtil.e("需要更新的文件为空");
                }
            }
            // The button hides only when no pending updates remain.
            if (mUpDateMap.size() == 0) {
                mBtUpdateAll.setVisibility(View.GONE);
            }
            groupFileHandoutAdapter.notifyDataSetChanged();
        }

    }

    private void startOneUpdate(HandoutItemNode node) {
        // Course details come from the database only; if none are stored the update stops here and
        // the node keeps the state its caller set.
        courseInfo = WareDaoUtils.getInstance().findCourseSampleInfoByCourseId(courseId);

        if (courseInfo == null) {
            LogUtil.e("课程信息为空");
            return;
        }
        CourseWareModel model = WareDaoUtils.getInstance().transformDataToCourseWareModel4(node, courseInfo, handoutType);
        // 判断当前任务是否已经缓存
        if (!WareTaskManger.getImpl().addTask(model)) {
            LogUtil.e(model.getFileName() + "  已经缓存了");
        }
        // 删除之前的旧数据
        WareDaoUtils.getInstance().removeOldData(node.getModuleId());
        // 删除之前的文件
        FileUtils.delete(node.getSourceDownLoadPath());

        // Cleared once the update is set up, so a later single update needs a fresh tap to choose
        // its file.
        updateHandout = null;

        final BaseDownloadTask downloadTask = WareDownloadManager.getImpl().startDownload(model.getUrl(), model.getPath());

        // The listener is added once, guarded by isExist, so started and completed events reach
        // updateListDownloadStatus.
        if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
        }

        WareTaskManger.getImpl().addDownloadTask(downloadTask);
        downloadTask.start();
    }

    private void getCourseInfoFromNet() {
        // Uses the list from the last getSelectCount, which downloadFile leaves in place. The
        // toast reports the count before course details are known.
        if (handoutInfoArrayList.size() == 0) {
            LogUtil.e("未选中文件");
            ToastUtil.toastShortMessage("未选中任何文件");
            return;
        } else {
            ToastUtil.toastShortMessage(handoutInfoArrayList.size() + "个文件" + "已添加至缓存列表");
        }

        // Course details are looked up in memory, then in the database, then on the server, and
        // the first one found is kept for later downloads.
        if (courseInfo != null) {
            startOneDownload();
        } else {
            courseInfo = WareDaoUtils.getInstance().findCourseSampleInfoByCourseId(courseId);
            if (courseInfo != null) {
                Log.e("test", "使用的是数据库里面的");
                startOneDownload();
            } else {
                // The server call asks for this one course id and uses the first result, after
                // saving the names and pictures to the database.
                EduApi eduApi = RetrofitClient.getInstance().create(EduApi.class);
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(courseId);
                eduApi.getCourseWareInfo(new IdListRequestParams(ids)).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<BaseResponse<List<CourseSampleInfo>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<CourseSampleInfo>> response) {
                        // Only a 200 response with at least one course starts the downloads. Any
                        // other response queues nothing and returns the items to state 0.
                        if (response.getCode() == 200) {
                            List<CourseSampleInfo> courseWareInfos = response.getResult();
                            if (courseWareInfos != null && courseWareInfos.size() > 0) {
                                WareDaoUtils.getInstance().updateCourseNameAndPic(courseWareInfos);
                                GroupFilesHandoutFragment.this.courseInfo = courseWareInfos.get(0);
                                startOneDownload();
                                return;
                            }
                        }
                        resetQueuedItems();
                    }

                    @Override
                    public void _onError(String msg, boolean showToast) {
                        resetQueuedItems();
                    }
                });
            }
        }
    }

    /**
     * Used when course details cannot be fetched: each file in state 1 whose URL matches a picked
     * file goes back to state 0 so it can be picked again, then the chapter checkboxes are
     * recomputed.
     */
    private void resetQueuedItems() {
        ToastUtil.toastShortMessage("课程信息获取失败,请重试");
        for (BaseNode baseNode : handoutList) {
            List<BaseNode> children = baseNode.getChildNode();
            if (children == null) {
                continue;
            }
            for (BaseNode node : children) {
                if (node instanceof HandoutItemNode && ((HandoutItemNode) node).getDownloadState() == 1) {
                    for (HandoutInfo info : handoutInfoArrayList) {
                        if (StringUtils.equals(info.getUrl(), ((HandoutItemNode) node).getUrl())) {
                            ((HandoutItemNode) node).setDownloadState(0);
                        }
                    }
                }
            }
        }
        childIsAllSelect();
        groupFileHandoutAdapter.notifyDataSetChanged();
    }

    private void startOneDownload() {
        LogUtil.e(new Gson().toJson(chapterList));

        // A copy of the chapter list goes to the background thread, since getSelectCount clears
        // and refills the field on the main thread. Chapter records are inserted on that thread
        // while file downloads are set up here.
        List<HandoutRootNode> chapters = new ArrayList<>(chapterList);
        new Thread(() -> {
            for (HandoutRootNode rootNode : chapters) {
                LogUtil.e("插入章:" + WareDaoUtils.getInstance().insertChapter(WareDaoUtils.getInstance().transformDataToCourseWareModel3(rootNode, courseInfo, handoutType)));
            }
        }).start();

        // Files the task manager already holds are skipped; each new one gets a download task
        // registered with the manager before it starts.
        for (HandoutInfo handoutInfo : handoutInfoArrayList) {

            CourseWareModel model = WareDaoUtils.getInstance().transformDataToCourseWareModel(handoutInfo, courseInfo, handoutType);
            if (!WareTaskManger.getImpl().addTask(model)) {
                LogUtil.e(model.getFileName() + "  已经缓存了");
                continue;
            }
            final BaseDownloadTask downloadTask = WareDownloadManager.getImpl().startDownload(model.getUrl(), model.getPath());

            if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
            }

            WareTaskManger.getImpl().addDownloadTask(downloadTask);
            downloadTask.start();

        }
    }

    /**
     * Shared by every download this fragment starts; only the started and completed events change
     * item states, to 2 and 4, matched by URL.
     */
    WareDownloadManager.DownloadStatusUpdater downloadStatusUpdater = new WareDownloadManager.DownloadStatusUpdater() {
        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        public void started(BaseDownloadTask task) {
            updateListDownloadStatus(task, 2);
        }

        @Override
        public void completed(BaseDownloadTask task) {
            updateListDownloadStatus(task, 4);
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {

        }
    };

    private void updateListDownloadStatus(BaseDownloadTask task, int downloadState) {
        for (BaseNode baseNode : handoutList) {
            // Recomputed per chapter: it stays true only when no child is left in state 0, and the
            // chapter shows its checkbox once it turns false. Example: after both files of a
            // chapter are queued they are in state 1, so its checkbox is hidden.
            boolean add = true;
            if (baseNode instanceof HandoutRootNode) {
                List<BaseNode> children = baseNode.getChildNode();
                if (children != null && children.size() > 0) {
                    for (BaseNode node : children) {
                        if (node instanceof HandoutItemNode) {
                            // With a task, the item is matched by URL, and a node without a URL
                            // never matches. State 4 also records where the file was saved. Without a
                            // task, the state goes to every selected item, and each one is
                            // deselected.
                            if (task != null) {
                                if (StringUtils.equals(((HandoutItemNode) node).getUrl(), task.getUrl())) {
                                    ((HandoutItemNode) node).setDownloadState(downloadState);
                                    if (downloadState == 4) {
                                        ((HandoutItemNode) node).setSourceDownLoadPath(task.getPath());
                                    }
                                }
                            } else {
                                if (((HandoutItemNode) node).isSelect()) {
                                    ((HandoutItemNode) node).setDownloadState(downloadState);
                                    ((HandoutItemNode) node).setSelect(false);
                                }
                            }
                            if (((HandoutItemNode) node).getDownloadState() == 0) {
                                add = false;
                            }
                        }
                    }
                }
                ((HandoutRootNode) baseNode).setShowSelect(!add);
            }
        }
        groupFileHandoutAdapter.notifyDataSetChanged();
    }


    private void copyLink() {
        if (mActivity != null) {
            // The copied text is the server base URL plus the course path and id; nothing is
            // copied when there is no activity or no clipboard service.
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return;
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText(null, UrlConfig.getBaseUrl() + "knew/pc/course/courseInfo/id/" + courseId));
            ToastUtil.toastShortMessage("链接复制成功,请发送至电脑端打开");
        }

    }

    /**
     * 打开文件
     *
     * @param sourceFilePath 文件地址
     * @param fileType       文件类型
     */
    private void openSourceFileLookWebActivity(String sourceFilePath, String fileType) {
        // Passes the local path and file extension to the viewer inside one bundle stored under
        // the key bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("lookType", 2);
        bundle.putString("filePath", sourceFilePath);
        bundle.putString("fileType", fileType);
        JumpUtils.goNext(mActivity, SourceFileLookWebViewActivity.class, "bundle", bundle, false);
    }

    /**
     * 获取文件的当前章节
     *
     * @param handoutItemNode 文件
     * @return 所属章节，找不到时为 null
     */
    private HandoutRootNode getChapterByLesson(HandoutItemNode handoutItemNode) {
        // Returns the first chapter holding a file with the same lesson id, so two chapters
        // sharing a lesson id resolve to the earlier one.
        for (int i = 0; i < handoutList.size(); i++) {
            BaseNode baseNode = handoutList.get(i);
            if (baseNode instanceof HandoutRootNode) {
                List<BaseNode> children = baseNode.getChildNode();
                if (children != null) {
                    for (int j = 0; j < children.size(); j++) {
                        BaseNode node = children.get(j);
                        if (node instanceof HandoutItemNode) {
                            HandoutItemNode handoutNode = (HandoutItemNode) node;
                            if (handoutNode.getLessonID() == handoutItemNode.getLessonID()) {
                                return (HandoutRootNode) baseNode;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

}
