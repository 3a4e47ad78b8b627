/*
 * Lists source-file directory rows read from SourcesDownLoadInfoUtils under field id -100 and lets
 * the user select rows and bulk-delete them after a confirm dialog. onCreateView binds the views,
 * builds the adapter and registers with SourceTaskManager; onResume then loads the rows. Both the
 * load and the delete are wrapped in Rx Observables composed with
 * RxSchedulersUtils.applySchedulers(this). After a delete, the list is re-read from the database
 * and the hosting DownLoadAllActivity is told to update. The isDelete flag keeps a second delete
 * from starting while one is still running.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragment;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.interfaces.DownloadView;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.adapter.SourceFileDirListAdapter;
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

/**
 * Implements DownloadView only so initDownload can register it with SourceTaskManager.
 * postNotifyDataChanged is empty, so task callbacks never redraw this list. Rows change only
 * through getDataFromDB and the delete callbacks.
 */
public class SourceFileDirListFragment extends BaseFragment implements DownloadView {

    @Override
    public void postNotifyDataChanged() {

    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;
    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.tvEmpty)
   TextView tvEmpty;

    /**
     * Created in onCreateView and null before it, so onClick and openEdit need the view to exist
     * first.
     */
    SourceFileDirListAdapter adapter;
    /**
     * State of the select-all toggle. openEdit resets it to false, so the first tap after entering
     * edit mode selects every row.
     */
    private boolean isSelect;

