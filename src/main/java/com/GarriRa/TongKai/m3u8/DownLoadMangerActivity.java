/*
 * Shows the offline m3u8 lesson downloads for one course, or for all courses when no course ID is
 * passed, and lets the user start, pause or play single items, start or pause all, and
 * multi-select items to delete. The list always comes from the database through GetDownLoadListAsy
 * on the shared thread pool. It is then merged with the singleton M3U8DownloadTask's current item
 * and queue in DownInfoAdapter.refresh. Every progress, start, success or error event from the
 * task re-runs update(). The listener is registered under CLASS_NAME in onCreate and removed in
 * onDestroy. selectMap, keyed by lesson ID, is shared with the adapter and holds the current
 * multi-selection.
 */
package com.GarriRa.TongKai.m3u8;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.BaseActivity;
import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.adapter.DownInfoAdapter;
import com.GarriRa.TongKai.async.DeleteAsy;
import com.GarriRa.TongKai.async.GetDownLoadListAsy;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.dialog.DialogManger;
import com.GarriRa.TongKai.entity.DownLoadInfo;
import com.GarriRa.TongKai.entity.DownloadCache;
import com.GarriRa.TongKai.interfaces.OnDeleteListener;
import com.GarriRa.TongKai.interfaces.OnDownloadListener;
import com.GarriRa.TongKai.interfaces.OnGetDBData;
import com.GarriRa.TongKai.interfaces.OnItemListener;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.MyThreadPool;
import com.hdl.elog.ELog;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 离线下载管理界面
public class DownLoadMangerActivity extends BaseActivity {

