/*
 * Shows the cached source-file directories of one group, identified by the fileId extra, and lets
 * the user select and delete them. Each onResume and each postNotifyDataChanged call re-reads the
 * directories from the database through getList, getObservableApps and getDataFromDB. It then
 * refreshes the adapter, the group count and the empty layout. Deletion runs from the adapter's
 * delete list through a confirmation dialog to deleteAsy, which removes each directory's download
 * tasks and cached files and then re-queries the list. initDownload runs in onCreate so the
 * downloader is set up and this screen is registered with SourceTaskManager before any task is
 * deleted.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.content.Context;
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
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.interfaces.DownloadView;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.adapter.GroupSourceFileDirListAdapter;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.DialogManger;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupSourceFileDirListActivity extends BaseFragmentActivity implements DownloadView {

    //编辑
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GroupSourceFileDirListAdapter adapter;

    //底部bar
    @BindView(R.id.llBottom)
    View llBottom;

    //全选按钮
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;

    //空布局
    @BindView(R.id.llEmpty)
    View llEmpty;

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    //内部群数量
    @BindView(R.id.tv_number_group)
    TextView tv_number_group;

    /**
     * Edit mode flag, toggled only by change; true shows the adapter's selection mode and the
     * bottom bar.
     */
    private boolean isOpen = false;
    private boolean isSelect; //是否全选
    /**
     * Set while a deletion is running so a second deleteAsy call returns early; both the success
     * and the error consumer clear it.
     */
    private boolean isDelete; //是否删除
    /**
     * Group key read from the intent, 0 when the extra is absent; getList queries the directories
     * by it.
     */
    private int fileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_source_file_dir_list);
        ButterKnife.bind(this);

        fileId = getIntent().getIntExtra("fileId", 0);

        tvEmpty.setText("还没有任何资源文件缓存哦");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts empty; onResume fills it from the database right after onCreate.
        adapter = new GroupSourceFileDirListAdapter(this, new ArrayList<SourcesDownLoadInfo>());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        initDownload(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up database changes made while this screen was not in
        // front.
        initData();
    }

    public void initData() {
        getDataFromDB();
    }

    @OnClick({R.id.tv_edit, R.id.llGoBack, R.id.buttonDelete, R.id.buttonSelectAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                change();
                break;
            case R.id.llGoBack:
                finish();
                break;
            case R.id.buttonSelectAll://全选
                selectAll();
                break;
            case R.id.buttonDelete://删除
                delete();
                break;
        }
    }

    /**
     * Each toggle also resets the select-all state and its label, so entering or leaving edit mode
     * always starts from "全选".
     */
    public void change() {
        isOpen = !isOpen;

        tvEdit.setText(isOpen ? "取消" : "编辑");
        isSelect = false;
        buttonSelectAll.setText("全选");
        openEdit(isOpen);

    }

    private void selectAll(){
        isSelect = !isSelect;   //取反
        buttonSelectAll.setText(isSelect ? "全不选" : "全选");
        adapter.selectAll(isSelect);
    }

    private void delete() {
        // The list is taken when the delete button is clicked, and its size is shown in the
        // dialog; deleteAsy runs only on confirm.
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

    //异步删除文件缓存,和数据库中的数据
    private void deleteAsy(List<SourcesDownLoadInfo> deleteList) {
        if (isDelete) {
            Toast.makeText(this, "请最少选择一个", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is set before change() toggles edit mode off, which hides the bottom bar while
        // the deletion runs.
        isDelete = true;
        change();
        Observable.create(new ObservableOnSubscribe<List<SourcesDownLoadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SourcesDownLoadInfo>> emitter) throws Exception {
                // If either step throws for one directory, the loop stops there, and directories
                // handled before it stay deleted.
                for (SourcesDownLoadInfo s : deleteList) {
                    //内部群文件目录中的文件, 所以直接删除Task即可
                    deleteSourceFileFromGroup(s);
                    //删除缓存的文件目录
                    SourcesDownLoadInfoUtils.getInstance().deleteSourceFileDir(s);
                }
                // The list is re-read from the database after all deletions, so the view shows
                // what actually remains.
                emitter.onNext(getList());
                emitter.onComplete();
            }
        }).compose(RxSchedulersUtils.<List<SourcesDownLoadInfo>>applySchedulers(this))
                .subscribe(new Consumer<List<SourcesDownLoadInfo>>() {
                    @Override
                    public void accept(List<SourcesDownLoadInfo> s) throws Exception {
                        // Clearing the flag and the adapter's delete list before refreshing lets a
                        // new selection start empty.
                        isDelete = false;
                        adapter.clearDeleteList();
                        adapter.refresh(s);
                        tv_number_group.setText(s.size() + "个内部群");
                        llEmpty.setVisibility(s == null || s.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the list is reloaded from the database instead, because some
                        // directories may already have been removed.
                        isDelete = false;
                        adapter.clearDeleteList();
                        initData();
                        Toast.makeText(GroupSourceFileDirListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //删除文件目录中的job
    private void deleteSourceFileFromGroup(SourcesDownLoadInfo sourcesDownLoadInfo) {
        // getFieldId of a directory entry keys its finished files. Each file's task is looked up
        // in SourceTaskManager by its download id, then deleted by the id of the task found.
        List<SourcesDownLoadInfo> sourceFinishList = SourcesDownLoadInfoUtils.getInstance().getSourceFinishList(sourcesDownLoadInfo.getFieldId());
        for (SourcesDownLoadInfo item : sourceFinishList) {
            SourcesDownLoadInfo downLoadInfo = SourceTaskManager.getImpl().getById(item.getFileDownLoadId());
            SourceTaskManager.getImpl().deleteTask(downLoadInfo.getFileDownLoadId());
        }
    }

    public void openEdit(boolean z) {
        adapter.openEdit(z);
        llBottom.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    private void getDataFromDB() {
        getObservableApps().compose(RxSchedulersUtils.<List<SourcesDownLoadInfo>>applySchedulers(this))
                .subscribe(new Consumer<List<SourcesDownLoadInfo>>() {
                    @Override
                    public void accept(List<SourcesDownLoadInfo> all) throws Exception {
                        tv_number_group.setText(all.size() + "个内部群");
                        adapter.refresh(all);
                        //控制空布局显示隐藏
                        llEmpty.setVisibility(all == null || all.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a query error the empty layout is hidden, and the adapter keeps its
                        // previous rows.
                        llEmpty.setVisibility(View.GONE);
                    }
                });
    }

    private Observable<List<SourcesDownLoadInfo>> getObservableApps() {
        // Observable.create defers the database query until subscription, so it runs on whatever
        // scheduler applySchedulers sets up.
        return Observable.create(new ObservableOnSubscribe<List<SourcesDownLoadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SourcesDownLoadInfo>> emitter) {
                emitter.onNext(getList());
                emitter.onComplete();
            }
        });
    }

    /**
     * 数据库获取群中的文件目录数据
     */
    private List<SourcesDownLoadInfo> getList() {
        List<SourcesDownLoadInfo> sourcesDownLoadInfoDirList = SourcesDownLoadInfoUtils.getInstance().getSourceDirInfoList(fileId);
        return sourcesDownLoadInfoDirList;
    }

    /**
     * 下载器初始化
     */
    private void initDownload(final Context context) {
        //打印下载器的log
        FileDownloadLog.NEED_LOG = true;
        //必需要设置初始化
        FileDownloader.setup(context);
        // The activity is handed to SourceTaskManager as a WeakReference, so this registration
        // does not keep a finished activity alive.
        SourceTaskManager.getImpl().onCreate(new WeakReference<>(this));
    }


    @Override
    public void postNotifyDataChanged() {
        // Each notification re-queries the database and redraws the whole list.
        initData();
    }


}
