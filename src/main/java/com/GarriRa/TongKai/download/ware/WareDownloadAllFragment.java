/*
 * Lists downloaded courseware folders, or handout folders when the type argument equals
 * PdfEnum.Handout's ordinal. Each folder from WareDaoUtils' catalog for that type gets its
 * finished files attached, and the list reloads on every onResume. Deletion removes the tasks for
 * every selected file through WareTaskManger, reloads, and updates the host activity. While the
 * view is created, FileDownloader is set up and this fragment registers with WareTaskManger as its
 * DownloadView. Its postNotifyDataChanged callback is empty, so download progress does not refresh
 * this list.
 */
package com.GarriRa.TongKai.download.ware;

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
import com.GarriRa.TongKai.adapter.WareDownloadFolderAdapter;
import com.GarriRa.TongKai.config.PdfEnum;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.entity.WareFolderInfo;
import com.GarriRa.TongKai.interfaces.DownloadView;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.util.DialogManger;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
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
 * Describe: 课件全部
 */
public class WareDownloadAllFragment extends BaseFragment implements DownloadView {

    /**
     * Argument key under which newInstance stores the type.
     */
    static final String Type = "type";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;
    @BindView(R.id.llBottom)
    View llBottom;
    /**
     * Created in onCreateView; it holds the folders shown and the current selection.
     */
    WareDownloadFolderAdapter adapter;
    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * True while a delete is in progress, blocking another one.
     */
    private boolean isDelete;
    /**
     * Current select-all state, flipped by each selectAll call.
     */
    private boolean isSelect;
    /**
     * Defaults to PdfEnum.Ware's ordinal and is replaced from the arguments when they exist.
     */
    int type = PdfEnum.Ware.ordinal();

    /**
     * The position is stored as the type. For example, passing PdfEnum.Handout's ordinal gives the
     * handout empty text and loads Handout finish lists.
     */
    public static WareDownloadAllFragment newInstance(int position) {
        WareDownloadAllFragment fragment = new WareDownloadAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Type, position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_ware_all, null);
        bind = ButterKnife.bind(this, view);