    // 注册下载监听时使用的标识
    private static final String CLASS_NAME = "DownLoadMangerActivity";

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tvStopState)
    TextView tvStopState;
    @BindView(R.id.TvOpenEdit)
    TextView tvOpenEdit;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;
    @BindView(R.id.buttonDelete)
    Button buttonDelete;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Created in initView and refreshed after each database load, together with the edit-mode flag
     * and selectMap.
     */
    DownInfoAdapter adapter;
    /**
     * A shared singleton, so the queue and the current item outlive this screen. It is set to null
     * in onDestroy, and the async callbacks check for that before using it.
     */
    M3U8DownloadTask downloadTask = M3U8DownloadTask.getInstance();
    // 是否是编辑模式
    boolean open = false;
    /**
     * Flips on each select-all click and is reset to false whenever edit mode is toggled. It
     * decides whether the next load fills or clears selectMap.
     */
    boolean selectAll = false;
    /**
     * Set when a confirmed delete starts and cleared in its onEnd, so a second delete request
     * during that time only shows a toast.
     */
    boolean isDelete = false;
    /**
     * Keyed by lessonId, so two rows with the same lesson ID count as one selection. The adapter
     * receives the same map instance and reads the selection from it.
     */
    Map<String, DownLoadInfo> selectMap = new HashMap<>();
    String courseId;// 课程ID
    String title;// 当前课程标题
    /**
     * Holds the most recent list load started by update() or by the start-all path, so onDestroy
     * can reach it.
     */
    AsyncTask asyncTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_download_manger);
        ButterKnife.bind(this);
        // Must run before initView, because initView calls update(), which passes courseId to the
        // loader.
        initData();
        initView();
        // Registers the same listener object that is later passed to download(), keyed by
        // CLASS_NAME so onDestroy can remove it.
        downloadTask.addDownLoadListener(CLASS_NAME, listener);
    }

    public void initData() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        title = intent.getStringExtra("title");
        // A missing or empty course ID switches to the all-lessons title and hands the loader null
        // rather than an empty string.
        if (TextUtils.isEmpty(courseId)) {
            title = "全部课时";
            courseId = null;
        }
        tvTitle.setText(title);
    }

    OnDownloadListener listener = new OnDownloadListener() {
        @Override
        public void onDownloading(long itemFileSize, int totalTs, int curTs) {
            update();
        }

        @Override
        public void onSuccess() {
            update();
        }

        @Override
        public void onStart() {
            update();
        }

        @Override
        public void onError(Throwable errorMsg) {
            update();
        }
    };

    private void initView() {
        adapter = new DownInfoAdapter(this, selectMap, new OnItemListener() {
            @Override
            public void onPauseOrOnStart(DownLoadInfo info, int state) {
                // The adapter reports 0 to start an item, 1 to pause it and 3 to play it. Any
                // other value is ignored.
                switch (state) {
                    case 0: // 开始
                        ELog.e("开始下载：" + info.title);
                        long space = AppUtil.getCanUseSpace();
                        // 500 * 1024 * 1024 = 524,288,000, which still fits in an int, so the
                        // product does not overflow before it is compared with the long value.
                        if (space < 500 * 1024 * 1024) {
                            Toast.makeText(DownLoadMangerActivity.this, "您的手机储存空间不足500M,不能下载", Toast.LENGTH_SHORT).show();
                        } else {
                            downloadTask.download(info, CLASS_NAME, listener);
                        }
                        break;
                    case 1: // 暂停
                        ELog.e("暂停下载：" + info.title);
                        downloadTask.onPause(info);
                        break;
                    case 3: // 点击播放
                        goPlay(info);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemSelectClick() { // 多选Item点击
                setDeleteText();
            }
        });
        listView.setAdapter(adapter);
        update();
    }

    private void goPlay(DownLoadInfo info) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String resourceValue = info.courseId;// 课程ID
        String lessonId = info.lessonId;// 课时ID
        String value = "{\"action\":\"course\",\"params\":{\"resourceValue\":\"" + resourceValue + "\",\"lessonId\":\"" + lessonId + "\"}}";
        String param = "garrira://" + value;
        Uri uri = Uri.parse(param);
        intent.setData(uri);
        startActivity(intent);
        // Closes this screen after handing the view intent to whatever handles the garrira scheme.
        finish();
    }

    private boolean isUpdate = false;
    private boolean updatePending = false;

    /**
     * isUpdate folds calls made while a load is pending into one later reload. Progress events can arrive many times per
     * second, so at most one list load runs at a time. The flag is cleared only at the end of a
     * callback that reaches refresh.
     */
    public void update() {
        // A call that arrives while a load is running only sets the pending flag. One reload then
        // runs from the end of that load's callback.
        if (isUpdate) {
            updatePending = true;
            return;
        }
        isUpdate = true;
        if (asyncTask != null && asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        asyncTask = new GetDownLoadListAsy(this, courseId, new OnGetDBData<List<DownLoadInfo>>() {
            @Override
            public void getData(List<DownLoadInfo> downLoadInfoList) {
                // Returning early here, or on the null task check below, leaves isUpdate set to
                // true, so later update() calls only mark themselves as pending.
                if (isFinishing())
                    return;
                if (downloadTask == null)
                    return;
                DownLoadInfo info = downloadTask.getInfo();
                List<DownloadCache> cacheList = downloadTask.getCacheList();
                adapter.refresh(downLoadInfoList, info, cacheList, open, selectMap);
                // Tag 1 means the queue is not empty and the button pauses everything. Tag 2 means
                // it is empty and the button starts everything. stopAll() branches on these tags.
                if (cacheList.size() > 0) {
                    tvStopState.setText("全部暂停");
                    tvStopState.setTag(1);// 1暂停状态tag
                } else {
                    tvStopState.setText("全部开始");
                    tvStopState.setTag(2);// 2开始
                }
                isUpdate = false;
                if (updatePending) {
                    updatePending = false;
                    update();
                }
            }
        }).executeOnExecutor(MyThreadPool.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (asyncTask != null && asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        downloadTask.removeDownLoadListener(CLASS_NAME);
        downloadTask = null;
    }

    @OnClick({R.id.llStopAll, R.id.llGoBack, R.id.TvOpenEdit, R.id.buttonSelectAll, R.id.buttonDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llStopAll:
                stopAll();
                break;
            case R.id.llGoBack:
                finish();
                break;
            case R.id.TvOpenEdit:
                editOpen();
                break;
            case R.id.buttonSelectAll:
                selectAll();
                break;
            case R.id.buttonDelete:
                deleteAll();
                break;
            default:
                break;
        }
    }

    /**
     * 打开编辑模式
     */
    private void editOpen() {
        // Entering or leaving edit mode shows or hides the bottom bar and resets the select-all
        // toggle. It does not clear selectMap, and the reload lets the adapter redraw its rows for
        // the new mode.
        open = !open;
        tvOpenEdit.setText(open ? "取消" : "编辑");
        llBottom.setVisibility(open == true ? View.VISIBLE : View.GONE);
        selectAll = false;
        buttonSelectAll.setText("全部选中");
        update();
    }

    /**
     * 全选
     */
    private void selectAll() {
        selectAll = !selectAll;
        // Reloads the list so that select-all covers the rows currently in the database, not a
        // stale copy. This load is not stored in asyncTask, so onDestroy does not reach it.
        new GetDownLoadListAsy(this, courseId, new OnGetDBData<List<DownLoadInfo>>() {
            @Override
            public void getData(List<DownLoadInfo> downLoadInfoList) {
                if (downloadTask == null) return;
                if (selectAll) {
                    for (DownLoadInfo info : downLoadInfoList) {
                        selectMap.put(info.lessonId, info);
                    }
                } else {
                    selectMap.clear();
                }
                setDeleteText();
                DownLoadInfo info = downloadTask.getInfo();
                List<DownloadCache> cacheList = downloadTask.getCacheList();
                adapter.refresh(downLoadInfoList, info, cacheList, open, selectMap);
            }
        }).executeOnExecutor(MyThreadPool.getInstance());
        // Runs right away, before the load above finishes, so the label follows the new toggle
        // state at once.
        buttonSelectAll.setText(selectAll ? "全部不选" : "全部选中");
    }

    /**
     * 删除
     */
    private void deleteAll() {
        if (selectMap.size() == 0) {
            Toast.makeText(this, "没有选择,不能删除", Toast.LENGTH_SHORT).show();
        } else {
            if (isDelete) {
                Toast.makeText(this, "正在删除,请稍等", Toast.LENGTH_SHORT).show();
                return;
            }
            DialogManger.getInstance().showM3u8DeleteDialog(this, selectMap.size(), new OnSureListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void delete() {
                    // Toggles edit mode before deleting. Since the delete button is reachable in
                    // edit mode, this normally leaves edit mode and triggers a reload.
                    editOpen();
                    isDelete = true;
                    new DeleteAsy(new OnDeleteListener() {
                        @Override
                        public void onStart() {
                            try {
                                if (downloadTask == null) return;
                                DownLoadInfo taskInfo = downloadTask.getInfo();
                                DownLoadInfoDaoUtils downLoadInfoDaoUtils = new DownLoadInfoDaoUtils();
                                // Queued entries for the selected lessons are removed first. After
                                // that, only the item currently downloading still has to be
                                // stopped in the loop.
                                downloadTask.removeTaskInCacheList(selectMap);
                                Collection<DownLoadInfo> selectList = selectMap.values();
                                for (DownLoadInfo ownLoadInfoBean : selectList) {
                                    // 判断是否正在下载该课时,如果是直接停止当前任务
                                    if (taskInfo != null && taskInfo.lessonId.equals(ownLoadInfoBean.lessonId)) {
                                        downloadTask.stop();
                                    }
                                    // For each selected lesson, the database row and its m3u8
                                    // files are removed. The try/catch means that a failure ends
                                    // the loop for the remaining items without any message.
                                    downLoadInfoDaoUtils.deleteDownLoadInfo(ownLoadInfoBean.getId());
                                    AppUtil.deleteM3U8File(ownLoadInfoBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onEnd() {
                            try {
                                // Clears the selection and reloads from the database. isDelete is
                                // reset only here, so a new delete is allowed only after this
                                // point.
                                selectMap.clear();
                                update();
                                isDelete = false;
                                setDeleteText();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).executeOnExecutor(MyThreadPool.getInstance());
                }
            });
        }
    }

    /**
     * 全部开始和暂停
     */
    private void stopAll() {
        try {
            // Until the first load has set a tag, getTag returns null and the unboxing throws. The
            // catch below swallows that, so the click does nothing.
            int tag = (Integer) tvStopState.getTag();
            if (tag == 1) { // 暂停
                downloadTask.stopAllTask();
                update();
            } else if (tag == 2) { // 开始
                // Stored in asyncTask like the loads from update(), but this load does not touch
                // the isUpdate or updatePending flags.
                asyncTask = new GetDownLoadListAsy(this, courseId, new OnGetDBData<List<DownLoadInfo>>() {
                    @Override
                    public void getData(List<DownLoadInfo> downLoadInfoList) {
                        if (isFinishing())
                            return;
                        if (downloadTask == null)
                            return;
                        DownLoadInfo info = downloadTask.getInfo();
                        List<DownloadCache> cacheList = downloadTask.getCacheList();
                        // 如果当前的数据库中的下载信息没有任务在队列中，就加入到下载队列
                        for (DownLoadInfo bean : downLoadInfoList) {
                            if (!bean.isDownloadFinish) { // 该下载不是下载完成的
                                // An item is queued only if it is unfinished, is not the item now
                                // downloading, and is not already in the queue. This prevents the
                                // same lesson from being added twice.
                                if (info == null || !info.getLessonId().equals(bean.getLessonId())) {
                                    if (!has(bean, cacheList)) { // 队列中不存在该任务
                                        downloadTask.download(bean, CLASS_NAME, listener);
                                    }
                                }
                            }
                        }
                        // The label and tag come from the cacheList read at the start of this
                        // callback, before the download() calls above.
                        if (cacheList.size() > 0) {
                            tvStopState.setText("全部暂停");
                            tvStopState.setTag(1);// 1暂停状态tag
                        } else {
                            tvStopState.setText("全部开始");
                            tvStopState.setTag(2);// 2开始状态tag
                        }
                        if (cacheList.size() == 0) {
                            Toast.makeText(DownLoadMangerActivity.this, "没有需要的要开始的任务", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.refresh(downLoadInfoList, info, cacheList, open, selectMap);
                        }
                    }
                }).executeOnExecutor(MyThreadPool.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 数据库中的下载信息是否在队列中,在就不用再次加入队列
    private boolean has(DownLoadInfo info, List<DownloadCache> cacheList) {
        // A null or empty queue means that no lesson can be queued, so the answer is false without
        // any loop. Otherwise, lessons are matched by lesson ID.
        if (cacheList == null || cacheList.size() == 0)
            return false;
        for (DownloadCache cache : cacheList) {
            if (info.getLessonId().equals(cache.info.getLessonId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置删除按钮的数量显示
     */
    private void setDeleteText() {
        // Shows the selection count, for example "删除(3)" when three lessons are selected. It is
        // called after selection clicks, after select-all and after a delete ends.
        buttonDelete.setText("删除(" + selectMap.size() + ")");
    }
}
