/*
 * Shows one chat group's files, fetched from the server, in two views (a linear list and a
 * two-column grid) that share one backing list, and lets the user pick files to cache locally.
 * loadFiles sends the group, folder, order and keyword to the server, and updateRv copies the
 * reply into timMessageListAll. setItemStatus then merges the local download records from
 * sourceFinishList into each item's download state. Taps, long-presses and select-all change the
 * per-item select flags, and getSelectCount rebuilds sourceSelectList from them; the download
 * button checks network and storage permission before startDownloadSource records and starts the
 * tasks. Download callbacks and an event message move items to the downloading or downloaded
 * state, and a plain tap opens a subfolder, a local viewer or a download screen.
 */
package com.GarriRa.TongKai.im.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseLazyFragment;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.im.adapter.GroupFileGridAdapter;
import com.GarriRa.TongKai.im.adapter.GroupFileListAdapter;
import com.GarriRa.TongKai.im.bean.FileInfo;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.im.chat.GroupFilesActivity;
import com.GarriRa.TongKai.im.chat.GroupFilesSearchActivity;
import com.GarriRa.TongKai.im.chat.GroupFolderFilesActivity;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDownloadActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourcesUnkonwShowActivity;
import com.GarriRa.TongKai.sourceFileDownload.SourceDownloadManager;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.ToastUtils;
import com.bokecc.livemodule.download.TasksManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.component.dialog.OrderPopup;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 群文件-资料版
 */
public class GroupFilesStudyFragment extends BaseLazyFragment implements View.OnClickListener {

