/*
 * Shows the finished source-file downloads stored for one folder in a RecyclerView that switches
 * between a one-column list and a two-column grid, with file-name search, a time-order toggle and
 * an edit mode for bulk deletion. Every reload goes through initData, which runs getList on the
 * scheduler from RxSchedulersUtils and passes the result to the adapter, then toggles the empty
 * view. The fields fileId, isTimeDownSort and searchString are what getList reads, so each control
 * changes a field first and then reloads. Deletion goes from the confirmation dialog to
 * SourceTaskManager and then to a fresh query. The activity also sets up FileDownloader and
 * registers itself with SourceTaskManager as a DownloadView, whose postNotifyDataChanged reloads
 * the list.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.interfaces.DownloadView;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.adapter.SourceFileDownloadListAdapter;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.DialogManger;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源文件缓存列表页
 */
public class SourceFileListActivity extends BaseFragmentActivity implements DownloadView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_dirname)
    TextView tvDirName;
    @BindView(R.id.sv_search)
    EditText sv_search;

    @BindView(R.id.tv_time_sort)
    TextView tv_time_sort;
    @BindView(R.id.iv_time_sort)
    ImageView iv_time_sort;
    @BindView(R.id.iv_dir_sort)
    ImageView iv_dir_sort;

    /**
     * True while edit mode is on. change() flips it, and openEdit shows or hides the bottom bar to
     * match.
     */
    private boolean isOpen = false;
    /**
     * Tracks the select-all button's state. change() resets it to false each time edit mode is
     * toggled.
     */
    private boolean isSelect;

    /**
     * Folder id from the launching Intent, or 0 when the extra is absent. Every query is passed
     * this id.
     */
    private int fileId;
    private SourceFileDownloadListAdapter adapter;

    private GridLayoutManager gridLayoutManager;
    private boolean isGridSort = false; // 平铺式展示
    private boolean isTimeDownSort = false;//是否时间降序
    /**
     * Set while a background delete is running, and cleared again in both the success callback and
     * the error callback.
     */
    private boolean isDelete;


    /**
     * Updated only when the keyboard's search action fires, so typing alone does not re-filter the
     * list.
     */
    private String searchString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_file_list);
        ButterKnife.bind(this);

        fileId = getIntent().getIntExtra("fileId", 0);
        String dirName = getIntent().getStringExtra("dirName");
        tvDirName.setText(dirName);

        tvEmpty.setText("还没有任何资源文件缓存哦");
        // The span count starts at 1 to match isGridSort being false. dirSortChange switches it
        // between 1 and 2.
        gridLayoutManager = new GridLayoutManager(this, 1);

        // The adapter starts out empty. Rows arrive asynchronously once onResume calls initData.
        adapter = new SourceFileDownloadListAdapter(this, new ArrayList<>(), isGridSort);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Returns true for every editor action, so each one is consumed. Only IME_ACTION_SEARCH
        // stores the text and reloads.
        sv_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str = v.getText().toString();
                searchString = str;
                initData();
            }
            return true;
        });

        // 初始化下载库
        initDownload(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects downloads that finished while another
        // screen was showing.
        initData();
    }


    public void initData() {
        getDataFromDB();
    }

    @OnClick({
            R.id.buttonDelete,
            R.id.buttonSelectAll,
            R.id.llGoBack,
            R.id.tv_edit,
            R.id.tv_time_sort,
            R.id.iv_dir_sort
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonDelete:
                delete();
                break;
            case R.id.buttonSelectAll:
                selectAll();
                break;
            case R.id.llGoBack:
                finish();
                break;
            case R.id.tv_edit:
                change();
                break;
            case R.id.tv_time_sort:
                timeSortChange();
                break;
            case R.id.iv_dir_sort:
                dirSortChange();
                break;
        }
    }

    /**
     * Flips the order flag and picks the icon for dark or light mode, then reloads because getList
     * reads isTimeDownSort. For example, from false the first tap sets true and shows the
     * light-mode "up" icon.
     */
    private void timeSortChange() {
        isTimeDownSort = !isTimeDownSort;
        if (isTimeDownSort) {
            if (Utils.isDarkMode(this)) {
                iv_time_sort.setImageResource(R.mipmap.icon_source_download_time_sort_dark);
            } else {
                iv_time_sort.setImageResource(R.mipmap.icon_source_download_time_sort_up_white);
            }
        } else {
            if (Utils.isDarkMode(this)) {
                iv_time_sort.setImageResource(R.mipmap.icon_source_download_time_sort_down_dark);
            } else {
                iv_time_sort.setImageResource(R.mipmap.icon_source_download_time_sort_down_white);
            }
        }
        initData();
    }

    /**
     * Switches between one column and two, and changes the icon to match the dark or light theme.
     */
    private void dirSortChange() {
        isGridSort = !isGridSort;
        if (isGridSort) {
            if (Utils.isDarkMode(this)) {
                iv_dir_sort.setImageResource(R.mipmap.icon_source_download_dir_sort_grid_dark);
            } else {
                iv_dir_sort.setImageResource(R.mipmap.icon_source_download_dir_sort_grid_white);
            }
            gridLayoutManager.setSpanCount(2);
        } else {
            if (Utils.isDarkMode(this)) {
                iv_dir_sort.setImageResource(R.mipmap.icon_source_download_dir_sort_line_dark);
            } else {
                iv_dir_sort.setImageResource(R.mipmap.icon_source_download_dir_sort_line_white);
            }
            gridLayoutManager.setSpanCount(1);
        }
        // A new adapter is built because the grid flag goes only to the constructor. This discards
        // the old adapter's selection and edit state.
        adapter = new SourceFileDownloadListAdapter(this, new ArrayList<>(), isGridSort);
        recyclerView.setAdapter(adapter);

        initData();

        // The fresh adapter is not in edit mode, so change() turns isOpen back to false and hides
        // the bottom bar to match it.
        if (isOpen) {
            change();
        }
    }

    /**
     * Toggles edit mode and relabels the edit button. It also resets select-all, so a new edit
     * session starts with nothing selected.
     */
    public void change() {
        isOpen = !isOpen;
        tvEdit.setText(isOpen ? "取消" : "编辑");
        isSelect = false;
        buttonSelectAll.setText("全选");
        openEdit(isOpen);
    }

    private void selectAll() {
        isSelect = !isSelect;
        buttonSelectAll.setText(isSelect ? "全不选" : "全选");
        adapter.selectAll(isSelect);
    }

    /**
     * Takes the adapter's selection at tap time. The dialog shows its size, and deleteAsy runs
     * only when the user confirms.
     */
    private void delete() {
        List<SourcesDownLoadInfo> deleteList = adapter.getDeleteList();
        DialogManger.getInstance().showM3u8DeleteDialog(this, deleteList.size(), new OnSureListener() {
            @Override
            public void delete() {
                deleteAsy(deleteList);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Leaves edit mode before starting the work.
     */
    private void deleteAsy(List<SourcesDownLoadInfo> deleteList) {
        if (isDelete) {
            Toast.makeText(SourceFileListActivity.this, "请最少选择一个", Toast.LENGTH_SHORT).show();
            return;
        }
        isDelete = true;
        change();
        // On the background scheduler, each selected item's task is deleted through
        // SourceTaskManager. The list is then re-queried with the current filters, so the UI
        // receives the post-delete list in a single emission.
        Observable.create((ObservableOnSubscribe<List<SourcesDownLoadInfo>>) emitter -> {
            for (SourcesDownLoadInfo info : deleteList) {
                SourcesDownLoadInfo sourcesDownLoadInfo = SourceTaskManager.getImpl().getById(info.getFileDownLoadId());
                SourceTaskManager.getImpl().deleteTask(sourcesDownLoadInfo.getFileDownLoadId());
            }
            emitter.onNext(getList());
            emitter.onComplete();
        }).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(list -> {
            isDelete = false;
            adapter.clearDeleteList();
            adapter.refresh(list);
            llEmpty.setVisibility((list == null || list.size() == 0) ? View.VISIBLE : View.GONE);
        }, throwable -> {
            isDelete = false;
            adapter.clearDeleteList();
            initData();
            Toast.makeText(SourceFileListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
        });
    }


    public void openEdit(boolean isEdit) {
        adapter.openEdit(isEdit);
        llBottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * On failure the empty view is hidden and the adapter keeps its previous rows.
     */
    private void getDataFromDB() {
        getObservableApps().compose(RxSchedulersUtils.applySchedulers(this)).subscribe(taskList -> {
            adapter.refresh(taskList);
            llEmpty.setVisibility((taskList == null || taskList.size() == 0) ? View.VISIBLE : View.GONE);
        }, throwable -> {
            llEmpty.setVisibility(View.GONE);
        });
    }

    /**
     * Observable.create defers getList until subscription, so the database query runs on the
     * scheduler that applySchedulers sets.
     */
    private Observable<List<SourcesDownLoadInfo>> getObservableApps() {
        return Observable
                .create(new ObservableOnSubscribe<List<SourcesDownLoadInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SourcesDownLoadInfo>> emitter) {
                        emitter.onNext(getList());
                        emitter.onComplete();
                    }
                });
    }

    /**
     * Reads fileId, isTimeDownSort and searchString when it is called, so a change to any of them
     * takes effect on the next reload.
     */
    private List<SourcesDownLoadInfo> getList() {
        return SourcesDownLoadInfoUtils.getInstance().getSourceFinishListWithSortAndSeachFileName(fileId, isTimeDownSort, searchString);
    }


    /**
     * Turns on FileDownloader logging and calls its setup. The activity is then registered with
     * SourceTaskManager through a WeakReference, which does not keep the activity from being
     * garbage-collected.
     */
    private void initDownload(Context context) {
        FileDownloadLog.NEED_LOG = true;
        FileDownloader.setup(context);

        SourceTaskManager.getImpl().onCreate(new WeakReference<DownloadView>(this));
    }

    /**
     * The DownloadView callback. It simply re-runs the database query.
     */
    @Override
    public void postNotifyDataChanged() {
        initData();
    }

}
