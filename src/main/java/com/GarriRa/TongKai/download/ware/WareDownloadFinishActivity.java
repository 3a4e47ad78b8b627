/*
 * Lists the finished downloads of one course, either coursewares (type 0) or handouts (type 1),
 * and lets the user open, multi-select and delete them, and re-download handouts that the server
 * reports as changed. Each onResume reloads the rows from the local database. It keeps only
 * chapter rows and records whose download is completed and whose file still exists. Handout rows
 * are first compared with the server's note list, which marks changed items with status 6 and
 * records them in mUpDateMap. They are then grouped into chapter nodes in handoutList, which the
 * edit, delete and update methods all read. Update downloads register downloadStatusUpdater, which
 * rewrites item status in handoutList as tasks start and complete; onDestroy removes it.
 */
package com.GarriRa.TongKai.download.ware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseAutoActivity;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.adapter.HandoutDownloadFinishAdapter;
import com.GarriRa.TongKai.download.adapter.WareDownloadFinishAdapter;
import com.GarriRa.TongKai.entity.HandoutDownloadItemNode;
import com.GarriRa.TongKai.entity.HandoutDownloadNode;
import com.GarriRa.TongKai.entity.HandoutInfo;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.net.EduApiLoader;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.bean.CourseSampleInfo;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.util.DialogManger;
import com.GarriRa.TongKai.util.ReMainUtils;
import com.GarriRa.TongKai.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.FileUpdateDialog;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 课件下载完成
 */
