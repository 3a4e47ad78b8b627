/*
 * Lists downloaded courses and lets the user switch into an edit mode to select courses and delete
 * them. Courses are loaded by GetCourseListAsy and handed to CourseInfoAdapter together with the
 * edit flag and the shared selection map. A delete is confirmed through a dialog and then run by
 * DeleteAsy. That run removes each course's records and files, drops its queued download tasks and
 * stops the running task if it belongs to a deleted lesson.
 */
package com.GarriRa.TongKai.m3u8;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.GarriRa.TongKai.adapter.CourseInfoAdapter;
import com.GarriRa.TongKai.async.DeleteAsy;
import com.GarriRa.TongKai.async.GetCourseListAsy;
import com.GarriRa.TongKai.db.CourseInfoUtils;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.dialog.DialogManger;
import com.GarriRa.TongKai.entity.CourseInfo;
import com.GarriRa.TongKai.entity.DownLoadInfo;
import com.GarriRa.TongKai.interfaces.OnCourseItemListener;
import com.GarriRa.TongKai.interfaces.OnDeleteListener;
import com.GarriRa.TongKai.interfaces.OnGetDBData;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.util.AppUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class DownLoadFolderMangerAct extends BaseActivity {
    /**
     * Selected courses keyed by course id; the adapter gets this same map instance and changes it
     * as items are ticked, while the count label and deletion read it.
     */
    private Map<String, CourseInfo> selectMap=new HashMap<>();
    private CourseInfoAdapter adapter;

    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.llStopAll)
    View llStopAll;

    @BindView(R.id.buttonDelete)
    Button buttonDelete;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.TvOpenEdit)
    TextView tvOpenEdit;

    /**
     * True while edit mode is on; it is passed to the adapter on each refresh and shows or hides
     * the bottom delete bar.
     */
    private boolean open = false;
    private boolean selectAll = false;
    /**
     * Set while a DeleteAsy run is in progress and cleared in its onEnd, so a second delete
     * request is refused meanwhile.
     */
    private boolean isDelete = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.act_download_manger);
        ButterKnife.bind(this);
        initView();
        llStopAll.setVisibility(View.GONE);
    }

    private void initView() {
        adapter = new CourseInfoAdapter(this, selectMap, new OnCourseItemListener() {
            @Override
            public void onPauseOrOnStart(CourseInfo lessonId, int pause) {
                // The pause argument is not used; any tap opens the download screen for that
                // course's id and title.
                AppUtil.startDownLoadActivity(DownLoadFolderMangerAct.this,lessonId.getId(),lessonId.getTitle());
            }
            @Override
            public void onItemSelectClick() {
                setTextCount();
            }
        });
        listView.setAdapter(adapter);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so the list reflects changes made on other screens.
        update();
    }

    public void update() {
        // Each call creates a new cached thread pool for the load and refreshes the adapter with
        // the current edit flag and selection.
        new GetCourseListAsy(this, new OnGetDBData<List<CourseInfo>>() {
            @Override
            public void getData(List<CourseInfo> courseInfo) {
                adapter.refresh(courseInfo, open, selectMap);
            }
        }).executeOnExecutor(Executors.newCachedThreadPool());
    }

    @OnClick({R.id.buttonSelectAll, R.id.TvOpenEdit, R.id.buttonDelete,R.id.llGoBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.TvOpenEdit:
                editOpen();
                break;
            case R.id.buttonSelectAll:
                selectAll();
                break;
            case R.id.buttonDelete:
                deleteAll();
                break;
            case R.id.llGoBack:
                finish();
                break;
        }
    }

    private void editOpen() {
            // The select-all state and its label are reset, but selectMap is kept, so a selection
            // survives leaving and re-entering edit mode.
            open = !open;
            tvOpenEdit.setText(open ? "取消" : "编辑");
            llBottom.setVisibility(open ? View.VISIBLE : View.GONE);
            selectAll = false;
            buttonSelectAll.setText("全部选择");
        update();
    }

    private void deleteAll() {

        if (selectMap.size() == 0) {
            Toast.makeText(this, "没有选择,不能删除", Toast.LENGTH_SHORT).show();
            return;
        }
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
                // The delete bar is shown only in edit mode, so this toggle closes edit mode;
                // selectMap stays filled because onStart below reads it, and it is cleared only in
                // onEnd.
                editOpen();
                isDelete = true;
                new DeleteAsy(new OnDeleteListener() {
                    @Override
                    public void onEnd() {
                        selectMap.clear();
                        update();
                        isDelete = false;
                        setTextCount();
                    }

                    @Override
                    public void onStart() {
                        DownLoadInfoDaoUtils db = new DownLoadInfoDaoUtils();
                        CourseInfoUtils courseInfoUtils = new CourseInfoUtils();
                        List<DownLoadInfo> deleteM3u8List=new ArrayList<>();
                        for (CourseInfo courseInfo : selectMap.values()) {
                            List<DownLoadInfo> tMap  = db.queryAllByCourseId(courseInfo.getId());
                            deleteM3u8List.addAll(tMap);
                            courseInfoUtils.removeById(courseInfo.getId());
                        }
                        M3U8DownloadTask instance = M3U8DownloadTask.getInstance();
                        DownLoadInfo downLoadInfo = instance.getInfo();
                        // Keying by lessonId means records that share a lessonId collapse to the
                        // last one seen, and only the kept ones are stopped and deleted below.
                        Map<String, DownLoadInfo> cancelMap = new HashMap<>();
                        for (DownLoadInfo info : deleteM3u8List) {
                            cancelMap.put(info.lessonId, info);
                        }
                        instance.removeTaskInCacheList(cancelMap);
                        for (DownLoadInfo info : cancelMap.values()) {
                            // The running task is stopped only when its lesson is being deleted,
                            // and this happens before the record and its m3u8 files are removed.
                            if (downLoadInfo != null && downLoadInfo.lessonId.equals(info.lessonId)) {
                                instance.stop();
                            }
                            db.deleteDownLoadInfo(info.getId());
                            AppUtil.deleteM3U8File(info);
                        }


                    }
                }).executeOnExecutor(Executors.newCachedThreadPool());
            }
        });

    }

    private void selectAll() {
        // The flag flips first, then the full course list is reloaded so that either every course
        // goes into selectMap or the map is emptied before the adapter refreshes.
        selectAll = !selectAll;
        buttonSelectAll.setText(selectAll ? "全部不选" : "全部选择");
        new GetCourseListAsy(this, new OnGetDBData<List<CourseInfo>>() {
            @Override
            public void getData(List<CourseInfo> courseInfo) {
                if (selectAll) {
                    for (CourseInfo info : courseInfo) {
                        selectMap.put(info.getId(), info);
                    }
                } else {
                    selectMap.clear();
                }
                setTextCount();
                adapter.refresh(courseInfo, open, selectMap);
            }
        }).executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void setTextCount() {
        // With three courses selected the button reads 删除(3).
        buttonDelete.setText("删除(" + selectMap.size() + ")");
    }

}