        // With no arguments the Ware default stays. With arguments but no Type key, getInt returns
        // 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt(Type);
        }

        if (type == PdfEnum.Handout.ordinal()) {
            tvEmpty.setText("还没有任何讲义下载哦");
        } else {
            tvEmpty.setText("还没有任何课件下载哦");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new WareDownloadFolderAdapter(getContext(), new ArrayList<>());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Runs on every view creation, so the registration with WareTaskManger is repeated each
        // time the view is rebuilt.
        initDownload(getContext());
        return view;
    }

    /**
     * Public entry point for a reload; it delegates to getDataFromDB.
     */
    public void initData() {
        getDataFromDB();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @OnClick({R.id.buttonDelete, R.id.buttonSelectAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonDelete:
                delete();
                break;
            case R.id.buttonSelectAll:
                selectAll();
                break;
        }
    }


    private void selectAll() {
        isSelect = !isSelect;
        buttonSelectAll.setText(isSelect ? "全不选" : "全选");
        adapter.selectAll(isSelect);
    }

    /**
     * The dialog receives the adapter's selection size as it is, with no emptiness check before it
     * opens.
     */
    private void delete() {
        final List<WareFolderInfo> deleteList = adapter.getDeleteList();
        DialogManger.getInstance().showM3u8DeleteDialog(getContext(), deleteList.size(), new OnSureListener() {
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
     * Does nothing unless the host is a DownLoadAllActivity.
     */
    private void setTvRemain() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DownLoadAllActivity) {
            DownLoadAllActivity downLoadAllActivity = (DownLoadAllActivity) activity;
            downLoadAllActivity.setTvRemain();
        }
    }

    /**
     * DownloadView callback left empty, so this list updates only on resume or after a delete.
     */
    @Override
    public void postNotifyDataChanged() {

    }

    /**
     * A call made while another delete runs only toasts and returns.
     */
    private void deleteAsy(final List<WareFolderInfo> deleteList) {
        if (isDelete) {
            Toast.makeText(getContext(), "请最少选择一个", Toast.LENGTH_SHORT).show();
            return;
        }
        isDelete = true;
        // Captured as final because the success consumer below uses it after the work finishes.
        final FragmentActivity activity = getActivity();
        if (activity instanceof DownLoadAllActivity) {
            DownLoadAllActivity downLoadAllActivity = (DownLoadAllActivity) activity;
            downLoadAllActivity.change();
        }
        Observable.create(new ObservableOnSubscribe<List<WareFolderInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WareFolderInfo>> emitter) throws Exception {
                for (WareFolderInfo folder : deleteList) {
                    List<CourseWareModel> childList = folder.getChildList();
                    if (childList != null && childList.size() > 0) {
                        for (CourseWareModel info : childList) {
                            // Each file's task is looked up by the file's id and then removed by
                            // that task's id.
                            CourseWareModel task = WareTaskManger.getImpl().getById(info.getId());
                            WareTaskManger.getImpl().removeTask(task.getId());
                        }
                    }
                }
                // The list is rebuilt after removal, so the screen matches the database.
                emitter.onNext(getList());
                emitter.onComplete();
            }
        }).compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new Consumer<List<WareFolderInfo>>() {
            @Override
            public void accept(List<WareFolderInfo> list) throws Exception {
                isDelete = false;
                adapter.clearDeleteList();
                adapter.refresh(list);
                // When nothing is left, the empty view shows; for the recorded-broadcast
                // courseware type the host is also told through hindRbWare.
                if (list == null || list.size() == 0) {//显示空状态
                    llEmpty.setVisibility(View.VISIBLE);
                    // Compares the type against a WareEnum ordinal, while the rest of the class
                    // uses PdfEnum ordinals.
                    if (type == WareEnum.recordedBroadcastWare.ordinal()) {//说明是课件
                        if (activity instanceof DownLoadAllActivity) {
                            ((DownLoadAllActivity) activity).hindRbWare();
                        }
                    }
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                setTvRemain();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the flag is reset, the user is told, and the list is reloaded.
                isDelete = false;
                Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                adapter.clearDeleteList();
                // Reloads so any removals made before the failure show up.
                getDataFromDB();
            }
        });

    }

    public void openEdit(boolean isEdit) {
        adapter.openEdit(isEdit);
        llBottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * Success refreshes the adapter and shows the empty view only for a null or empty list.
     * Failure hides the empty view and keeps the old items.
     */
    private void getDataFromDB() {
        getObservableApps().compose(RxSchedulersUtils.applySchedulers(this)).subscribe(new Consumer<List<WareFolderInfo>>() {
            @Override
            public void accept(List<WareFolderInfo> list) throws Exception {
                adapter.refresh(list);
                llEmpty.setVisibility((list == null || list.size() == 0) ? View.VISIBLE : View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                llEmpty.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Deferred creation: getList runs on subscription, emits one list and completes, and an
     * exception it throws reaches the error consumer.
     */
    private Observable<List<WareFolderInfo>> getObservableApps() {
        return Observable.create(new ObservableOnSubscribe<List<WareFolderInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WareFolderInfo>> emitter) {
                emitter.onNext(getList());
                emitter.onComplete();

            }
        });
    }

    /**
     * Folders whose finished list is empty stay in the result; unlike the video list, nothing is
     * filtered out.
     */
    private List<WareFolderInfo> getList() {
        List<WareFolderInfo> catalog = WareDaoUtils.getInstance().getWareCatalog(type);
        PdfEnum pdfEnum = PdfEnum.Ware;
        // Only the Handout ordinal selects handout files; any other type reads Ware files.
        if (type == PdfEnum.Handout.ordinal()) {
            pdfEnum = PdfEnum.Handout;
        }
        // Each folder's child list is replaced by the finished files of its course.
        for (WareFolderInfo info : catalog) {
            info.setChildList(WareDaoUtils.getInstance().getWareFinishList(info.getCourseId(), pdfEnum));
        }

        return catalog;
    }

    /**
     * Sets up the download library with the given context and hands WareTaskManger this fragment
     * as its DownloadView.
     */
    private void initDownload(Context context) {
        // Turns on the download library's logging.
        FileDownloadLog.NEED_LOG = true;
        FileDownloader.setup(context);
        // The weak reference does not keep the fragment reachable once it is otherwise released.
        WareTaskManger.getImpl().onCreate(new WeakReference<>(this));
    }

}