public class WareDownloadFinishActivity extends BaseAutoActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.tvClose)
    TextView tvClose;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTopInfo)
    TextView tvTopInfo;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.update_all)
    Button mBtUpdateAll;
    /**
     * Courseware adapter. It is attached to the RecyclerView only when type is 0, and it keeps its
     * own selection list for deletion.
     */
    WareDownloadFinishAdapter adapter;
    /**
     * Handout adapter. It is built even when type is 0 because initListener always registers a
     * listener on it. Its data is handoutList.
     */
    HandoutDownloadFinishAdapter handoutDownloadFinishAdapter;

    /**
     * Read from the "CourseId" extra, defaulting to 0. Any value of 0 or below makes initIntent
     * call finish().
     */
    int courseId;
    /**
     * Compared with WareEnum.LiveHandout.ordinal() to pick the download page, and passed on to
     * transformDataToCourseWareModel when building an update download.
     */
    private  int handoutType;

    /**
     * Edit-mode flag. Only openEdit changes it, and each call flips it.
     */
    private boolean isOpen;

    /**
     * 0、课件
     * 1、讲义
     */
    int type;

    /**
     * Maps a lesson id to the server's HandoutInfo for every handout with status 6. updateOldData
     * fills it and updateFile drains it. The update-all button is hidden once it is empty.
     */
    private Map<Integer, HandoutInfo> mUpDateMap = new HashMap<>();

    private boolean isSelectAll = false;
    private FileUpdateDialog fileUpdateDialog;
    /**
     * The handout targeted by the next update or open action. Set by the item-click listener and
     * by the update-all loop, and cleared at the end of updateFile.
     */
    private HandoutDownloadItemNode updateHandout;
    /**
     * Reloaded from the database on every startOneUpdate call.
     */
    private CourseSampleInfo courseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_down_finish);
        // Binding must come before initIntent, which writes to tvTopInfo and tvTitle. initView
        // must come before initListener, which uses the handout adapter and fileUpdateDialog
        // created there.
        ButterKnife.bind(this);
        initIntent();
        initView();
        initListener();
    }

    private void initIntent(){
        Intent intent = getIntent();
        String courseName = intent.getStringExtra("CourseName");
        courseId = intent.getIntExtra("CourseId", 0);
        type = intent.getIntExtra("type", 0);
        handoutType = intent.getIntExtra("handoutType", 0);

        tvTopInfo.setText(type == 0 ? "下载更多课件" : "下载更多讲义");


        // finish() does not end this method: the title is still set, and onCreate still runs
        // initView and initListener for the closing screen.
        if (courseId <= 0) {
            ToastUtils.toastOnUiThread("传递的参数错误", this);
            finish();
        }
        tvTitle.setText(courseName);

    }

    private void initView(){
        adapter = new WareDownloadFinishAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        handoutDownloadFinishAdapter = new HandoutDownloadFinishAdapter();
        // Only one adapter is attached, chosen by type. Every later branch on type assumes this
        // same choice.
        if (type == 0) {
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(handoutDownloadFinishAdapter);
        }
        recyclerView.setLayoutManager(manager);
        // Created once and reused through show() and hide() for every item that needs an update.
        fileUpdateDialog = new FileUpdateDialog(this, "更新提醒", "您好，该讲义老师已经更新，是否下载最新讲义？");
    }

    private void initListener(){
        // Status 6 is written by updateOldData for handouts whose server file id changed. Status 4
        // is set by updateListDownloadStatus when a download completes. The lambda parameter hides
        // the field, hence the explicit this.updateHandout.
        handoutDownloadFinishAdapter.addListener(updateHandout -> {
            if (updateHandout.getDownloadStatus() == 6) {
                // 文件需要更新
                if (fileUpdateDialog != null) {
                    this.updateHandout = updateHandout;
                    fileUpdateDialog.show();
                }

            } else if (updateHandout.getDownloadStatus() == 4) {
                // 文件打开
                openSourceFileLookWebActivity(updateHandout.getPath(), updateHandout.getFileExt());
            } else {
                ToastUtil.toastShortMessage("文件状态错误");
            }
        });

        // 注册弹窗事件

        fileUpdateDialog.setButtonOnClickListener(new FileUpdateDialog.ButtonOnClickListener() {
            @Override
            public void onOpenClick() {
                // Opens the current local file of the item without updating it, then forgets the
                // item.
                fileUpdateDialog.hide();
                if (updateHandout != null) {
                    openSourceFileLookWebActivity(updateHandout.getPath(), updateHandout.getFileExt());
                    updateHandout = null;
                }else {
                    ToastUtil.toastShortMessage("本地文件地址为空");
                }
            }

            @Override
            public void onUpdateClick() {
                fileUpdateDialog.hide();
                // Argument 0 updates only the single item stored in updateHandout.
                updateFile(0);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, e.g. after CourseDownloadDialogActivity, so
        // downloads finished meanwhile appear.
        refreshBottom();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updater is registered only in startOneUpdate, so it is removed only if an update was
        // started.
        if (WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
            WareDownloadManager.getImpl().removeUpdater(downloadStatusUpdater);
        }
    }

    public void refreshBottom(){
        // Refreshes the remaining-space text. It is also called after every delete attempt so it
        // reflects freed storage.
        ReMainUtils.getInstance().initReMianTextViewData(tvRemain, this);
    }

    @OnClick({R.id.llMore, R.id.llGoBack, R.id.tvClose, R.id.buttonSelectAll, R.id.buttonDelete, R.id.update_all})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.llMore:
                Intent intent = new Intent(this, CourseDownloadDialogActivity.class);
                intent.putExtra("CourseId", courseId);
                // A handout type equal to the LiveHandout ordinal opens page 4; any other value
                // opens page 2.
                if (handoutType==WareEnum.LiveHandout.ordinal()) {
                    // 直播讲义
                    intent.putExtra("Page", 4);
                } else {
                    intent.putExtra("Page", 2);
                }
                intent.putExtra("handoutType", handoutType);
                startActivity(intent);
                // Edit mode is closed, so the list is shown normally on return.
                if (isOpen) {
                    openEdit();
                }
                break;
            // 全选
            case R.id.buttonSelectAll:
                // Each press flips between select-all and select-none. For handouts it also turns
                // on long-click mode for every item through handoutAdapterOpenEdit(true, ...).
                isSelectAll = !isSelectAll;
                buttonSelectAll.setText(isSelectAll?"全不选":"全选");
                if (type == 0) {
                    adapter.selectAll(isSelectAll);
                } else {
                    handoutAdapterOpenEdit(true, isSelectAll);
                }
                break;
            case R.id.buttonDelete:
                if (type == 0) {
                    delete();
                } else {
                    deleteHandout();
                }

                break;

            case R.id.llGoBack:
                finish();
                break;
            case R.id.tvClose:
                openEdit();
                break;
            // 更新
            case R.id.update_all:
                updateFile(1);
                break;
        }
    }

    /**
     * Deletes the selected coursewares after confirmation. An empty or null selection only shows a
     * toast. Cancelling clears the selection and toggles edit mode, which closes it when it was
     * open.
     */
    private void delete(){
        List<CourseWareModel> list = adapter.getDeleteList();
        if (list == null || list.size() == 0) {
            ToastUtils.toastOnUiThread("未选择一个文件，请选中再删除", this);
            return;
        }
        DialogManger.getInstance().showM3u8DeleteDialog(WareDownloadFinishActivity.this, list.size(), new OnSureListener() {
            @Override
            public void cancel() {
                adapter.clearDeleteList();
                openEdit();
            }

            @Override
            public void delete() {
                // The removal and reload run inside deleteList's Observable, with threads set by
                // RxSchedulersUtils.applySchedulers. The adapter and views are updated only in the
                // consumers.
                deleteList()
                        .compose(RxSchedulersUtils.<List<CourseWareModel>>applySchedulers(WareDownloadFinishActivity.this))
                        .subscribe(new Consumer<List<CourseWareModel>>() {
                            @Override
                            public void accept(List<CourseWareModel> list) throws Exception {
                                adapter.clearDeleteList();
                                adapter.refresh(list);
                                openEdit();
                                // The empty view is shown when the reloaded list is null or has no
                                // rows, chapter rows included.
                                llEmpty.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                                refreshBottom();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                // On failure the list and edit mode stay as they were; only the
                                // empty view and the remaining-space text change.
                                llEmpty.setVisibility(View.GONE);
                                refreshBottom();
                            }
                        });
            }
        });
    }

    private Observable<List<CourseWareModel>> deleteList(){
        return Observable.create(new ObservableOnSubscribe<List<CourseWareModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CourseWareModel>> emitter) throws Exception {

                WareDaoUtils.getInstance();
                List<CourseWareModel> deleteList = adapter.getDeleteList();
                for (CourseWareModel model : deleteList) {
                    // Each selected model is looked up again in WareTaskManger by id, and the task
                    // with that id is removed.
                    CourseWareModel removeModel = WareTaskManger.getImpl().getById(model.getId());
                    WareTaskManger.getImpl().removeTask(removeModel.getId());
                }
                // Rebuilding through getDataList means the emitted list holds only what is still
                // completed and present on disk.
                List<CourseWareModel> list = getDataList();
                emitter.onNext(list);
                emitter.onComplete();
            }
        });
    }

    private Observable<List<CourseWareModel>> deleteHandoutList(){
        return Observable.create(new ObservableOnSubscribe<List<CourseWareModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CourseWareModel>> emitter) throws Exception {

                WareDaoUtils.getInstance();
                // The selection comes from handoutList rather than an adapter list. Only
                // HandoutDownloadItemNode entries are removed, by their id.
                List<BaseNode> deleteList = getHandoutDeleteList();
                for (BaseNode model : deleteList) {
                    if (model instanceof HandoutDownloadItemNode) {
                        CourseWareModel removeModel = WareTaskManger.getImpl().getById(((HandoutDownloadItemNode) model).getId());
                        WareTaskManger.getImpl().removeTask(removeModel.getId());
                    }
                }
                List<CourseWareModel> list = getDataList();
                emitter.onNext(list);
                emitter.onComplete();
            }
        });
    }

    /**
     * Every call flips isOpen. The label reads "取消" while editing and "编辑" otherwise, and the
     * bottom bar with select-all, delete and update is visible only while editing.
     */
    private void openEdit(){
        isOpen = !isOpen;
        tvClose.setText(isOpen?"取消":"编辑");
        if (type == 0) {
            adapter.openEdit(isOpen);
        } else {
            // For handouts, entering or leaving edit mode always clears every item's selection.
            handoutAdapterOpenEdit(isOpen, false);
        }
        llBottom.setVisibility(isOpen?View.VISIBLE:View.GONE);
    }

    /**
     * Type 0 rows go straight to the adapter. Type 1 rows go through loadHandouts, which may first
     * ask the server. Errors are ignored, leaving the previous list on screen.
     */
    private void initData(){
        getList()
                .compose(RxSchedulersUtils.<List<CourseWareModel>>applySchedulers(WareDownloadFinishActivity.this))
                .subscribe(new Consumer<List<CourseWareModel>>() {
                    @Override
                    public void accept(List<CourseWareModel> list) throws Exception {
                        if (type == 0) {
                            adapter.refresh(list);
                        } else {
                            loadHandouts(list);
                        }

                        llEmpty.setVisibility(list == null || list.size() == 0? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public Observable<List<CourseWareModel>> getList(){
        return Observable.create(new ObservableOnSubscribe<List<CourseWareModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CourseWareModel>> emitter) throws Exception {
                List<CourseWareModel> list = getDataList();
                emitter.onNext(list);
                emitter.onComplete();
            }
        });
    }

    private List<CourseWareModel> getDataList(){
        // Chapter rows are always kept. Other rows are kept only if WareTaskManger reports
        // FileDownloadStatus.completed for their id and path and the file exists. For example, a
        // completed lesson whose file was removed from storage is dropped.
        List<CourseWareModel> list = WareDaoUtils.getInstance().getWareDownloadFinishList(courseId, type);
        List<CourseWareModel> data = new ArrayList<>();
        if(list != null){
            for (CourseWareModel model : list) {
                if (model.getLessonType().equals("chapter")) {
                    data.add(model);
                } else {
                    int status = WareTaskManger.getImpl().getStatus(model.getId(), model.getPath());
                    if (status == FileDownloadStatus.completed) {
                        File file = new File(model.getPath());
                        if (file.exists()) {
                            data.add(model);
                        }
                    }
                }
            }
        }
        return data;
    }


    // 讲义相关
    private List<BaseNode> handoutList = new LinkedList<>();
    /**
     * Walks the rows in order. Each "chapter" row starts a new group, and each following row is
     * appended to the current group's list. For example, [chapter A, x, y, chapter B, z] gives
     * A{x, y} and B{z}. Each chapter node is built with its list before its items are added to it.
     */
    private void transformHandoutData(List<CourseWareModel> loadData) {
        handoutList.clear();
        List<BaseNode> list = null;
        for (CourseWareModel model : loadData) {
            if (model.getLessonType().equals("chapter")) {
                list = new ArrayList<>();
                HandoutDownloadNode node = new HandoutDownloadNode(list, model.getLessonName());
                handoutList.add(node);
            } else {
                // An item seen before any chapter row opens a group titled with its own lesson
                // name. Later items before the next chapter join that group.
                if (list == null) {
                    list = new ArrayList<>();

                    HandoutDownloadItemNode childNode =new HandoutDownloadItemNode(
                            model.getModelId()
                            , model.getId()
                            , model.getCourseId()
                            , model.getCourseName()
                            , model.getImgUrl()
                            , model.getLessonId()
                            , model.getLessonName()
                            , model.getLessonType()
                            , model.getFileId()
                            , model.getFileName()
                            , model.getFileExt()
                            , model.getUrl()
                            , model.getPath()
                            , model.getType()
                            , model.getTotal()
                            , model.getDownloadStatus()
                            , model.getReadPageIndex()
                            , model.getTotalPage()
                            , model.getSeq()
                    );
                    list.add(childNode);
                    HandoutDownloadNode node = new HandoutDownloadNode(list, model.getLessonName());
                    handoutList.add(node);
                } else {
                    list.add(new HandoutDownloadItemNode(model.getModelId()
                            , model.getId()
                            , model.getCourseId()
                            , model.getCourseName()
                            , model.getImgUrl()
                            , model.getLessonId()
                            , model.getLessonName()
                            , model.getLessonType()
                            , model.getFileId()
                            , model.getFileName()
                            , model.getFileExt()
                            , model.getUrl()
                            , model.getPath()
                            , model.getType()
                            , model.getTotal()
                            , model.getDownloadStatus()
                            , model.getReadPageIndex()
                            , model.getTotalPage()
                            , model.getSeq()));
                }
            }
        }

        // Chapters whose child list is non-null and empty, i.e. no finished files, are dropped.
        // Iterator.remove allows removal during the walk without a
        // ConcurrentModificationException.
        Iterator<BaseNode> baseNodeIterator = handoutList.iterator();
        while (baseNodeIterator.hasNext()) {
            BaseNode baseNode = baseNodeIterator.next();
            if (baseNode instanceof HandoutDownloadNode) {
                if (baseNode.getChildNode() != null && baseNode.getChildNode().size() == 0) {
                    baseNodeIterator.remove();
                }
            }
        }

        handoutDownloadFinishAdapter.setNewInstance(handoutList);
        handoutDownloadFinishAdapter.notifyDataSetChanged();

    }

    private void loadHandouts(List<CourseWareModel> loadData) {
        // When offline, the local rows are grouped as they are. When online, a non-ok response, a
        // null result or a failure also falls back to the local rows, so the list is shown in
        // every case.
        if (!NetMonitor.isNetworkAvailable(this)){
            transformHandoutData(loadData);
        } else {
            EduApiLoader loader = new EduApiLoader();
            loader.getCourseNoteList(courseId)
                    .subscribe(new DefaultObserver<BaseResponse<List<HandoutInfo>>>(this, true) {
                        @Override
                        public void onSuccess(BaseResponse<List<HandoutInfo>> response) {
                            if (response.isOk()) {
                                if (response.getResult() != null) {
                                    updateOldData(response.getResult(), loadData);
                                } else {
                                    transformHandoutData(loadData);
                                }
                            } else {
                                transformHandoutData(loadData);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            transformHandoutData(loadData);
                        }
                    });
        }
    }


    /**
     * 对比 数据是否已经更新
     * @param infoList 网络请求
     * @param loadData 本地数据
     */
    private void updateOldData(List<HandoutInfo> infoList, List<CourseWareModel> loadData) {
        // Cleared so that only this response decides which lessons are pending.
        mUpDateMap.clear();

        for (HandoutInfo info : infoList) {
            for (CourseWareModel model : loadData) {
                // A pair matches when the row belongs to this course and has the same lesson id.
                // Every server entry is checked against every local row.
                if (model.getCourseId() == courseId && model.getLessonId() == info.getLessonID()) {// 同课程 同课件
                    // Example: local lesson 12 has file id 100 and the server has file id 101 with
                    // status not 6, so the database and the model get status 6. Equal file ids
                    // leave the row alone. A row already at status 6 keeps it without another
                    // database write.
                    if (model.getFileId() == info.getFileID() || model.getDownloadStatus() == 6) {

                    } else {
                        WareDaoUtils.getInstance().updateTaskModelDownloadStatus(model.getId(), 6);
                        model.setDownloadStatus(6);
                    }
                    if (model.getDownloadStatus() == 6) {
                        mUpDateMap.put(info.getLessonID(), info);
                        // The update-all button is shown here and hidden only in updateFile once
                        // the map is empty.
                        mBtUpdateAll.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        transformHandoutData(loadData);
    }


    /**
     * Sets the long-click (edit) flag and the selection flag on every item of every chapter, then
     * redraws the whole list.
     */
    private void handoutAdapterOpenEdit(boolean open, boolean selectAll){
        for (BaseNode baseNode : handoutList) {
            if (baseNode instanceof HandoutDownloadNode) {
                List<BaseNode> childNode = baseNode.getChildNode();
                if (childNode == null) continue;
                for (BaseNode node : childNode) {
                    if (node instanceof HandoutDownloadItemNode) {
                        HandoutDownloadItemNode node1 = (HandoutDownloadItemNode) node;
                        node1.setLongClick(open);
                        node1.setSelect(selectAll);
                    }
                }
            }
        }
        handoutDownloadFinishAdapter.notifyDataSetChanged();
    }

    /**
     * Collects selected items only; chapter nodes are never included.
     */
    private List<BaseNode> getHandoutDeleteList(){
        List<BaseNode> deleteList = new ArrayList<>();
        for (BaseNode baseNode : handoutList) {
            if (baseNode instanceof HandoutDownloadNode) {
                List<BaseNode> childNode = baseNode.getChildNode();
                if (childNode == null) continue;
                for (BaseNode node : childNode) {
                    if (node instanceof HandoutDownloadItemNode) {
                        HandoutDownloadItemNode node1 = (HandoutDownloadItemNode) node;
                        if (node1.isSelect()) {
                            deleteList.add(node);
                        }
                    }
                }
            }
        }
        return deleteList;
    }

    private void deleteHandout(){
        List<BaseNode> list = getHandoutDeleteList();
        if (list.size() == 0) {
            ToastUtils.toastOnUiThread("未选择一个文件，请选中再删除", this);
            return;
        }
        DialogManger.getInstance().showM3u8DeleteDialog(WareDownloadFinishActivity.this, list.size(), new OnSureListener() {
            @Override
            public void cancel() {
                // Toggles edit mode. Closing it clears all selections through
                // handoutAdapterOpenEdit(false, false).
                openEdit();
            }

            @Override
            public void delete() {
                deleteHandoutList()
                        .compose(RxSchedulersUtils.<List<CourseWareModel>>applySchedulers(WareDownloadFinishActivity.this))
                        .subscribe(new Consumer<List<CourseWareModel>>() {
                            @Override
                            public void accept(List<CourseWareModel> list) throws Exception {
                                // The tree is rebuilt from the reloaded database rows without
                                // asking the server again.
                                transformHandoutData(list);
                                openEdit();
                                llEmpty.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                                refreshBottom();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                llEmpty.setVisibility(View.GONE);
                                refreshBottom();
                            }
                        });
            }
        });
    }

    /**
     * Only started and completed change the list. Items are matched through the task tag, which
     * startOneUpdate sets to the lesson id.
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
            // Status 2 marks the item as downloading. Status 4, set on completion, is what the
            // item-click listener treats as openable.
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


    /**
     * Opens the file viewer with lookType 2, passing path and extension inside a Bundle under the
     * key "bundle".
     */
    private void openSourceFileLookWebActivity(String path, String fileType){
        Bundle bundle = new Bundle();
        bundle.putInt("lookType", 2);
        bundle.putString("filePath", path);
        bundle.putString("fileType",fileType);
        JumpUtils.goNext(this,SourceFileLookWebViewActivity.class,"bundle",bundle,false);
    }

    /**
     * Argument 1 updates every item whose lesson id is in mUpDateMap; argument 0 updates only
     * updateHandout. When the network is unavailable, only a toast is shown and nothing changes.
     */
    private void updateFile(int allOrOne){
        if (!NetMonitor.isNetworkAvailable(this)) {
            Toast.makeText(this,"网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (allOrOne == 1) {
           for (BaseNode baseNode :  this.handoutList) {
                if (baseNode instanceof HandoutDownloadNode) {
                    List<BaseNode> childNode = baseNode.getChildNode();
                    if (childNode == null) continue;
                    for (BaseNode node : childNode) {
                        if (node instanceof HandoutDownloadItemNode) {

                            // Example: with the map holding lessons 12 and 15, the items for those
                            // lessons each get status 1 and one startOneUpdate call; an item for
                            // lesson 20 gets none. Each match is stored in updateHandout first so
                            // startOneUpdate removes that item's old record and file.
                            for (Integer lessonid :  mUpDateMap.keySet()) {
                                HandoutDownloadItemNode node1 = (HandoutDownloadItemNode) node;
                                if (node1.getLessonId() == lessonid) {
                                    node1.setDownloadStatus(1);
                                    updateHandout = node1;
                                    startOneUpdate(mUpDateMap.get(lessonid));
                                }
                            }
                        }
                    }
                }
            }
            // Cleared after the loop even if some startOneUpdate calls returned early.
            mUpDateMap.clear();
        } else {
            if (updateHandout != null) {
                // If the lesson is not in the map, info is null and startOneUpdate only shows a
                // toast.
                HandoutInfo info = mUpDateMap.get(updateHandout.getLessonId());
                startOneUpdate(info);
                mUpDateMap.remove(updateHandout.getLessonId());
            } else {
                LogUtil.e("需要更新的文件为空");
            }
        }

        // Reset so that a later dialog action does not reuse an item that was already handled.
        updateHandout = null;
        if (mUpDateMap.size() == 0) {
            mBtUpdateAll.setVisibility(View.GONE);
        }
        handoutDownloadFinishAdapter.notifyDataSetChanged();
    }

    private void startOneUpdate(HandoutInfo info){

        // Steps run in order: load course info, build the new model, register it, delete the old
        // record and file, then start the download. A missing course info or null info stops
        // before anything is deleted.
        courseInfo = WareDaoUtils.getInstance().findCourseSampleInfoByCourseId(courseId);
        if (courseInfo == null) {
            LogUtil.e("课程信息为空");
            return;
        }
        if (info == null) {
            ToastUtil.toastShortMessage("数据为空，请关闭页面");
            return;
        }


        CourseWareModel wareModel = WareDaoUtils.getInstance().transformDataToCourseWareModel(info, courseInfo, handoutType);

        // 判断是否已经缓存
        if(!WareTaskManger.getImpl().addTask(wareModel)){
            LogUtil.e(wareModel.getFileName()+"  已经缓存了");
        }

        // The old database row, found by module id, and its local file are removed before the new
        // download is started.
        if (updateHandout != null) {
            WareDaoUtils.getInstance().removeOldData(updateHandout.getModuleId());
            FileUtils.delete(updateHandout.getPath());

        }

        // With an empty url or path no download starts. The old data has already been removed at
        // this point.
        if (StringUtils.isEmpty(wareModel.getUrl()) || StringUtils.isEmpty(wareModel.getPath())) {
            com.blankj.utilcode.util.ToastUtils.showShort("数据为空");
        } else {
            BaseDownloadTask downloadTask = WareDownloadManager.getImpl()
                    .startDownload(wareModel.getUrl()
                            , wareModel.getPath()
                    );
            // A single listener instance serves every update; the isExist check keeps it from
            // being added twice.
            if (!WareDownloadManager.getImpl().isExist(downloadStatusUpdater)) {
                WareDownloadManager.getImpl().addUpdater(downloadStatusUpdater);
            }

            // The lesson id tag is how updateListDownloadStatus finds the item. It is read back
            // there with an (int) cast.
            downloadTask.setTag(info.getLessonID());

            WareTaskManger.getImpl().addDownloadTask(downloadTask);

            downloadTask.start();
        }
    }


    /**
     * 更新 handoutList 中对应讲义的下载状态并刷新 adapter UI
     */
    private void updateListDownloadStatus(BaseDownloadTask task, int status) {
        // In each chapter, the first item whose lesson id equals the task tag gets the new status,
        // and on status 4 also the task's path. The break leaves only the inner loop, so at most
        // one item per chapter changes. For example, a completed task tagged 12 sets lesson 12's
        // item to 4 with the new path.
        for (BaseNode baseNode : handoutList) {
            if (baseNode instanceof HandoutDownloadNode) {
                List<BaseNode> childNode = baseNode.getChildNode();
                if (childNode != null && childNode.size() > 0) {
                    for (BaseNode node : childNode) {
                        if (node instanceof HandoutDownloadItemNode) {
                            if (task != null) {
                                HandoutDownloadItemNode node1 = (HandoutDownloadItemNode) node;
                                if (node1.getLessonId() == (int)task.getTag()) {
                                    node1.setDownloadStatus(status);
                                    if (status == 4) {
                                        node1.setPath(task.getPath());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        handoutDownloadFinishAdapter.notifyDataSetChanged();

    }

}
