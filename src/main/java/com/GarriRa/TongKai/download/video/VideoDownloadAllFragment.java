/*
 * Shows the downloaded video folders: live folders first, then recorded-course folders that have
 * at least one finished download. getList reads both from the database; getDataFromDB wraps it in
 * a lazy Observable, and initData, run on every onResume, pushes the result into the adapter and
 * toggles the empty view. The host switches edit mode through openEdit, which reveals the bottom
 * bar whose buttons reach selectAll and delete. A confirmed delete runs deleteAsyTask, which
 * removes the selected records, reloads the list with getList and asks the host activity to
 * refresh its remaining-space text; the isDelete flag blocks a second delete while one is running.
 */
package com.GarriRa.TongKai.download.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.GarriRa.TongKai.adapter.VideoDownloadFolderAdapter;
import com.GarriRa.TongKai.db.CourseInfoUtils;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.entity.LiveFolder;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.DialogManger;
import com.blankj.utilcode.util.LogUtils;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 视频全部
 */
public class VideoDownloadAllFragment extends BaseFragment {
    /**
     * 文件夹列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView with an empty list and refilled by every load; it also holds the current
     * selection used by delete and selectAll.
     */
    VideoDownloadFolderAdapter adapter;
    /**
     * 底部布局 删除和全选时显示
     */
    @BindView(R.id.llBottom)
    View llBottom;
    /**
     * Its label switches between select-all and deselect-all as isSelect flips.
     */
    @BindView(R.id.buttonSelectAll)
    Button buttonSelectAll;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Container of the empty-state text and image; visible only when a load returns a null or
     * empty list.
     */
    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.emptyIv)
    ImageView emptyIv;

    /**
     * The layout is inflated with no parent, and ButterKnife binding must come before any view
     * field is touched, because those fields are null until bind assigns them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_video_all, null);
        bind = ButterKnife.bind(this, view);
        tvEmpty.setText(getText(R.string.noVideoCacheTip));
        emptyIv.setImageResource(R.mipmap.empty_video);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list reflects deletions or new downloads made while the
        // fragment was hidden.
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoDownloadFolderAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }


    /**
     * 从数据库获取数据
     */
    public Observable<List<LiveFolder>> getDataFromDB() {
        // Creation is deferred, so the database reads in getList run only on subscription; one
        // list is emitted, then completion, and an exception thrown by getList reaches the
        // subscriber's error consumer.
        return Observable.create(new ObservableOnSubscribe<List<LiveFolder>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LiveFolder>> emitter) {
                emitter.onNext(getList());
                emitter.onComplete();
            }
        });
    }

    /**
     * 获取文件夹列表
     */
    public List<LiveFolder> getList() {
        // Live folders come first in the result, then recorded ones. A null or empty list from
        // either source adds nothing, so the result is never null and can be empty.
        List<LiveFolder> folderInfoList = new ArrayList<>();
        // 直播
        List<LiveFolder> liveFolderInfoList = LiveDaoUtils.getInstance().getLiveFolderList();
        if (liveFolderInfoList != null && liveFolderInfoList.size() > 0) {
            folderInfoList.addAll(liveFolderInfoList);
        }

        // 录播
        List<LiveFolder> broadcastLiveFolderInfoList = new CourseInfoUtils().getVideoFolder();
        if (broadcastLiveFolderInfoList != null && broadcastLiveFolderInfoList.size() > 0) {
            DownLoadInfoDaoUtils downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance();
            for (LiveFolder liveFolderInfo : broadcastLiveFolderInfoList) {
                // The course id is turned into a string by concatenation before querying its
                // finished downloads.
                List<DownLoadInfo> downLoadInfoList = downLoadInfoDaoUtils.queryDownLoadFinishByCourseId(liveFolderInfo.getCourseId() + "");
                liveFolderInfo.setBroadcastList(downLoadInfoList);
            }

            // Walks backwards so remove(i) only shifts entries already visited. For example, with
            // three courses where course 1 has no finished downloads, index 2 is kept, index 1 is
            // removed, and index 0 is then still at index 0.
            for (int i = broadcastLiveFolderInfoList.size() - 1; i >= 0; i--) {
                LiveFolder liveFolderInfo = broadcastLiveFolderInfoList.get(i);
                List<DownLoadInfo> downLoadInfoList = downLoadInfoDaoUtils.queryDownLoadFinishByCourseId(liveFolderInfo.getCourseId() + "");
                if (downLoadInfoList != null && downLoadInfoList.size() > 0) {
                    liveFolderInfo.setBroadcastList(downLoadInfoList);
                } else {
                    broadcastLiveFolderInfoList.remove(i);
                }
            }
            // Only recorded folders with at least one finished download are added.
            folderInfoList.addAll(broadcastLiveFolderInfoList);
        }

        return folderInfoList;
    }


    /**
     * 从数据库获取数据
     */
    public void initData() {
        // On success the adapter gets the new list and the empty view shows only for a null or
        // empty list.
        getDataFromDB().compose(RxSchedulersUtils.applySchedulers(VideoDownloadAllFragment.this)).subscribe(new Consumer<List<LiveFolder>>() {
            @Override
            public void accept(List<LiveFolder> list) {
                adapter.refresh(list);
                llEmpty.setVisibility((list == null || list.size() == 0) ? View.VISIBLE : View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the empty view is hidden and the adapter keeps whatever it showed
                // before.
                llEmpty.setVisibility(View.GONE);
            }
        });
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

    /**
     * With nothing selected the user gets a toast and no dialog opens.
     */
    private void delete() {
        final List<LiveFolder> deleteList = adapter.getDeleteList();
        if (deleteList == null || deleteList.size() == 0) {
            Toast.makeText(getContext(), "请最少选择一个", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog shows how many folders are selected; only its confirm callback starts
        // deletion, with the same list captured here.
        DialogManger.getInstance().showM3u8DeleteDialog(getContext(), deleteList.size(), new OnSureListener() {
            @Override
            public void delete() {
                deleteAsyTask(deleteList);
            }

            @Override
            public void cancel() {

            }
        });

    }

    /**
     * Does nothing unless the hosting activity is a DownLoadAllActivity.
     */
    private void setTvRemain() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DownLoadAllActivity) {
            DownLoadAllActivity downLoadAllActivity = (DownLoadAllActivity) activity;
            downLoadAllActivity.setTvRemain();
        }
    }

    /**
     * True from the start of deleteAsyTask until its success or error consumer runs.
     */
    private boolean isDelete;

    /**
     * A second call while a delete is running only shows a toast and returns.
     */
    private void deleteAsyTask(final List<LiveFolder> deleteList) {
        if (isDelete) {
            Toast.makeText(getContext(), "请最少选择一个", Toast.LENGTH_SHORT).show();
            return;
        }
        isDelete = true;
        // The host activity's change() is called before any record is deleted.
        FragmentActivity activity = getActivity();
        if (activity instanceof DownLoadAllActivity) {
            DownLoadAllActivity downLoadAllActivity = (DownLoadAllActivity) activity;
            downLoadAllActivity.change();
        }
        Observable.create(new ObservableOnSubscribe<List<LiveFolder>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LiveFolder>> emitter) {
                DownLoadInfoDaoUtils downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance();
                for (LiveFolder folder : deleteList) {
                    // Type 0 folders are live and type 1 folders are recorded; a folder of any
                    // other type is skipped.
                    int type = folder.getType();

                    switch (type) {
                        case 0://直播

                            List<LiveFolderInfo> liveChildList = folder.getLiveChildList();
                            if (liveChildList != null && liveChildList.size() > 0) {
                                // Live folders are removed by deleting their child records through
                                // LiveDaoUtils.
                                LiveDaoUtils.getInstance().deleteList(liveChildList);
                            }
                            break;
                        case 1://录播
                            List<DownLoadInfo> broadcastChildList = folder.getBroadcastList();
                            if (broadcastChildList != null && broadcastChildList.size() > 0) {
                                for (DownLoadInfo downLoadInfo : broadcastChildList) {
                                    downLoadInfoDaoUtils.deleteDownLoadInfo(downLoadInfo.getId());
                                    // Each recorded download loses its database row first and then
                                    // its files on disk.
                                    AppUtil.deleteM3U8File(downLoadInfo);
                                }
                            }
                            break;
                    }
                }

                // The list is rebuilt from the database after deletion, so the screen shows what
                // actually remains.
                emitter.onNext(getList());
                emitter.onComplete();

            }
        }).compose(RxSchedulersUtils.applySchedulers(VideoDownloadAllFragment.this)).subscribe(new Consumer<List<LiveFolder>>() {
            @Override
            public void accept(List<LiveFolder> list) {
                // The flag is cleared before the UI updates, so another delete can be started from
                // here on.
                isDelete = false;
                adapter.clearDeleteList();
                adapter.refresh(list);
                llEmpty.setVisibility((list == null || list.size() == 0) ? View.VISIBLE : View.GONE);
                setTvRemain();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On error the flag and the selection are reset, the user is told and the list is
                // reloaded.
                LogUtils.eTag("live", "错误：" + throwable.toString());
                isDelete = false;
                adapter.clearDeleteList();
                Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                // Records removed before the failure are already gone, so reloading shows the
                // partial result.
                initData();
                setTvRemain();
            }
        });

    }

    /**
     * Each call flips isSelect, relabels the button and applies the new state to every item in the
     * adapter.
     */
    private void selectAll() {
        isSelect = !isSelect;
        buttonSelectAll.setText(isSelect ? "全不选" : "全选");

        adapter.selectAll(isSelect);
    }

    /**
     * Whether select-all is currently on; starts false.
     */
    private boolean isSelect;

    /**
     * Puts the adapter in or out of edit mode and shows the bottom delete and select bar only
     * while editing.
     */
    public void openEdit(boolean isEdit) {
        adapter.openEdit(isEdit);
        llBottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }


}