    /**
     * The Bundle is empty and nothing in this class reads arguments back.
     */
    public static SourceFileDirListFragment newInstance() {
        SourceFileDirListFragment fragment = new SourceFileDirListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.fragment_source_file_dir_list, null);
        // Keeps the ButterKnife Unbinder in the inherited bind field. The bound fields used below
        // are null until this call returns.
        bind = ButterKnife.bind(this, v);
        tvEmpty.setText("还没有任何资源文件缓存哦");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with no rows; onResume fills it from the database.
        adapter = new SourceFileDirListAdapter(getContext(), new ArrayList<>());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        initDownload(getContext());
        return v;
    }


    @OnClick({R.id.buttonDelete, R.id.buttonSelectAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSelectAll:
                selectAll();
                break;
            case R.id.buttonDelete:
                delete();
                break;
        }
    }

    /**
     * Flips the flag and labels the button with the opposite action. Example: isSelect false
     * becomes true, the text turns to "全不选" and adapter.selectAll(true) marks every row.
     */
    private void selectAll() {
        isSelect = !isSelect;
        buttonSelectAll.setText(isSelect ? "全不选" : "全选");
        adapter.selectAll(isSelect);
    }

    /**
     * The selection is taken at tap time and its size is shown in the dialog. Nothing is deleted
     * unless the user confirms, and cancel does nothing.
     */
    private void delete() {
        List<SourcesDownLoadInfo> deleteList = adapter.getDeleteList();
        DialogManger.getInstance().showM3u8DeleteDialog(getContext(), deleteList.size(),
                new OnSureListener() {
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
     * True while a delete run is in flight. Both subscriber callbacks reset it, so a confirm
     * during a run only shows a toast.
     */
    private boolean isDelete;

    /**
     * Only a DownLoadAllActivity host is told to recount; any other host makes this a no-op.
     */
    private void setTvRemain() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DownLoadAllActivity) {
            ((DownLoadAllActivity) activity).setTvRemain();
        }
    }

    private void deleteAsy(List<SourcesDownLoadInfo> deleteList) {
        if (isDelete) {
            Toast.makeText(getContext(), "请最少选择一个", Toast.LENGTH_SHORT).show();
            return;
        }
        isDelete = true;
        // The host's change() is called before any database work starts.
        FragmentActivity activity = getActivity();
        if (activity instanceof DownLoadAllActivity) {
            ((DownLoadAllActivity) activity).change();
        }
        Observable.create(new ObservableOnSubscribe<List<SourcesDownLoadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SourcesDownLoadInfo>> emitter) throws Exception {
                // Each selected row's field id picks a whole sweep rather than a single file. -101
                // removes every finished download-center task and -102 removes every grouped
                // directory. Rows with any other id trigger nothing.
                for (SourcesDownLoadInfo sourcesDownLoadInfo : deleteList) {
                    // -101: files from the download center, -102: grouped directories
                    if (sourcesDownLoadInfo.getFieldId() == -101) {
                        deleteSourceFileFromDownloadCenter();
                    }
                    if (sourcesDownLoadInfo.getFieldId() == -102) {
                        deleteSourceFileFromGroup();
                    }
                }
                // Emits a fresh database read after the sweeps, so the subscriber redraws from
                // stored state instead of trimming the adapter locally.
                emitter.onNext(getList());
                emitter.onComplete();
            }
        }).
                compose(RxSchedulersUtils.applySchedulers(this)).
                subscribe(new Consumer<List<SourcesDownLoadInfo>>() {
                    @Override
                    public void accept(List<SourcesDownLoadInfo> list) throws Exception {
                        // On success the guard and selection are cleared and the rows redrawn. The
                        // empty view shows when the list is null or has size 0, and the host's
                        // remaining count is updated.
                        isDelete = false;
                        adapter.clearDeleteList();
                        adapter.refresh(list);
                        llEmpty.setVisibility( (list == null || list.size() == 0) ? View.VISIBLE : View.GONE);
                        setTvRemain();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Resets the guard, clears the selection and reloads, since some files may
                        // already be deleted.
                        isDelete = false;
                        adapter.clearDeleteList();
                        getDataFromDB();
                        setTvRemain();
                        Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Loads every finished row under -101, resolves each through SourceTaskManager by its download
     * id and deletes that task. If a lookup yields null, the dereference throws and the Rx error
     * callback takes over.
     */
    private void deleteSourceFileFromDownloadCenter ()  {
        List<SourcesDownLoadInfo>  list = SourcesDownLoadInfoUtils.getInstance().getSourceFinishList(-101);
        for (SourcesDownLoadInfo sourcesDownLoadInfo : list) {
            SourcesDownLoadInfo downLoadInfo = SourceTaskManager.getImpl().getById(sourcesDownLoadInfo.getFileDownLoadId());
            SourceTaskManager.getImpl().deleteTask(downLoadInfo.getFileDownLoadId());
        }
    }

    /**
     * For each directory under -102, deletes the finished tasks whose field id equals that
     * directory's field id, then removes the directory record. Files go first, so a throw
     * mid-directory leaves its record in place for the reload.
     */
    private void deleteSourceFileFromGroup()  {

       List<SourcesDownLoadInfo>  list = SourcesDownLoadInfoUtils.getInstance().getSourceDirInfoList(-102);
       for (SourcesDownLoadInfo sourcesDownLoadInfo : list) {

           List<SourcesDownLoadInfo> list2 = SourcesDownLoadInfoUtils.getInstance().getSourceFinishList(sourcesDownLoadInfo.getFieldId());

           for (SourcesDownLoadInfo sourcesDownLoadInfo2 : list2) {

               SourcesDownLoadInfo downLoadInfo2 = SourceTaskManager.getImpl().getById(sourcesDownLoadInfo2.getFileDownLoadId());
               SourceTaskManager.getImpl().deleteTask(downLoadInfo2.getFileDownLoadId());
           }

           SourcesDownLoadInfoUtils.getInstance().deleteSourceFileDir(sourcesDownLoadInfo);
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so rows deleted elsewhere drop out when the fragment is shown
        // again.
        initData();
    }

    public void initData() {
        getDataFromDB();
    }

    /**
     * Entering or leaving edit mode resets the select-all state and label. The bottom bar is
     * visible only while editing.
     */
    public void openEdit(boolean isEdit) {
        isSelect = false;
        buttonSelectAll.setText("全选");
        adapter.openEdit(isEdit);
        llBottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * On success the adapter takes the list and the empty view follows its size. On error the
     * empty view is hidden and the adapter keeps its previous rows.
     */
    private void getDataFromDB() {
        getObservableApps().compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new Consumer<List<SourcesDownLoadInfo>>() {
            @Override
            public void accept(List<SourcesDownLoadInfo> list) throws Exception {
                adapter.refresh(list);
                llEmpty.setVisibility( (list == null || list.size() == 0) ? View.VISIBLE : View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                llEmpty.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A cold Observable: getList runs at each subscription, not when this method returns.
     */
    private Observable<List<SourcesDownLoadInfo>> getObservableApps() {
        return Observable.create(new ObservableOnSubscribe<List<SourcesDownLoadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SourcesDownLoadInfo>> emitter) {
                emitter.onNext(getList());
                emitter.onComplete();
            }
        });
    }

    private List<SourcesDownLoadInfo> getList() {
        return SourcesDownLoadInfoUtils.getInstance().getSourceDirInfoList(-100);
    }


    /**
     * Turns on FileDownloader logging, sets the library up with the context and registers this
     * fragment with SourceTaskManager. The WeakReference means the manager's hold alone does not
     * keep the fragment reachable.
     */
    private void initDownload(Context context) {
        FileDownloadLog.NEED_LOG = true;
        FileDownloader.setup(context);
        SourceTaskManager.getImpl().onCreate(new WeakReference<DownloadView>(this));
    }
}
