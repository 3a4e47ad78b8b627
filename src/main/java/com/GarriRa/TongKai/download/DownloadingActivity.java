/*
 * Shows one list of every unfinished download, gathered from six sources: TalkFun playback, CC
 * tasks, courseware, broadcast M3U8 videos, source files and Bjy tasks. postNotifyDataChanged and
 * deleteAsy rebuild that list into allList through the init* methods, then refresh the adapter.
 * allList and mRemoveList are the same list objects the adapter was given, so they are only ever
 * changed in place. The state bar starts or pauses every source at once, and edit mode lets the
 * user select entries and delete them by type and task id.
 */
package com.GarriRa.TongKai.download;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseAutoActivity;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.download.adapter.DownloadingAdapter;
import com.GarriRa.TongKai.entity.LiveDownloadInfo;
import com.GarriRa.TongKai.entity.LiveDownloadType;
import com.GarriRa.TongKai.entity.LiveRemoveDownload;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8DownloadTask;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8TaskManger;
import com.GarriRa.TongKai.sourceFileDownload.SourceDownloadManager;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.DialogManger;
import com.GarriRa.TongKai.util.ReMainUtils;
import com.baijiayun.download.DownloadTask;
import com.bokecc.livemodule.download.DownloadManager;
import com.bokecc.livemodule.download.DownloadView;
import com.bokecc.livemodule.download.TasksManager;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadingActivity extends BaseAutoActivity implements DownloadView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyIv)
    ImageView emptyIv;
    @BindView(2131364045)
    TextView tvEmpty;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvClose)
    TextView tvClose;
    @BindView(R.id.stateLayout)
    View showStateLayout;
    @BindView(R.id.stateTextView)
    TextView stateTextView;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;
    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.stateImageView)
    ImageView stateImageView;
    /**
     * Edit mode: when true, the bottom delete bar is shown, the state bar is hidden and the
     * adapter shows selection controls.
     */
    private boolean isOpenEdit;
    /**
     * Set while a deleteAsy run is in progress; cleared in both the success and the error
     * callback.
     */
    private boolean isDel;
    DownloadingAdapter adapter;
    /**
     * Handed to the adapter's constructor, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<LiveDownloadInfo> allList = new ArrayList<>();
    /**
     * Entries chosen for deletion, each a type plus a string task id; shared with the adapter in
     * the same way as allList.
     */
    private List<LiveRemoveDownload> mRemoveList = new ArrayList<>();
    /**
     * What the state bar shows: true means downloads are treated as running, so the bar offers
     * "pause all".
     */
    private boolean startAll = false;
    /**
     * Set by the init* scans when any source reports an active download; no shown code sets it
     * back to false, so once true it stays true.
     */
    private boolean isStartDownloading = false;
    //是否已初始化过全部开始/暂停按钮的状态
    private boolean isFirst;

    /**
     * Blocks re-entry into startOrStopAll; set by the click handler and cleared at the end of
     * startOrStopAll.
     */
    private boolean startOrStopAllAction;




    /**
     * Binds the views, builds the adapter and list, then loads the data; initView must run first
     * because postNotifyDataChanged uses the adapter and the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        ButterKnife.bind(this);
        tvEmpty.setText(getResources().getText(R.string.noDownloadTip));
        emptyIv.setImageResource(R.mipmap.empty_download);
        initView();

        // The first load also sets the start/pause bar, through the isFirst check in the
        // subscriber.
        postNotifyDataChanged();
    }

    /**
     * Wires the RecyclerView to the adapter and registers this activity as the DownloadView of the
     * CC TasksManager.
     */
    private void initView() {
        tvTitle.setText("下载列表");
        adapter = new DownloadingAdapter(this, allList, mRemoveList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // When the adapter reports a finished item, the state bar and the empty view are matched
        // again to allList's current size.
        adapter.setOnFinishItemListener(new DownloadingAdapter.OnFinishItemListener() {
            @Override
            public void onFinishItemClick() {
                showStateLayout.setVisibility(allList.size() > 0 ? View.VISIBLE : View.GONE);
                llEmpty.setVisibility(allList.size() > 0 ? View.GONE : View.VISIBLE
                );
            }
        });
        // The activity is passed inside a WeakReference, so the manager does not keep it alive
        // after it finishes.
        TasksManager.getImpl().onCreate(new WeakReference<>(this));



    }

    /**
     * Back calls clearListener before finishing. The state bar is ignored while a toggle is
     * running, or after clearListener has set the adapter to null.
     */
    @OnClick({R.id.buttonDelete, R.id.buttonSelectAll, R.id.llGoBack, R.id.tvClose, R.id.stateLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llGoBack:
                clearListener();
                finish();
                break;
            case R.id.stateLayout:
                if (startOrStopAllAction) return;
                if (adapter == null) return;
                //处理所有下载列表的全部开始
                startOrStopAllAction = true;
                startOrStopAll();
                break;
            case R.id.buttonSelectAll:
                select();
                break;
            case R.id.buttonDelete:
                deleteAll();
                break;
            case R.id.tvClose:
                openEdit();
                break;
        }
    }

    /**
     * Refreshes the remaining-space text each time the page returns to the foreground, for example
     * after files were removed elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ReMainUtils.getInstance().initReMianTextViewData(tvRemain,this);
    }

    @Override
    protected void onDestroy() {
        // clearListener sets adapter to null, so after a back press this check skips a second
        // cleanup.
        if (adapter != null) {
            clearListener();
        }
        super.onDestroy();
    }

    /**
     * 初始化开始暂停的数据
     */
    private void initStartOrStop() {
        // Called once, on the first load: the bar shows "pause all" only if a scan during that
        // load saw an active download.
        startAll = isStartDownloading;
        setStartState();
    }

    private void setStartState() {
        this.stateTextView.setText(startAll ? "全部暂停" : "全部开始");
        this.stateImageView.setImageResource(startAll ? R.mipmap.pause_new : R.mipmap.start_new);

    }

    /**
     * Flips startAll first, so the bar shows the new state before the work is done. For example,
     * starting from false, one tap sets true and starts every entry.
     */
    private void startOrStopAll() {
        startAll = !startAll;
        setStartState();
        if (startAll) {
            Log.e("test","添加所有的任务");
            //开启所有未完成的任务
            PlaybackDownloader.getInstance().startAllDownLoad();
            // CC, courseware and source files each build a BaseDownloadTask from the stored url
            // and path, register it with their task manager, then start it. M3U8 and Bjy entries
            // go through their own managers.
            for (LiveDownloadInfo info : allList) {
                if (info.getType() == LiveDownloadType.CCType) {
                    TasksManagerModel ccInfo = info.getCCDownloadInfo();
                    BaseDownloadTask baseDownloadTask = com.bokecc.livemodule.download.DownloadManager.getImpl().startDownload(ccInfo.getUrl(), ccInfo.getPath());
                    TasksManager.getImpl().addDownloadTask(baseDownloadTask);
                    baseDownloadTask.start();
                } else if (info.getType() == LiveDownloadType.WareType) {
                    CourseWareModel wareInfo = info.getWareModel();
                    BaseDownloadTask baseDownloadTask = WareDownloadManager.getImpl().startDownload(wareInfo.getUrl(), wareInfo.getPath());
                    WareTaskManger.getImpl().addTaskForViewHolder(baseDownloadTask);
                    baseDownloadTask.start();
                } else if (info.getType() == LiveDownloadType.BroadcastingVideoType){
                    DownLoadInfo downloadInfoMode=info.getBroadcastVideoModel();
                    M3U8DownloadTask.getInstance().startDownload(downloadInfoMode);
                }else if (info.getType()==LiveDownloadType.SourceFileType){
                    SourcesDownLoadInfo sourceInfo=info.getSourcesDownLoadInfo();
                    BaseDownloadTask baseDownloadTask = SourceDownloadManager.getImpl().startDownload(sourceInfo.getSourceDownLoadUrl(), sourceInfo.getSourceDownLoadPath());
                    SourceTaskManager.getImpl().addTask(baseDownloadTask);
                    baseDownloadTask.start();
                }else if (info.getType() == LiveDownloadType.BjyType){
                    BjyDownloadManager.Companion.get().startTask(String.valueOf(info.getBjyDownloadInfo().getVideoDownloadInfo().roomId));
                }
            }
            // Redraws the rows so that each one can show its new running state.
            adapter.notifyDataSetChanged();
        } else {
            //暂停所有进行中的任务
           Log.e("test","暂停所有的任务");
            // Pausing needs no per-item loop. It uses each source's bulk pause, and
            // FileDownloader.pauseAll covers the BaseDownloadTask-based CC, courseware and
            // source-file downloads.
            PlaybackDownloader.getInstance().pauseAllDownload();
            FileDownloader.getImpl().pauseAll();
            M3U8TaskManger.getImpl().stopAllTask();
            BjyDownloadManager.Companion.get().pauseAllTask();
        }

        startOrStopAllAction = false;
    }


    private void clearAll() {
        //清空全选的列表
        mRemoveList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds mRemoveList from scratch, adding one entry per row by walking allList from the end,
     * so the selection order is the reverse of the display order.
     */
    private void selectAll() {
        //全选的时候将所有任务加入待删除列表
        mRemoveList.clear();
        if (allList != null) {
            // Numeric ids are turned into strings here, and deleteAsy parses them back. For
            // example, CC id 42 becomes "42", then 42 again.
            for (int i = allList.size() - 1; i >= 0; i--) {
                LiveDownloadInfo info = allList.get(i);
                if (info.getType() == LiveDownloadType.TalkFunType) {
                    mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.TalkFunType, info.getTalkFunDownloadInfo().id));
                } else if (info.getType() == LiveDownloadType.CCType) {
                    mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.CCType, String.valueOf(info.getCCDownloadInfo().getId())));
                } else if (info.getType() == LiveDownloadType.WareType){
                    mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.WareType, String.valueOf(info.getWareModel().getId())));
                }else if (info.getType() == LiveDownloadType.BroadcastingVideoType){
                    mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.BroadcastingVideoType, info.getBroadcastVideoModel().lessonId));
                }else if (info.getType() ==LiveDownloadType.SourceFileType){
                    mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.SourceFileType, String.valueOf(info.getSourcesDownLoadInfo().getFileDownLoadId())));
                }else if (info.getType() == LiveDownloadType.BjyType){
                    mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.BjyType, String.valueOf(info.getBjyDownloadInfo().getVideoDownloadInfo().roomId)));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggled by select(); controls the label of the select-all button and whether all rows are
     * selected or none.
     */
    boolean isSelectAll = false;

    /**
     * Toggles edit mode. Entering it hides the state bar; leaving it shows the bar again only when
     * allList has entries.
     */
    public void openEdit() {
        isOpenEdit = !isOpenEdit;
        tvClose.setText(isOpenEdit ? "取消" : "编辑");
        llBottom.setVisibility(isOpenEdit ? View.VISIBLE : View.GONE);
        adapter.openEdit(isOpenEdit);
        if (isOpenEdit) {
            //将底部状态栏隐藏
            showStateLayout.setVisibility(View.GONE);
        } else {
            //将底部状态栏显示
            showStateLayout.setVisibility(allList.size() > 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Shows a toast and stops if nothing is selected; otherwise it asks for confirmation with the
     * selected count. Cancel only leaves edit mode, and the selection is kept.
     */
    private void deleteAll() {
        //点击删除按钮，判断是否有选中
        if (mRemoveList != null && mRemoveList.size() == 0) {
            //提示先选中视频
            Toast.makeText(this, "请选中视频", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogManger.getInstance().showM3u8DeleteDialog(this, mRemoveList.size(), new OnSureListener() {
            @Override
            public void cancel() {
                //取消删除逻辑
                //并关闭编辑模式
                openEdit();
            }

            @Override
            public void delete() {
                deleteAsy();
            }
        });

    }

    /**
     * Deletes every entry in mRemoveList by its type, then reloads all six sources and replaces
     * allList with the result.
     */
    private void deleteAsy() {
        // A second confirmation during a delete is refused with a toast rather than queued.
        if (isDel) {
            Toast.makeText(this,"正在删除",Toast.LENGTH_SHORT).show();
            return;
        }
        isDel = true;
        // Leaves edit mode before the work starts; deleteAll can only be reached from the bottom
        // bar, which exists only in edit mode.
        openEdit();
        Observable.create(new ObservableOnSubscribe<List<LiveDownloadInfo>>() {

            @Override
            public void subscribe(ObservableEmitter<List<LiveDownloadInfo>> emitter) throws Exception {
                // The loop reads mRemoveList directly, so the list must not change until _onNext
                // or _onError clears it.
                for (int i = 0; i < mRemoveList.size(); i++) {
                    LiveRemoveDownload info = mRemoveList.get(i);
                    if (info.getType() == LiveDownloadType.TalkFunType) {
                        PlaybackDownloader.getInstance().deleteDownload(info.getTaskId());
                        PlaybackDownloader.getInstance().removeObserver(info.getTaskId());
                    } else if (info.getType() == LiveDownloadType.CCType) {
                        int ccTaskId = Integer.parseInt(info.getTaskId());
                        // A CC task with status 18 (unzipping, per the comment below) is kept and
                        // reported with a toast. Other existing tasks are removed from the manager
                        // and the database, and a missing model is skipped silently.
                        TasksManagerModel model = TasksManager.getImpl().getById(ccTaskId);
                        //如果在下载类型，进行删除操作
                        //如果文件正在解压过程中（状态18），不进行删除，提示用户进行稍后操作
                        if (model != null && model.getTaskStatus() != 18) {
                            //加入删除数据库操作
                            TasksManager.getImpl().removeTask(ccTaskId);
                            LiveDaoUtils.getInstance().deleteByCCId(ccTaskId);
                        } else if (model != null && model.getTaskStatus() == 18) {
                            toast(model.getName() + " 正在解压，请等解压完成，再删除");
                        }

                    } else if (info.getType() == LiveDownloadType.WareType){
                        //先按id查出课件，再移除对应任务
                        int id = Integer.parseInt(info.getTaskId());
                        // Looks up the courseware model by the parsed id, then removes the task
                        // using the model's own id.
                        CourseWareModel removeModel = WareTaskManger.getImpl().getById(id);
                        WareTaskManger.getImpl().removeTask(removeModel.getId());
                    }else if (info.getType() == LiveDownloadType.BroadcastingVideoType){
                        String modeId = info.getTaskId();
                        M3U8TaskManger.getImpl().removeTask(modeId);
                    }else if (info.getType() == LiveDownloadType.SourceFileType){
                        // Source-file and Bjy entries are removed through their own managers; Bjy
                        // also deletes the matching database row by room id.
                        int sourceTaskId = Integer.parseInt(info.getTaskId());
                        SourceTaskManager.getImpl().deleteTask(sourceTaskId);
                    }else if (info.getType() == LiveDownloadType.BjyType){
                        BjyDownloadManager.Companion.get().deleteFile(info.getTaskId());
                        LiveDaoUtils.getInstance().deleteByRoomId(info.getTaskId());
                    }
                }
                // After deletion all six sources are scanned again, with CC first here, not
                // TalkFun, so the new list order differs from postNotifyDataChanged.
                List<LiveDownloadInfo> resultList = new ArrayList<>();
                resultList.addAll(initCC());
                resultList.addAll(initTalkFunData());
                resultList.addAll(initWare());
                resultList.addAll(initBroadcaseVideo());
                resultList.addAll(initSourceFile());
                resultList.addAll(initBjy());
                emitter.onNext(resultList);
                emitter.onComplete();
            }
        }).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<List<LiveDownloadInfo>>() {
                    @Override
                    public void _onNext(List<LiveDownloadInfo> liveDownloadInfos) {
                        // Clears the selection and the busy flag first, then replaces allList in
                        // place and shows or hides the state bar and empty view by the new size.
                        mRemoveList.clear();
                        isDel = false;
                        Toast.makeText(DownloadingActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        allList.clear();
                        allList.addAll(liveDownloadInfos);
                        adapter.notifyDataSetChanged();
                        showStateLayout.setVisibility(liveDownloadInfos.size() > 0 ? View.VISIBLE : View.GONE);
                        llEmpty.setVisibility(liveDownloadInfos.size() > 0 ? View.GONE : View.VISIBLE);
                        ReMainUtils.getInstance().initReMianTextViewData(tvRemain,DownloadingActivity.this);
                    }

                    // On failure only the selection and the busy flag are reset; allList keeps its
                    // previous contents.
                    @Override
                    public void _onError(String message, boolean isNetWorkError) {
                        mRemoveList.clear();
                        isDel = false;
                        Toast.makeText(DownloadingActivity.this, "删除失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * The select-all button switches between selecting every row and clearing the selection; the
     * label shows the next action.
     */
    private void select() {
        isSelectAll = !isSelectAll;
        buttonSelectAll.setText(isSelectAll ? "全取消" : "全部选中");
        if (isSelectAll) {
            selectAll();
        } else {
            clearAll();
        }
    }

    /**
     * Also the DownloadView callback, so the CC manager can trigger a reload. It gathers all six
     * sources and replaces allList in place.
     */
    @Override
    public void postNotifyDataChanged() {
        Observable.create(new ObservableOnSubscribe<List<LiveDownloadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LiveDownloadInfo>> emitter) throws Exception {
                // Each init* call may also set isStartDownloading, so the button's first state
                // comes from this whole scan.
                List<LiveDownloadInfo> resultList = new ArrayList<>();
                resultList.addAll(initTalkFunData());
                resultList.addAll(initCC());
                resultList.addAll(initWare());
                resultList.addAll(initBroadcaseVideo());
                resultList.addAll(initSourceFile());
                resultList.addAll(initBjy());
                emitter.onNext(resultList);
                emitter.onComplete();
            }
        }).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<List<LiveDownloadInfo>>() {
                    @Override
                    public void _onNext(List<LiveDownloadInfo> result) {
                        allList.clear();
                        allList.addAll(result);
                        // The adapter can be null here if the reload finishes after clearListener
                        // has run.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        showStateLayout.setVisibility(result.size() > 0 ? View.VISIBLE : View.GONE);
                        llEmpty.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
                        //首次加载时，根据是否有下载中的任务初始化全部开始/暂停按钮
                        if (!isFirst) {
                            // isFirst makes sure that later reloads never reset the start/pause
                            // bar chosen by the user.
                            isFirst = true;
                            initStartOrStop();
                        }
                    }

                    // A failed reload is ignored, and the previous list stays on screen.
                    @Override
                    public void _onError(String message, boolean isNetWorkError) {

                    }
                });
    }

    /**
     * The back key goes through the same cleanup as the on-screen back button, and returning true
     * consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键清除监听并关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearListener();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Removes the TalkFun and M3U8 observers and the adapter's listeners, then drops the adapter
     * so that later clicks and onDestroy see null.
     */
    private void clearListener() {
        PlaybackDownloader.getInstance().removeAllObserver();
        M3U8TaskManger.getImpl().removeAllDownloadObserver();
        if (adapter != null) {
            adapter.removeListener();
        }
        adapter = null;
        Log.e("test","退出 下载中页面。。。。。");
    }

    /**
     * 初始化欢拓云数据
     *
     * @return
     */
    private List<LiveDownloadInfo> initTalkFunData() {
        // Lists TalkFun downloads, leaving out those whose state is 5. Any entry in state 1 marks
        // downloads as active, even if it is one of the hidden ones.
        List<DownloadInfoMode> talkFunMode = PlaybackDownloader.getInstance().getDownloadList();
        List<LiveDownloadInfo> resultList = new ArrayList<>();
        if (talkFunMode != null) {
            for (DownloadInfoMode mode : talkFunMode) {
                //状态不为5的才展示
                if (mode.state != 5) {
                    resultList.add(new LiveDownloadInfo(LiveDownloadType.TalkFunType, mode, null));
                }
                if (!isStartDownloading) {
                    if (mode.state == 1) {
                        isStartDownloading = true;
                    }
                }
            }
        }

        return resultList;
    }

    /**
     * 初始化CC数据
     *
     * @return
     */
    private List<LiveDownloadInfo> initCC() {
        // Lists CC tasks, leaving out status 20. The active check asks the manager for a live
        // status by id and path, and any of the codes 1, 2, 3 or 6 counts.
        List<TasksManagerModel> ccTasks = TasksManager.getImpl().getTask();
        List<LiveDownloadInfo> resultList = new ArrayList<>();
        if (ccTasks != null) {
            for (TasksManagerModel model : ccTasks) {
                //状态为20的任务不展示
                if (model.getTaskStatus() != 20) {
                    resultList.add(new LiveDownloadInfo(LiveDownloadType.CCType, null, model));
                    //添加完成后判断状态
                }
                // The active check runs for hidden tasks as well, since it sits outside the
                // status-20 filter.
                if (!isStartDownloading) {
                    int status = TasksManager.getImpl().getStatus(model.getId(), model.getPath());
                    if (status == 3 || status == 1
                            || status == 6 || status == 2) {
                        isStartDownloading = true;
                    }
                }

            }
        }

        return resultList;
    }

    /**
     * 初始课件的数据
     * @return
     */
    private List<LiveDownloadInfo> initWare(){
        // Lists all courseware for course id 0, then filters by each task's live status.
        List<CourseWareModel> wareList = WareTaskManger.getImpl().getAllByCourseId(0);
        List<LiveDownloadInfo> resultList=new ArrayList<>();
        if (wareList != null) {
            for (CourseWareModel model : wareList) {
                int status = WareTaskManger.getImpl().getStatus(model.getId(), model.getPath());
                // Any status other than -3 is shown, and only those can mark downloads as active.
                if (status != -3){
                    resultList.add(new LiveDownloadInfo(LiveDownloadType.WareType, model));
                    if (!isStartDownloading) {
                        if (status == 3 || status == 1
                                || status == 6 || status == 2) {
                            isStartDownloading = true;
                        }
                    }
                }else {
                    //如果状态是-3，需要判断文件是否存在，目标文件和temp文件都不存在时才展示
                    File file = new File(model.getPath());
                    // For status -3, the entry is shown only when neither the target file nor its
                    // FileDownloader temp file exists on disk.
                    if (file.exists()) continue;
                    file = new File(FileDownloadUtils.getTempPath(model.getPath()));
                    if (file.exists()) continue;
                    resultList.add(new LiveDownloadInfo(LiveDownloadType.WareType, model));
                }

            }
        }
        return resultList;
    }

    private List<LiveDownloadInfo> initBroadcaseVideo(){
        // Lists the unfinished M3U8 records from the database. The active flag comes from the task
        // manager's running state, not from these records, so it can be set even when the list is
        // empty.
        List<DownLoadInfo> broadcaseVideoModelList = DownLoadInfoDaoUtils.getInstance().queryDownLoadNotFinish();
        List<LiveDownloadInfo> resultList=new ArrayList<>();
        if (broadcaseVideoModelList!=null&&broadcaseVideoModelList.size()!=0){
            for (DownLoadInfo downloadInfoMode: broadcaseVideoModelList){
                resultList.add(new LiveDownloadInfo(LiveDownloadType.BroadcastingVideoType,downloadInfoMode));
            }
        }
        if (!isStartDownloading) {
            if (M3U8TaskManger.getImpl().isRunning()) {
                isStartDownloading = true;
            }
        }
        return resultList;
    }

    private List<LiveDownloadInfo> initSourceFile(){
        // Every source file that still needs downloading is shown. Its status is read with its
        // download id and path, and codes 1, 2, 3 and 6 count as active.
        List<SourcesDownLoadInfo> sourceModelList = SourcesDownLoadInfoUtils.getInstance().getAllNeedDownLoadSourceList();
        List<LiveDownloadInfo> resultList=new ArrayList<>();
        if (sourceModelList != null) {
            for (SourcesDownLoadInfo model : sourceModelList) {
                    resultList.add(new LiveDownloadInfo(LiveDownloadType.SourceFileType, model));
                    if (!isStartDownloading) {
                        int status = WareTaskManger.getImpl().getStatus(model.getFileDownLoadId(), model.getSourceDownLoadPath());
                        if (status == 3 || status == 1
                                || status == 6 || status == 2) {
                            isStartDownloading = true;
                        }
                    }

            }
        }
        return resultList;
    }

    private List<LiveDownloadInfo> initBjy(){
        // Wraps each unfinished Bjy task as a row; this scan does not change isStartDownloading.
        List<DownloadTask> fileList = BjyDownloadManager.Companion.get().getNoFinishTask();
        List<LiveDownloadInfo> resultList=new ArrayList<>();
        for (DownloadTask model : fileList){
            resultList.add(new LiveDownloadInfo(LiveDownloadType.BjyType,model));
        }
        return resultList;
    }


}
