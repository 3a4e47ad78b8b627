/*
 * Shows handout search results for a keyword and lets the user open downloaded handouts,
 * multi-select undownloaded ones for batch download, and refresh local copies that no longer match
 * the server file. searchHandouts fills mList, and handleHandoutList then matches each result
 * against finished downloads in the local database, marking stale ones with state 6 and collecting
 * them in mUpDateMap. A long press or a select-box tap enters selection mode through
 * setLongStatus, and getSelectCount rebuilds mSelectList, which startOneDownload turns into
 * download tasks. Progress comes back through downloadStatusUpdater and the
 * HANDOUT_DOWNLOAD_SUCCESS event, which edit the same list beans and redraw the shared adapter.
 */
package com.GarriRa.TongKai.im.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseLazyFragment;
import com.GarriRa.TongKai.adapter.GroupHandoutSearchAdapter;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.entity.SearchHandoutsInfo;
import com.GarriRa.TongKai.im.bean.FileInfo;
import com.GarriRa.TongKai.im.bean.HandoutItemNode;
import com.GarriRa.TongKai.im.bean.HandoutRootNode;
import com.GarriRa.TongKai.im.chat.GroupFilesHandoutDownloadActivity;
import com.GarriRa.TongKai.im.chat.GroupFilesSearchActivity;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.FileUpdateDialog;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosted by GroupFilesSearchActivity; every click path reads the row bean from mList by adapter
 * position, so mList and the adapter's data must stay in step.
 */
public class GroupHandoutSearchFragment extends BaseLazyFragment implements View.OnClickListener {