    private LinearLayout mLlShowSelect;
    private TextView mTvSelectCancel;
    private TextView mTvSelectTitle;
    private RecyclerView mRv;
    private GroupFileListAdapter filesListAdapter;
    private TextView mTvSelectAll;
    private String groupId;
    private List<FilesBean> timMessageListAll = new ArrayList<>(); //群文件列表
    private List<SourcesDownLoadInfo> sourceFinishList = new ArrayList<>();//已下载资料资料列表
    /**
     * Rebuilt from the items' select flags by getSelectCount and read by startDownloadSource; it
     * is cleared only by the cancel button and by getSelectCount.
     */
    private List<FilesBean> sourceSelectList = new LinkedList<>();//当前选中的资料资料列表
    /**
     * True while selection mode is on; adapterClick then toggles an item's selection instead of
     * opening it.
     */
    private boolean isLongClick;
    private LinearLayout mLlDownload;
    private LinearLayout mLlData;
    private TextView mTvNoData;
    private ImageView mIvSwitchStyle;
    private boolean isGrid;
    private RecyclerView mRvGrid;
    private GroupFileGridAdapter filesGridAdapter;
    private IMApi imApi;
    /**
     * Also decides which host activity reference is set (the other two stay null) and whether
     * onResume reloads the list.
     */
    private int jumpType;  //1为群文件跳转 2为群文件搜索跳转 3为文件夹跳转
    private GroupFilesActivity groupFilesActivity;
    private GroupFilesSearchActivity groupFilesSearchActivity;
    private String keyword;
    private TextView mTvSearchCount;
    private GroupFolderFilesActivity groupFolderFilesActivity;
    private TextView mReverseForTime;
    /**
     * Folder whose contents are requested; loadFiles overwrites it with its argument, so later
     * reorders reload the same folder.
     */
    private int parentID = 0;
    private OrderPopup orderPopup;
    /**
     * 1 sorts by time and 2 by name, as set by the order popup; orderType keeps its initial value
     * 1 in this class.
     */
    private int orderField = 1;
    private int orderType = 1;
    /**
     * Id of a file to scroll to after the next load; updateRv resets it to 0 once that file is
     * found, so later reloads don't jump.
     */
    private int updateFileId;
    private RxPermissions rxPermissions;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_group_study_files;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Reads the launch arguments and falls back to defaults for missing keys, then keeps the host
     * activity cast to the type that matches jumpType.
     */
    @Override
    protected void initViews(View view) {
        mLlShowSelect = view.findViewById(R.id.ll_show_select);
        mTvSelectCancel = view.findViewById(R.id.tv_cancel);
        mTvSelectTitle = view.findViewById(R.id.tv_select_title);
        mTvSelectTitle.setText("已选中0个文件");
        mTvSelectAll = view.findViewById(R.id.tv_select_all);
        mReverseForTime = view.findViewById(R.id.reverse_for_time);
        mTvSearchCount = view.findViewById(R.id.tv_search_count);
        mIvSwitchStyle = view.findViewById(R.id.switch_style);
        mRv = view.findViewById(R.id.recyclerViewList);
        mRvGrid = view.findViewById(R.id.recyclerViewGrid);
        mLlData = view.findViewById(R.id.llNoData);
        mTvNoData = view.findViewById(R.id.tvNoData);
        mLlDownload = view.findViewById(R.id.ll_download);
        orderPopup = new OrderPopup(mActivity);

        // With no arguments, jumpType stays 0, so no host activity is stored and onResume never
        // loads files.
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("Id");
            jumpType = bundle.getInt("jumpType", 1);
            parentID = bundle.getInt("parentID", 0);
            isGrid = bundle.getBoolean("isGrid", false);
            updateFileId = bundle.getInt("fileId", 0);
        }
        // The search-count line is shown only in search mode (jumpType 2).
        if (jumpType == 1) {
            mTvSearchCount.setVisibility(View.GONE);
            groupFilesActivity = (GroupFilesActivity) getActivity();
        } else if (jumpType == 2) {
            mTvSearchCount.setVisibility(View.VISIBLE);
            groupFilesSearchActivity = (GroupFilesSearchActivity) getActivity();
        } else if (jumpType == 3) {
            mTvSearchCount.setVisibility(View.GONE);
            groupFolderFilesActivity = (GroupFolderFilesActivity) getActivity();
        }
        initAdapter();
        itemListShowType();
    }

    /**
     * Both order choices change orderField, leave selection mode and reload the current folder, so
     * no selection survives a re-sort.
     */
    @Override
    protected void initListener() {
        mTvSelectCancel.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mReverseForTime.setOnClickListener(this);
        mIvSwitchStyle.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        orderPopup.setOnActionListener(new OrderPopup.OnActionListener() {
            @Override
            public void onClickItem1() {
                orderField = 1;
                mReverseForTime.setText("时间排序");
                hindLongClickUI();
                loadFiles(parentID);
            }

            @Override
            public void onClickItem2() {
                orderField = 2;
                mReverseForTime.setText("名称排序");
                hindLongClickUI();
                loadFiles(parentID);
            }
        });
    }

    /**
     * imApi is first created here, so loadFiles must not run before the first onResume or it has
     * no client to call.
     */
    @Override
    public void onResume() {
        super.onResume();
        imApi = RetrofitClient.getInstance().create(IMApi.class);
        // In search mode nothing loads here; results appear only when loadFiles is called,
        // normally after setKeyword.
        if (jumpType == 1 || jumpType == 3)
            loadFiles(parentID);
    }

    @Override
    public void onClick(View v) {
        // Cancel empties the selection list; hindLongClickUI then clears the select flag of every
        // selectable item through setItemStatus(false, false).
        if (v.getId() == R.id.tv_cancel) {
            sourceSelectList.clear();
            hindLongClickUI();
        } else if (v.getId() == R.id.tv_select_all) {
            selectAll();
        } else if (v.getId() == R.id.switch_style) {
            isGrid = !isGrid;
            itemListShowType();
        } else if (v.getId() == R.id.reverse_for_time) {
            orderPopup.showPopupWindow();
        } else if (v.getId() == R.id.ll_download) {
            // Network is checked before permissions, so with no connection no permission prompt is
            // shown.
            if (!NetMonitor.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both storage permissions must be granted. If either is denied, a tip popup runs the
            // request; any other result, such as PermissionChecker's app-op denial, goes straight
            // to the permission settings.
            int i = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int j = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (i == PermissionChecker.PERMISSION_GRANTED && j == PermissionChecker.PERMISSION_GRANTED) {
                downloadFile();
            } else if (i == PermissionChecker.PERMISSION_DENIED || j == PermissionChecker.PERMISSION_DENIED) {
                rxPermissions = new RxPermissions(this);
                // The request is issued from the popup's callback. RxPermissions emits true only
                // when every requested permission is granted.
                PermissionsTipPop pop = new PermissionsTipPop(mActivity, () -> {
                    rxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new RxSubscriber<Boolean>() {
                                @Override
                                public void _onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        downloadFile();
                                    } else {
                                        // On refusal the user is told why and sent to the
                                        // permission settings.
                                        ToastUtils.showToast("没有读写权限，不能下载", mActivity);
                                        PermissionUtil.gotoPermission(mActivity);
                                    }
                                }

                                @Override
                                public void _onError(String message, boolean isNetWorkError) {
                                }
                            });

                });
                pop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");
                pop.show(rootView);
            } else {
                PermissionUtil.gotoPermission(mActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SourceDownloadManager.getImpl().isExist(downloadStatusUpdater))
            SourceDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        if (event.getCode() == EventCode.HANDOUT_DOWNLOAD_SUCCESS && jumpType == 2) {
            FileInfo fileInfo = (FileInfo) event.getData();
            for (FilesBean filesBean : timMessageListAll) {
                if (filesBean.getId() == fileInfo.getId()) {
                    filesBean.setDownloadState(3);
                    break;
                }
            }
            filesListAdapter.notifyDataSetChanged();
            filesGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 群文件下载
     */
    final void downloadFile() {
        // Tasks are queued from sourceSelectList first, then selection mode is left and both views
        // redraw; sourceSelectList itself is not cleared here.
        startDownloadSource();
        hindLongClickUI();
    }

    /**
     * 资料缓存下载
     */
    private void startDownloadSource() {

        // The count is the full selection size, taken before any item is checked, so it includes
        // files later skipped as already cached.
        ToastUtil.toastShortMessage(sourceSelectList.size() + "个文件已添加至缓存列表");


        for (FilesBean filesBean : sourceSelectList) {
            // A folder entry ends the whole loop with return, so no file after it is queued;
            // folders normally can't be selected at all.
            if (filesBean.getType() == 2)
                return;
            // Matching list items are set to preparing (state 1) and deselected. The selection
            // handlers accept only state 0, so these can't be picked again.
            for (FilesBean filesBean1 : timMessageListAll) {
                if (filesBean1.getId() == filesBean.getId()) {
                    filesBean1.setSelect(false);
                    filesBean1.setDownloadState(1);
                }
            }
            filesListAdapter.notifyDataSetChanged();
            filesGridAdapter.notifyDataSetChanged();
            SourcesDownLoadInfo sourceInfo = new SourcesDownLoadInfo();
            sourceInfo.setSourceId(filesBean.getId());
            sourceInfo.setFieldId(filesBean.getId());
            // Each file also records its group as a folder entry (type 2) with parent -102, so
            // downloaded group files are filed under the group's name.
            addGroupSourceFileDir(filesBean.getImGroupID(), -102, filesBean.getImGroupName(),filesBean.getUpdatedAt());
            //群文件id
            sourceInfo.setParentId(filesBean.getImGroupID());
            // The directory shown for the file combines a fixed group-files prefix with the group
            // name.
            sourceInfo.setDirName("群文件/" + filesBean.getImGroupName());
            //这是为资料
            sourceInfo.setType(1);
            sourceInfo.setSourceName(filesBean.getName());
            sourceInfo.setSourceType(filesBean.getFileExt());
            sourceInfo.setCreateTime(filesBean.getCreatedAt());
            sourceInfo.setExamName(filesBean.getImGroupName());
            sourceInfo.setSourceDownLoadUrl(filesBean.getUrl());
            sourceInfo.setSourceSize(filesBean.getFileSize());
            // A total of 0 makes setItemStatus show this file as downloading (state 2) on the next
            // reload; only a total above 0 counts as downloaded.
            sourceInfo.setDownLoadTotal(0L);
            //群文件
            sourceInfo.setSourceSaveType(2);
            sourceInfo.setUpdateTime(filesBean.getUpdatedAt());
            // addTask returns false for a record it already holds. The file is then skipped
            // without starting a task, though it was already marked state 1 above.
            if (!SourceTaskManager.getImpl().addTask(sourceInfo)) {
                Log.e("test", sourceInfo.getSourceName() + "  已经缓存了");
                continue;
            }
            // The task is built from the URL and from the save path read back from the record
            // after addTask accepted it.
            BaseDownloadTask task = SourceDownloadManager.getImpl().startDownload(sourceInfo.getSourceDownLoadUrl(), sourceInfo.getSourceDownLoadPath());
            // One updater serves all tasks; it is registered on the first started download and
            // removed in onDestroy.
            if (!SourceDownloadManager.getImpl().isExist(downloadStatusUpdater))
                SourceDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
            // The task is handed to both task managers before it starts.
            TasksManager.getImpl().addDownloadTask(task);
            SourceTaskManager.getImpl().addTask(task);
            task.start();
        }
    }

    /**
     * 文件夹保存到数据库中
     */
    private void addGroupSourceFileDir(int id, int parentId, String name, String updatedAt) {
        // Builds a folder record (type 2) for the group: every file-only field is empty or zero,
        // and the save type is 2, the same as the group's files.
        SourcesDownLoadInfo sourceFileDir = new SourcesDownLoadInfo();
        sourceFileDir.setSourceId(id);
        sourceFileDir.setFieldId(id);
        sourceFileDir.setParentId(parentId);
        sourceFileDir.setDirName(name);
        sourceFileDir.setType(2);
        sourceFileDir.setSourceName(name);
        sourceFileDir.setSourceType("");
        sourceFileDir.setCreateTime("");
        sourceFileDir.setExamName("");
        sourceFileDir.setSourceDownLoadUrl("");
        sourceFileDir.setSourceSize(0);
        sourceFileDir.setDownLoadTotal(0L);
        //群文件
        sourceFileDir.setSourceSaveType(2);
        sourceFileDir.setUpdateTime(updatedAt);
        SourcesDownLoadInfoUtils.getInstance().addSourceFileDir(sourceFileDir);
    }

    private void initAdapter() {
        // Both adapters receive the same timMessageListAll from updateRv, so every change to an
        // item is followed by notifying both.
        filesListAdapter = new GroupFileListAdapter();
        filesListAdapter.setImGroupId(groupId);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRv.setAdapter(filesListAdapter);

        filesGridAdapter = new GroupFileGridAdapter();
        filesGridAdapter.setImGroupId(groupId);
        // The grid view lays items out two per row.
        mRvGrid.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRvGrid.setAdapter(filesGridAdapter);

        filesListAdapter.setOnItemClickListener((adapter, view, position) -> adapterClick(position, 1));
        filesGridAdapter.setOnItemClickListener((adapter, view, position) -> adapterClick(position, 2));
        // A long press enters selection mode but selects nothing, because setItemStatus(true,
        // false) clears the selection of state-0 items.
        filesListAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            adapterLongClick();
            filesListAdapter.notifyDataSetChanged();
            return true;
        });
        filesGridAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            adapterLongClick();
            filesGridAdapter.notifyDataSetChanged();
            return true;
        });

        filesListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The selector ignores folders and any file whose state isn't 0. If the mode was
                // off, adapterLongClick first clears all selections, so the first tap selects only
                // this item.
                if (view.getId() == R.id.ll_select) {
                    if (timMessageListAll.get(position).getType() == 2) {
                        return;
                    }
                    if (timMessageListAll.get(position).getDownloadState() != 0)
                        return;
                    if (!isLongClick) adapterLongClick();
                    timMessageListAll.get(position).setSelect(!timMessageListAll.get(position).isSelect());
                    filesListAdapter.notifyDataSetChanged();
                    filesGridAdapter.notifyDataSetChanged();

                    getSelectCount();
                }
            }
        });

        filesGridAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same behaviour as the list selector, for the grid's select icon.
                if (view.getId() == R.id.iv_select) {
                    if (timMessageListAll.get(position).getType() == 2) {
                        return;
                    }
                    if (timMessageListAll.get(position).getDownloadState() != 0)
                        return;
                    if (!isLongClick) adapterLongClick();
                    timMessageListAll.get(position).setSelect(!timMessageListAll.get(position).isSelect());
                    filesListAdapter.notifyDataSetChanged();
                    filesGridAdapter.notifyDataSetChanged();

                    getSelectCount();
                }
            }
        });
    }

    /**
     * Shows one view and hides the other; the icon shows the style the next tap switches to, so it
     * is the list icon while the grid is visible.
     */
    private void itemListShowType() {
        if (isGrid) {
            mRv.setVisibility(View.GONE);
            mRvGrid.setVisibility(View.VISIBLE);
            mIvSwitchStyle.setImageResource(R.mipmap.ic_file_list);
        } else {
            mRv.setVisibility(View.VISIBLE);
            mRvGrid.setVisibility(View.GONE);
            mIvSwitchStyle.setImageResource(R.mipmap.ic_file_grid);
        }
    }

    /**
     * keyword is sent even when null, as it is outside search mode unless setKeyword was called.
     * The loading dialog is dismissed on both the success and error paths.
     */
    public void loadFiles(int id) {
        parentID = id;
        loadingDialog.setMsgTextWithShow("请稍后");
        Map<String, Object> param = new HashMap<>();
        param.put("imGroupID", groupId);
        param.put("parentID", parentID);
        param.put("orderField", orderField);
        param.put("orderType", orderType);
        param.put("keyword", keyword);
        imApi.getGroupFileList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    loadingDialog.dismiss();
                    // Local download records are fetched for the group of the first returned file,
                    // which assumes every item in the reply belongs to one group.
                    if (response.isOk() && response.getResult() != null && response.getResult().getFileList() != null && response.getResult().getFileList().size() > 0) {
                        sourceFinishList.clear();
                        //需要判断下载过的文件
                        sourceFinishList.addAll(SourcesDownLoadInfoUtils.getInstance().getSourceList(response.getResult().getFileList().get(0).getImGroupID()));
                        updateRv(response.getResult().getFileList());
                    } else {
                        // An empty or failed reply clears both views, and the empty-state text
                        // depends on the mode.
                        updateRv(new ArrayList<>());
                        mLlData.setVisibility(View.VISIBLE);
                        if (jumpType == 1 || jumpType == 3) {
                            mTvNoData.setText("暂无群文件");
                        } else if (jumpType == 2) {
                            // The keyword is HTML-escaped before being placed in the markup, so
                            // characters such as < show literally instead of being parsed.
                            mTvNoData.setText(Html.fromHtml("未找到关于“<font color='#3A74FF'>" + TextUtils.htmlEncode(keyword) + "</font>”的资料"));
                        }
                    }
                }).subscribe(response -> {
                }, throwable -> {
                    // On a request error the list is cleared; updateRv shows the empty view, but
                    // its text stays as it last was.
                    loadingDialog.dismiss();
                    Log.e("test", "getGroupFileList failed", throwable);
                    updateRv(new ArrayList<>());
                });
    }

    /**
     * Takes effect only on the next loadFiles call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private void updateRv(List<FilesBean> list) {
        // The same list instance is refilled, not replaced, so the adapters keep pointing at it.
        timMessageListAll.clear();
        timMessageListAll.addAll(list);
        // The target is looked up in the new list and scrolled to in the linear view only; the
        // grid view does not scroll.
        if (updateFileId != 0) {
            //定位到指定文件
            for (int i = 0; i < timMessageListAll.size(); i++) {
                if (timMessageListAll.get(i).getId() == updateFileId){
                    mRv.scrollToPosition(i);
                    updateFileId = 0;
                }
            }
        }
        // Merges the local download records into the new items and turns selection mode off before
        // the adapters get the list.
        setItemStatus(false, false);
        filesListAdapter.setList(timMessageListAll);
        filesGridAdapter.setList(timMessageListAll);
        if (timMessageListAll.size() == 0) {
            mLlData.setVisibility(View.VISIBLE);
        } else {
            mLlData.setVisibility(View.GONE);
            // Set on every non-empty load, but visible only in search mode; for example, 7 results
            // shows 7 in the highlighted span.
            mTvSearchCount.setText(Html.fromHtml("已搜索到<font color='#3A74FF'>" + timMessageListAll.size() + "</font>个结果"));
        }
    }

    /**
     * Leaves selection mode: resets the bar texts, hides the select and download bars and clears
     * selections, then shows the host's title bar again. Only the host reference set in initViews
     * is non-null.
     */
    private void hindLongClickUI() {
        isLongClick = false;
        mTvSelectAll.setText("全选");
        mTvSelectTitle.setText("已选中0个文件");
        mLlShowSelect.setVisibility(View.GONE);
        mLlDownload.setVisibility(View.GONE);
        setItemStatus(false, false);
        filesListAdapter.notifyDataSetChanged();
        filesGridAdapter.notifyDataSetChanged();
        if (groupFilesActivity != null) {
            groupFilesActivity.showTitleBar();
        }
        if (groupFilesSearchActivity != null) {
            groupFilesSearchActivity.showTitleBar();
        }
        if (groupFolderFilesActivity != null) {
            groupFolderFilesActivity.showTitleBar();
        }
    }

    /**
     * The button's own text is the toggle state: "全选" selects every selectable item and anything
     * else deselects them. Folders and files not in state 0 are never touched.
     */
    private void selectAll() {
        boolean isSelect = false;
        if (mTvSelectAll.getText().equals("全选")) {
            isSelect = true;
            mTvSelectAll.setText("取消全选");
        } else {
            mTvSelectAll.setText("全选");
        }
        setItemStatus(true, isSelect);
        filesListAdapter.notifyDataSetChanged();
        filesGridAdapter.notifyDataSetChanged();
        // For example, with 5 items where 1 is a folder and 2 are downloaded, 2 end up selected
        // and the title shows 2; if none can be selected, getSelectCount leaves selection mode.
        getSelectCount();
    }

    /**
     * Rebuilds sourceSelectList in list order from the select flags and updates the title; a count
     * of 0 leaves selection mode.
     */
    private void getSelectCount() {
        sourceSelectList.clear();
        int counts = 0;
        for (FilesBean bean : timMessageListAll) {
            if (bean.isSelect()) {
                counts++;
                sourceSelectList.add(bean);
            }
        }
        mTvSelectTitle.setText("已选中" + counts + "个文件");
        if (counts == 0)
            hindLongClickUI();
    }

    private void adapterClick(int i, int mode) {
        // In selection mode folders are ignored and only files in state 0 toggle. State 3 reports
        // already downloaded, state 1 reports preparing, and any other non-zero state, -1
        // included, reports downloading.
        if (isLongClick) {
            if (timMessageListAll.get(i).getType() == 2) {
                return;
            }
            if (timMessageListAll.get(i).getDownloadState() == 3) {
                ToastUtil.toastShortMessage("该文件已下载");
                return;
            } else if (timMessageListAll.get(i).getDownloadState() != 0) {
                String str = timMessageListAll.get(i).getDownloadState() == 1 ? "该文件正在准备中" : "该文件正在下载中";
                ToastUtil.toastShortMessage(str);
                return;
            }
            timMessageListAll.get(i).setSelect(!timMessageListAll.get(i).isSelect());
            filesListAdapter.notifyDataSetChanged();
            filesGridAdapter.notifyDataSetChanged();
            getSelectCount();
        } else {
            // Outside selection mode a tap opens the item instead.
            itemJump(i);
        }
    }

    /**
     * Clears existing selections, turns the mode on, shows the select and download bars and hides
     * the host's title bar. It doesn't notify the adapters; its callers do.
     */
    private void adapterLongClick() {
        setItemStatus(true, false);
        isLongClick = true;
        mLlShowSelect.setVisibility(View.VISIBLE);
        mLlDownload.setVisibility(View.VISIBLE);
        if (groupFilesActivity != null) {
            groupFilesActivity.hindTitleBar();
        }
        if (groupFilesSearchActivity != null) {
            groupFilesSearchActivity.hindTitleBar();
        }
        if (groupFolderFilesActivity != null) {
            groupFolderFilesActivity.hindTitleBar();
        }
    }

    /**
     * flag 是否处于长按选择模式
     * select 未下载文件的选择状态
     */
    private void setItemStatus(boolean flag, boolean select) {
        // For each item, the first download record whose fieldId equals the item id sets the
        // state: a total above 0 gives 3, a total of -1 gives -1, and anything else (0 included)
        // gives 2. Items with no record keep their current state. For example, a record total of
        // 2048 gives 3.
        for (int i = 0; i < timMessageListAll.size(); i++) {
            for (int j = 0; j < sourceFinishList.size(); j++) {
                if (timMessageListAll.get(i).getId() == sourceFinishList.get(j).getFieldId()) {
                    LogUtil.e(timMessageListAll.get(i).getName());
                    if (sourceFinishList.get(j).getDownLoadTotal() > 0) {
                        timMessageListAll.get(i).setDownloadState(3);
                    } else if (sourceFinishList.get(j).getDownLoadTotal() == -1) {
                        timMessageListAll.get(i).setDownloadState(-1);
                    } else
                        timMessageListAll.get(i).setDownloadState(2);
                    break;
                }
            }
            // Every item gets the mode flag, but the select value is applied only to files (not
            // folders) that are still in state 0.
            timMessageListAll.get(i).setLongClick(flag);
            if (timMessageListAll.get(i).getType() != 2 && timMessageListAll.get(i).getDownloadState() == 0)
                timMessageListAll.get(i).setSelect(select);
        }
    }

    /**
     * Matches tasks to items by URL, not id: a start sets state 2 and a completion sets state 3,
     * and every other callback only logs or does nothing.
     */
    SourceDownloadManager.DownloadStatusUpdater downloadStatusUpdater = new SourceDownloadManager.DownloadStatusUpdater() {
        @Override
        public void started(BaseDownloadTask task) {
            for (FilesBean filesBean : timMessageListAll) {
                if (task.getUrl().equals(filesBean.getUrl()))
                    filesBean.setDownloadState(2);
            }
            filesListAdapter.notifyDataSetChanged();
            filesGridAdapter.notifyDataSetChanged();
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Progress is only logged; the views are not updated while bytes arrive.
            LogUtil.e(task.getFilename() + "---" + soFarBytes);
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        public void completed(BaseDownloadTask task) {
            for (FilesBean filesBean : timMessageListAll) {
                if (task.getUrl().equals(filesBean.getUrl()))
                    filesBean.setDownloadState(3);
            }
            filesListAdapter.notifyDataSetChanged();
            filesGridAdapter.notifyDataSetChanged();
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }
    };

    private void itemJump(int i) {
        FilesBean filesBean = timMessageListAll.get(i);

        Intent intent;
        // The save type is forced to 2 before the lookup, so the local record is searched among
        // group files by id, save type and update time.
        filesBean.setSourceSaveType(2);
        SourcesDownLoadInfo sourceInfo = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(filesBean.getId(), filesBean.getSourceSaveType(), filesBean.getUpdatedAt());
        // A folder opens a nested folder screen with the group id, the folder's id as parentID,
        // its name and the current view style.
        if (filesBean.getType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("Id", groupId);
            bundle.putInt("parentID", filesBean.getId());
            bundle.putString("parentName", filesBean.getName());
            bundle.putBoolean("isGrid", isGrid);
            JumpUtils.goNext(mActivity, GroupFolderFilesActivity.class, "bundle", bundle, false);
        } else {
            // A file opens from local storage only when its record shows a total above 0. Its
            // extension picks a viewer (lookType 2 for documents and text, 4 for images); matching
            // is case-sensitive, so an upper-case extension falls to the default screen.
            if ((sourceInfo != null) && sourceInfo.getDownLoadTotal() > 0) {
                switch (sourceInfo.getSourceType()) {
                    case "doc":
                    case "docx":
                        intent = new Intent(mActivity, SourceFileLookWebViewActivity.class);
                        intent.putExtra("lookType", 2);
                        intent.putExtra("filePath", sourceInfo.getSourceDownLoadPath());
                        intent.putExtra("fileType", sourceInfo.getSourceType());

                        break;
                    case "pdf":
                        intent = new Intent(mActivity, SourceFileLookWebViewActivity.class);
                        intent.putExtra("lookType", 2);
                        intent.putExtra("filePath", sourceInfo.getSourceDownLoadPath());
                        intent.putExtra("fileType", sourceInfo.getSourceType());
                        break;
                    case "ppt":
                        intent = new Intent(mActivity, SourceFileLookWebViewActivity.class);
                        intent.putExtra("lookType", 2);
                        intent.putExtra("filePath", sourceInfo.getSourceDownLoadPath());
                        intent.putExtra("fileType", sourceInfo.getSourceType());
                        break;
                    case "xls":
                    case "xlsx":
                        intent = new Intent(mActivity, SourceFileLookWebViewActivity.class);
                        intent.putExtra("lookType", 2);
                        intent.putExtra("filePath", sourceInfo.getSourceDownLoadPath());
                        intent.putExtra("fileType", sourceInfo.getSourceType());
                        break;
                    case "txt":
                        intent = new Intent(mActivity, SourceFileLookWebViewActivity.class);
                        intent.putExtra("lookType", 2);
                        intent.putExtra("filePath", sourceInfo.getSourceDownLoadPath());
                        intent.putExtra("fileType", sourceInfo.getSourceType());
                        break;
                    case "jpg":
                    case "jpeg":
                    case "png":
                    case "gif":
                        intent = new Intent(mActivity, SourceFileLookWebViewActivity.class);
                        intent.putExtra("lookType", 4);
                        intent.putExtra("filePath", sourceInfo.getSourceDownLoadPath());
                        intent.putExtra("fileType", sourceInfo.getSourceType());
                        break;
                    default:
                        // Other extensions go to a generic screen that receives the record's id,
                        // save type and update time instead of a file path.
                        intent = new Intent(mActivity, SourcesUnkonwShowActivity.class);
                        intent.putExtra("sourceFileId", sourceInfo.getSourceId());
                        intent.putExtra("sourceSaveType", sourceInfo.getSourceSaveType());
                        intent.putExtra("updateTime", sourceInfo.getUpdateTime());
                        break;
                }
            } else {
                // A file that isn't downloaded yet opens the download screen, which is passed the
                // whole file bean.
                intent = new Intent(mActivity, GroupSourceFileDownloadActivity.class);
                intent.putExtra("fileBean", filesBean);

            }
            mActivity.startActivity(intent);
        }
    }
}