    private LinearLayout mLlShowSelect;
    private TextView mTvSelectCancel;
    private TextView mTvSelectTitle;
    private TextView mTvSelectAll;
    private LinearLayout mTitleHead;
    private TextView mTvSearchCount;
    private Button mBtUpdateAll;
    private LinearLayout mLlData;
    private TextView mTvNoData;
    /**
     * Built over mList in initViews; later code changes mList in place (clear plus addAll) and
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private GroupHandoutSearchAdapter groupHandoutSearchAdapter;
    //搜索到的讲义
    private List<SearchHandoutsInfo.ListBean> mList = new ArrayList<>();
    //选中状态下选中的数据
    private List<SearchHandoutsInfo.ListBean> mSelectList = new ArrayList<>();
    //需要更新的数据
    private Map<Integer, SearchHandoutsInfo.ListBean> mUpDateMap = new HashMap<>();
    /**
     * True while the selection bar is shown. Only setLongStatus writes it. It switches a row tap
     * from opening or navigating to toggling selection.
     */
    private boolean isLongClick;
    private GroupFilesSearchActivity groupFilesSearchActivity;
    private LinearLayout mLlDownload;
    private FileUpdateDialog fileUpdateDialog;
    /**
     * The one handout that the update dialog or a state-6 select-box tap acts on. startOneUpdate
     * and onOpenClick set it back to null, so a single update with nothing set only logs.
     */
    private SearchHandoutsInfo.ListBean updateHandout;
    /**
     * Created on each download tap that finds a permission denied, just before the explanation
     * popup is shown.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void initViews(View view) {
        mLlShowSelect = view.findViewById(R.id.ll_show_select);
        mTvSelectCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvSelectTitle = (TextView) view.findViewById(R.id.tv_select_title);
        // Same text that hindLongClickUI restores, so the counter starts out consistent with an
        // empty selection.
        mTvSelectTitle.setText("已选中0个文件");
        mTvSelectAll = (TextView) view.findViewById(R.id.tv_select_all);
        mTitleHead = (LinearLayout) view.findViewById(R.id.title_head);
        mTvSearchCount = (TextView) view.findViewById(R.id.tv_search_count);
        RecyclerView mMRvHandouts = view.findViewById(R.id.rv_handouts);
        mBtUpdateAll = (Button) view.findViewById(R.id.update_all);
        mLlData = view.findViewById(R.id.llNoData);
        mTvNoData = (TextView) view.findViewById(R.id.tvNoData);
        mLlDownload = view.findViewById(R.id.ll_download);


        groupHandoutSearchAdapter = new GroupHandoutSearchAdapter(mList);
        mMRvHandouts.setLayoutManager(new LinearLayoutManager(mActivity));
        mMRvHandouts.setAdapter(groupHandoutSearchAdapter);
        // This cast runs unconditionally, so the host must be a GroupFilesSearchActivity;
        // setLongStatus uses it to hide and show the host's title bar.
        groupFilesSearchActivity = (GroupFilesSearchActivity) getActivity();
        // Created once per view and reused for every stale row. initListener dereferences it
        // without a null check, so it relies on initViews having run first.
        fileUpdateDialog = new FileUpdateDialog(mActivity, "更新提醒", "您好，该讲义老师已经更新，是否下载最新讲义？");
    }

    @Override
    protected void initListener() {
        mTvSelectCancel.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mBtUpdateAll.setOnClickListener(this);
        // A row tap depends on selection mode and on the row's download state. The code sets state
        // 1 when a download is queued, 2 on the started callback, 4 on completion, and 6 for a
        // stale local copy.
        groupHandoutSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchHandoutsInfo.ListBean listBean = mList.get(position);
            // In selection mode only state-0 rows toggle; rows that are queued, downloading, done
            // or stale just show a toast.
            if (isLongClick) {
                //点击列表选择更改状态
                if (listBean.getDownloadState() == 0) {
                    listBean.setSelect(!listBean.isSelect());
                    getSelectCount();
                    groupHandoutSearchAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toastShortMessage("文件已添加至下载列表");
                }
            } else {
                // State 4 opens the viewer only when a local path exists. State 4 with an empty
                // path falls through to the last branch and opens the download screen instead.
                if (listBean.getDownloadState() == 4 && !StringUtils.isEmpty(listBean.getSourceDownLoadPath())) {
                    //浏览已下载的文件
                    openSourceFileLookWebActivity(listBean.getSourceDownLoadPath(), listBean.getFileExt());
                } else if (listBean.getDownloadState() == 6) {//讲义需要更新
                    // Remembers the row so the dialog's Update and Open buttons know which handout
                    // to act on.
                    if (null != fileUpdateDialog) {
                        updateHandout = listBean;
                        fileUpdateDialog.show();
                    }
                } else {//(通栏->)二级列表->讲义列表
                    // Any other state opens the handout download screen with the course id, the
                    // row and its chapter converted to tree nodes, and a handout type. Course type
                    // "normal" gives the recordedBroadcastHandout ordinal; every other value gives
                    // LiveHandout.
                    Intent intent = new Intent(getContext(), GroupFilesHandoutDownloadActivity.class);
                    intent.putExtra("courseId", listBean.getCourse().getId());
                    HandoutItemNode handoutItemNode = transformDataToHandoutItemNode(listBean);
                    intent.putExtra("handoutInfo", handoutItemNode);
                    intent.putExtra("handoutType", "normal".equals(listBean.getCourse().getCourseType()) ? WareEnum.recordedBroadcastHandout.ordinal() : WareEnum.LiveHandout.ordinal());
                    HandoutRootNode handoutRootNode = transformDataToHandoutRootNode(listBean.getChapter());
                    intent.putExtra("chapterInfo", handoutRootNode);
                    mActivity.startActivity(intent);
                }

            }
        });
        // A long press enters selection mode with the selectable rows cleared rather than
        // selecting the pressed row; returning true reports the long press as handled.
        groupHandoutSearchAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            setLongStatus(true, false);
            return true;
        });
        // Unlike a row tap, a select-box tap on a state-0 row enters selection mode by itself. A
        // state-6 row starts the update at once without showing the dialog.
        groupHandoutSearchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_select) {
                if (mList.get(position).getDownloadState() == 0) {
                    if (!isLongClick) {
                        setLongStatus(true, false);
                    }
                    // The toggle is applied after entering the mode, so the same tap that enters
                    // selection mode also selects this row.
                    mList.get(position).setSelect(!mList.get(position).isSelect());
                    // If this tap cleared the last selected row, getSelectCount finds zero and
                    // leaves selection mode.
                    getSelectCount();
                    groupHandoutSearchAdapter.notifyDataSetChanged();
                } else if (mList.get(position).getDownloadState() == 6) {
                    updateHandout = mList.get(position);
                    updateFile(0);
                } else if (mList.get(position).getDownloadState() == 4) {
                    if (!isLongClick) {
                        openSourceFileLookWebActivity(mList.get(position).getSourceDownLoadPath(), mList.get(position).getFileExt());
                    } else {
                        ToastUtil.toastShortMessage("文件已添加至下载列表");
                    }
                } else {
                    ToastUtil.toastShortMessage("文件已添加至下载列表");
                }
            }
        });
        // Update hides the dialog and runs the single-file path (argument 0), which uses
        // updateHandout as set by the row tap.
        fileUpdateDialog.setButtonOnClickListener(new FileUpdateDialog.ButtonOnClickListener() {
            @Override
            public void onUpdateClick() {
                fileUpdateDialog.hide();
                updateFile(0);
            }

            // Open views the existing local copy without updating. updateHandout is cleared either
            // way, so the next dialog starts from a fresh row.
            @Override
            public void onOpenClick() {
                fileUpdateDialog.hide();
                if (updateHandout != null) {
                    openSourceFileLookWebActivity(updateHandout.getSourceDownLoadPath(), updateHandout.getFileExt());
                } else {
                    ToastUtil.toastShortMessage("本地文件地址为空");
                }
                updateHandout = null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Empties the selected list, then leaves selection mode. setLongStatus(false, false)
        // resets the select flag on every state-0 row that has a url.
        if (v.getId() == R.id.tv_cancel) {
            mSelectList.clear();
            hindLongClickUI();
        } else if (v.getId() == R.id.tv_select_all) {
            selectAll();
        } else if (v.getId() == R.id.ll_download) {
            //下载
            if (NetMonitor.isNetworkAvailable(mContext)) {
                int writePermission = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readPermission = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                // With both permissions already granted the download starts at once, with no
                // popup.
                if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {//有读写权限
                    downloadFile();
                } else if (writePermission == PackageManager.PERMISSION_DENIED || readPermission == PackageManager.PERMISSION_DENIED) {//第一次弹权限框
                    /**初始化 RxPermissions*/
                    rxPermissions = new RxPermissions(this);
                    //展示权限对话框
                    PermissionsTipPop permissionsTipPop = new PermissionsTipPop(mActivity, () -> {
                        // The system request lives inside the callback handed to the tip popup, so
                        // it runs only when the popup calls it, after the user has seen the
                        // explanation.
                        rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new RxSubscriber<Boolean>() {

                                    @Override
                                    public void _onNext(Boolean aBoolean) {
                                        // When RxPermissions is asked for several permissions at
                                        // once, it emits one Boolean that is true only if all of
                                        // them were granted.
                                        if (aBoolean) {//同意权限
                                            downloadFile();
                                        } else {//拒绝权限
                                            ToastUtils.showToast("没有读写权限，不能下载", mActivity);
                                            // On refusal the user is told why and sent to the
                                            // app's permission settings.
                                            PermissionUtil.gotoPermission(mActivity);
                                        }
                                    }

                                    @Override
                                    public void _onError(String message, boolean first) {

                                    }
                                });
                    });
                    //设置权限说明
                    permissionsTipPop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");
                    //显示popWindow
                    permissionsTipPop.show(rootView);
                } else {//系统弹框【禁止且不再询问】
                    // PermissionChecker can also return PERMISSION_DENIED_APP_OP. This branch runs
                    // only when neither result is DENIED and at least one is that value.
                    PermissionUtil.gotoPermission(mActivity);
                }
            } else {
                Toast.makeText(mContext, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.update_all) {
            // Passing 1 refreshes every id held in mUpDateMap rather than the single
            // updateHandout.
            updateFile(1);
        }
    }

    /**
     * 销毁时移除下载监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both download paths register this updater only when isExist says it is absent. Removing
        // it here stops callbacks from writing into this fragment's list and adapter after
        // destruction.
        if (WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            WareDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            // A download finished elsewhere: the loop finds the row with the same handout id,
            // marks it 4 and stores the local path and file type from the event. It stops at the
            // first match. If no row matches, the list is unchanged but still redrawn.
            case EventCode.HANDOUT_DOWNLOAD_SUCCESS: {
                FileInfo fileInfo = (FileInfo) event.getData();
                //编辑数据
                for (SearchHandoutsInfo.ListBean listBean : mList) {
                    if (listBean.getId() == fileInfo.getId()) {
                        listBean.setDownloadState(4);
                        listBean.setSourceDownLoadPath(fileInfo.getFileLocalPath());
                        listBean.setSourceType(fileInfo.getFileType());
                        break;
                    }
                }
                //刷新列表
                groupHandoutSearchAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_group_handout_search;
    }

    /**
     * Page number and size are sent as strings. A non-empty result replaces mList instead of
     * appending to it, so whatever page is requested is all that is shown.
     */
    public void searchHandouts(int pageNum, int pageSize, final String keyword) {
        new IMApiLoader().searchHandouts(pageNum + "", pageSize + "", keyword)
                .subscribe(new DefaultObserver<BaseResponse<SearchHandoutsInfo>>(mActivity, false) {
                    @Override
                    public void onSuccess(BaseResponse<SearchHandoutsInfo> response) {
                        // A non-200 code shows the no-data text. A 200 response with a null result
                        // or null list changes nothing on screen.
                        if (response.getCode() == 200) {
                            if (response.getResult() != null && response.getResult().getList() != null) {
                                List<SearchHandoutsInfo.ListBean> list = response.getResult().getList();
                                LogUtil.e("" + list.size());
                                // An empty result only shows the no-data view; mList and the count
                                // text keep whatever the previous search left.
                                if (list.size() == 0) {
                                    mLlData.setVisibility(View.VISIBLE);
                                    // The keyword is HTML-escaped, so characters such as < or & in
                                    // it are shown as typed instead of being parsed by
                                    // Html.fromHtml.
                                    mTvNoData.setText(Html.fromHtml("未找到关于“<font color='#3A74FF'>" + TextUtils.htmlEncode(keyword) + "</font>”的讲义"));
                                } else {
                                    mLlData.setVisibility(View.GONE);
                                    mTvSearchCount.setText(Html.fromHtml("已搜索到<font color='#3A74FF'>" + list.size() + "</font>个结果"));
                                    // Clearing and refilling keeps the same list instance the
                                    // adapter reads. handleHandoutList then fills in download
                                    // states and triggers the redraw.
                                    mList.clear();
                                    mList.addAll(response.getResult().getList());
                                    handleHandoutList();
                                }
                            }
                        } else {
                            LogUtil.e(response.getMsg());
                            //显示数据为空的ui
                            mLlData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(Html.fromHtml("未找到关于“<font color='#3A74FF'>" + TextUtils.htmlEncode(keyword) + "</font>”的讲义"));
                        }
                    }

                    @Override
                    public void onFail(Throwable ex) {
                        // A failure shows the throwable's message and the same no-data text as an
                        // empty result.
                        ToastUtil.toastShortMessage(ex.getMessage());
                        LogUtil.e(ex.getMessage());
                        mLlData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(Html.fromHtml("未找到关于“<font color='#3A74FF'>" + TextUtils.htmlEncode(keyword) + "</font>”的讲义"));
                    }
                });
    }

    /**
     * b turns selection mode on or off, and isSelectAll is written to the select flag of every row
     * that has a url and state 0. Other rows keep their flag. Example: with rows in states 4, 0
     * and 0 (both with urls), setLongStatus(true, true) selects two rows. setLongStatus(false,
     * false) clears those two.
     */
    private void setLongStatus(boolean b, boolean isSelectAll) {
        isLongClick = b;
        for (SearchHandoutsInfo.ListBean listBean : mList) {
            if (!StringUtils.isEmpty(listBean.getUrl()) && listBean.getDownloadState() == 0) {//有下载地址
                listBean.setSelect(isSelectAll);
            }
        }
        groupHandoutSearchAdapter.notifyDataSetChanged();
        mLlShowSelect.setVisibility(isLongClick ? View.VISIBLE : View.GONE);
        mLlDownload.setVisibility(isLongClick ? View.VISIBLE : View.GONE);
        mTitleHead.setVisibility(isLongClick ? View.GONE : View.VISIBLE);
        // In selection mode the update-all button is always hidden; otherwise it shows only while
        // mUpDateMap has entries.
        mBtUpdateAll.setVisibility(isLongClick ? View.GONE : mUpDateMap.size() > 0 ? View.VISIBLE : View.GONE);

        // Guards against getActivity having returned null when initViews ran.
        if (groupFilesSearchActivity != null) {
            if (isLongClick) {
                groupFilesSearchActivity.hindTitleBar();
            } else {
                groupFilesSearchActivity.showTitleBar();
            }
        }
    }

    /**
     * 隐藏长按的UI
     */
    private void hindLongClickUI() {
        // Resets the label so the next selectAll tap reads it as "select all" and selects every
        // row.
        mTvSelectAll.setText("全选");
        mTvSelectTitle.setText("已选中0个文件");
        setLongStatus(false, false);
    }

    /**
     * 全选/取消全选
     */
    private void selectAll() {
        boolean isSelectAll;
        // The button's own text is the toggle state. If it reads 全选, everything selectable is
        // selected and the label flips; otherwise everything is cleared. After a clear,
        // getSelectCount counts zero and calls hindLongClickUI, so "cancel all" also leaves
        // selection mode.
        if (mTvSelectAll.getText().equals("全选")) {
            mTvSelectAll.setText("取消全选");
            isSelectAll = true;
        } else {
            isSelectAll = false;
            mTvSelectAll.setText("全选");
        }
        setLongStatus(true, isSelectAll);
        getSelectCount();
    }

    /**
     * 获取已选文件总数量
     */
    private void getSelectCount() {
        // Rebuilt from scratch from the select flags, so mSelectList holds exactly the flagged
        // rows, in list order, after each call.
        mSelectList.clear();
        int count = 0;
        for (SearchHandoutsInfo.ListBean listBean : mList) {
            if (listBean.isSelect()) {
                count++;
                mSelectList.add(listBean);
            }
        }
        mTvSelectTitle.setText("已选中" + count + "个文件");

        // Reaching zero leaves selection mode through hindLongClickUI, which resets both labels.
        if (count == 0) {
            hindLongClickUI();
        }
    }


    /**
     * 更新所有文件/更新一个文件
     *
     * @param isUpdateAll 1 更新全部，其他值更新 updateHandout
     */
    private void updateFile(int isUpdateAll) {
        // Offline, no state changes and only a toast appears.
        if (NetMonitor.isNetworkAvailable(mContext)) {
            if (isUpdateAll == 1) {
                // Compares every row against every key in the map, so the work is rows times
                // pending updates. Each matching row is set to state 1 and downloaded again, and
                // then the map is emptied.
                for (SearchHandoutsInfo.ListBean bean : mList) {
                    for (Integer id : mUpDateMap.keySet()) {
                        if (bean.getId() == id) {
                            bean.setDownloadState(1);
                            //下载更新
                            startOneUpdate(bean);
                        }
                    }
                }
                mUpDateMap.clear();
            } else {
                // A null updateHandout only logs; the adapter is still redrawn below.
                if (updateHandout != null) {
                    updateHandout.setDownloadState(1);
                    // The single path removes just this id, and the update-all button hides once
                    // the map becomes empty.
                    mUpDateMap.remove(updateHandout.getId());
                    //下载更新
                    startOneUpdate(updateHandout);
                } else LogUtil.e("需要更新的文件为空");
            }
            groupHandoutSearchAdapter.notifyDataSetChanged();
            if (mUpDateMap.size() == 0)
                mBtUpdateAll.setVisibility(View.GONE);
        } else {
            Toast.makeText(mContext, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重新下载更新文件
     *
     * @param bean 需要更新的讲义
     */
    private void startOneUpdate(SearchHandoutsInfo.ListBean bean) {
        // Uses the same course-type rule as the navigation in the row tap: "normal" gives the
        // recorded type, anything else the live type.
        int waType =
                "normal".equals(bean.getCourse().getCourseType()) ? WareEnum.recordedBroadcastHandout.ordinal() : WareEnum.LiveHandout.ordinal();
        CourseWareModel courseWareModel = WareDaoUtils.getInstance().transformDataToCourseWareModel2(bean,
                bean.getCourse(), waType);
        // Unlike startOneDownload, a false result from addTask is only logged here, and the
        // re-download goes ahead anyway.
        if (!WareTaskManger.getImpl().addTask(courseWareModel)) {
            LogUtil.e(courseWareModel.getFileName() + "  已经缓存了");
        }
        // The old database record, found by moduleId, and the old local file are removed before
        // the new download is started.
        WareDaoUtils.getInstance().removeOldData(bean.getModuleId());
        FileUtils.delete(bean.getSourceDownLoadPath());
        // In the update-all loop this clears updateHandout after the first bean; that path never
        // reads it.
        updateHandout = null;
        // The updater is registered before task.start(), so the started and completed callbacks
        // for this task reach setDownloadStatus.
        final BaseDownloadTask task = WareDownloadManager.getImpl().startDownload(courseWareModel.getUrl(), courseWareModel.getPath());
        if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
        }
        WareTaskManger.getImpl().addDownloadTask(task);
        task.start();
    }

    /**
     * startOneDownload must run before hindLongClickUI, because it reads mSelectList, which
     * hindLongClickUI leaves untouched but whose rows setLongStatus then resets.
     */
    final void downloadFile() {
        startOneDownload();
        hindLongClickUI();
    }

    /**
     * 下载选中的文件
     */
    private void startOneDownload() {
        // Nothing is queued and selection mode is still left by downloadFile afterwards.
        if (mSelectList.size() == 0) {
            LogUtil.e("未选中文件");
            ToastUtil.toastShortMessage("未选中任何文件");
            return;
        }
        ToastUtil.toastShortMessage(mSelectList.size() + "个文件已添加至缓存列表");
        // With a null task, every flagged row is set to state 1 and unflagged. mSelectList still
        // holds those beans for the loop below.
        setDownloadStatus(null, 1);
        for (SearchHandoutsInfo.ListBean bean : mSelectList) {//开启多个下载任务
            int waType =
                    "normal".equals(bean.getCourse().getCourseType()) ? WareEnum.recordedBroadcastHandout.ordinal() : WareEnum.LiveHandout.ordinal();

            SearchHandoutsInfo.ListBean.ChapterBean chapter = bean.getChapter();
            // A chapter id of 0 skips the chapter insert. Otherwise the insert runs on a plain new
            // thread whose result is only logged and not waited for, so it may finish after the
            // downloads start.
            if (chapter.getId() != 0) {
                new Thread(() -> {
                    LogUtil.e("插入章:" + WareDaoUtils.getInstance().insertChapter(
                            WareDaoUtils.getInstance().transformDataToCourseWareModel5(chapter, bean.getCourse(), waType)));
                }).start();
            }

            CourseWareModel courseWareModel =
                    WareDaoUtils.getInstance().transformDataToCourseWareModel2(bean, bean.getCourse(), waType);
            // A false result from addTask means the model is already present; the row is skipped
            // but keeps the state 1 set above.
            if (!WareTaskManger.getImpl().addTask(courseWareModel)) {
                LogUtil.e(courseWareModel.getFileName() + "  已经缓存了");
                continue;
            }
            final BaseDownloadTask task = WareDownloadManager.getImpl().startDownload(courseWareModel.getUrl(), courseWareModel.getPath());
            if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
            }
            WareTaskManger.getImpl().addDownloadTask(task);
            task.start();
        }
    }

    /**
     * Shared by both download paths. Only started (state 2) and completed (state 4 plus path)
     * change rows. Pending, connected, progress, error and paused do nothing, so a failed task
     * leaves its row at state 2.
     */
    WareDownloadManager.DownloadStatusUpdater downloadStatusUpdater = new WareDownloadManager.DownloadStatusUpdater() {
        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void started(BaseDownloadTask task) {
            setDownloadStatus(task, 2);
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void completed(BaseDownloadTask task) {
            setDownloadStatus(task, 4);
        }
    };

    /**
     * 设置下载状态，task 为 null 时设置所有选中项的状态并取消选中
     *
     * @param task   下载任务
     * @param status 下载状态
     */
    private void setDownloadStatus(BaseDownloadTask task, int status) {

        // With a null task, every row is visited. With a task, the loop stops at the first row
        // whose url equals the task url. Example: if two rows share that url, only the earlier one
        // changes state.
        for (SearchHandoutsInfo.ListBean listBean : mList) {
            if (task == null) {
                if (listBean.isSelect()) {
                    listBean.setDownloadState(status);
                    listBean.setSelect(false);

                }
                continue;
            }
            if (!StringUtils.equals(listBean.getUrl(), task.getUrl())) {
                continue;
            }
            listBean.setDownloadState(status);
            // On completion the row takes its local path from the task and uses its own file
            // extension as the source type, which the viewer is given as fileType.
            if (status == 4) {
                listBean.setSourceDownLoadPath(task.getPath());
                listBean.setSourceType(listBean.getFileExt());
            }
            break;
        }
        groupHandoutSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the viewer a lookType of 2 with the file path and type, all inside one Bundle under
     * the key "bundle".
     */
    private void openSourceFileLookWebActivity(String sourceDownLoadPath, String sourceType) {
        Bundle bundle = new Bundle();
        bundle.putInt("lookType", 2);
        bundle.putString("filePath", sourceDownLoadPath);
        bundle.putString("fileType", sourceType);
        JumpUtils.goNext(mActivity, SourceFileLookWebViewActivity.class, "bundle", bundle, false);
    }

    /**
     * 处理讲义列表
     */
    private void handleHandoutList() {
        // The map is emptied up front, so a new search never keeps update entries from the
        // previous result list.
        mUpDateMap.clear();
        // The loop inside the Observable iterates a copy of the list and fills a local map. The
        // beans themselves are shared, so their state changes appear in mList directly.
        final List<SearchHandoutsInfo.ListBean> snapshot = new ArrayList<>(mList);
        final Map<Integer, SearchHandoutsInfo.ListBean> updates = new HashMap<>();
        Observable.<Integer>create(emitter -> {
            List<CourseWareModel> finishedFile = WareDaoUtils.getInstance().getWareFinishFile();
            if (finishedFile.size() > 0) {
                for (SearchHandoutsInfo.ListBean listBean : snapshot) {
                    for (CourseWareModel courseWareModel : finishedFile) {
                        // A row matches a finished record by course id and lesson id, and only the
                        // first matching record is used. Example: record fileId 10 with status 4
                        // against server fileID 11 marks both the row and the record 6. Equal file
                        // ids copy status 4 to the row. A record already at 6 stays 6 through the
                        // else branch.
                        if (listBean.getCourse().getId() == courseWareModel.getCourseId() && listBean.getLessonID() == courseWareModel.getLessonId()) {
                            if (courseWareModel.getFileId() != listBean.getFileID() && courseWareModel.getDownloadStatus() != 6) {
                                WareDaoUtils.getInstance().updateTaskModelDownloadStatus(courseWareModel.getId(), 6);
                                listBean.setDownloadState(6);
                            } else {
                                listBean.setDownloadState(courseWareModel.getDownloadStatus());
                            }
                            // Path, extension and moduleId are copied so the row can be opened,
                            // and startOneUpdate can remove the old record by moduleId.
                            listBean.setSourceDownLoadPath(courseWareModel.getPath());
                            listBean.setSourceType(courseWareModel.getFileExt());
                            listBean.setModuleId(courseWareModel.getModelId());
                            if (listBean.getDownloadState() == 6) {
                                // Only rows that end at state 6 enter the local updates map, keyed
                                // by handout id.
                                updates.put(listBean.getId(), listBean);
                            }
                            break;
                        }
                    }
                }
            }
            // One value is emitted after the whole scan; _onNext copies the results into
            // mUpDateMap rather than writing to it inside create.
            emitter.onNext(1);
        }).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void _onNext(Integer integer) {
                if (integer == 1) {
                    // The button is shown here when updates exist but is never hidden here;
                    // updateFile and setLongStatus hide it.
                    mUpDateMap.putAll(updates);
                    if (mUpDateMap.size() > 0) {
                        LogUtil.e("需要更新的数量:" + mUpDateMap.size());
                        mBtUpdateAll.setVisibility(View.VISIBLE);
                    }
                    groupHandoutSearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void _onError(String message, boolean isNetError) {

            }
        });
    }

    /**
     * Copies the row's fields, in the constructor's order, into the item node passed to the
     * download screen as "handoutInfo".
     */
    private HandoutItemNode transformDataToHandoutItemNode(SearchHandoutsInfo.ListBean listBean) {
        return new HandoutItemNode(listBean.getId(), listBean.getFree(), listBean.getFileID(),
                listBean.getFileSize(), listBean.getFileExt(), listBean.getLessonID(), listBean.getTitle(),
                listBean.getFileName(), listBean.getLessonType(), listBean.getUrl(), listBean.getDownloadCount(),
                listBean.getUpdateTime(), listBean.getSeq(), listBean.getPreviewUrl());
    }

    private HandoutRootNode transformDataToHandoutRootNode(SearchHandoutsInfo.ListBean.ChapterBean chapterBean) {
        // Builds the chapter node from the chapter's id, title and seq, with an empty string and
        // null for the other two arguments.
        return new HandoutRootNode(chapterBean.getId(), chapterBean.getTitle(), "", chapterBean.getSeq(), null);
    }
}
