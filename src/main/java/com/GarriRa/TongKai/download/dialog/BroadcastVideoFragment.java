/*
 * Shows the lessons of one course as a sticky-header list and lets the user download recorded
 * videos one at a time or in a multi-select batch. On each start it first fills the list from a
 * JSON copy of the lesson response kept in the key-value store, then replaces it with a fresh
 * network copy that is merged with the local download records. Downloads ask the server for video
 * addresses in batches of up to ten lesson ids and hand each address to the shared M3U8 download
 * task. The shared counter `tempSize` tracks batch requests still pending, and new downloads are
 * refused while it is above zero. EventBus string messages carrying a lesson id mark rows as
 * finished.
 */
package com.GarriRa.TongKai.download.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragment;
import com.GarriRa.TongKai.config.Temp;
import com.GarriRa.TongKai.db.CourseInfoUtils;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.db.KeyValueDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.download.adapter.WareSelectAdapter;
import com.GarriRa.TongKai.entity.AddressResponse;
import com.GarriRa.TongKai.entity.LessonInfo;
import com.GarriRa.TongKai.entity.LessonResponse;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.net.bean.IdListRequestParams;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8DownloadTask;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.DialogManger;
import com.GarriRa.TongKai.util.ToastUtils;
import com.google.gson.Gson;
import com.ixrovia.common.greenDao.entity.CourseInfo;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The row state field is read as 1 for a finished download and 0 for one in progress, and the
 * bottom badge counts the rows in state 0. While `openSelectModel` is true, the list is in
 * multi-select mode and the right-hand button starts the selected downloads instead of opening the
 * download list.
 */
public class BroadcastVideoFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llBottom)
    View llBottom;

    @BindView(R.id.tvLook)
    TextView tvLook;
    View mRoot;

    @BindView(R.id.tvNumber)
    TextView tvNumber;

    @BindView(R.id.iv)
    View iconView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    /**
     * Flipped only by `selectAll()`, which also relabels `tvLeft`, switches the adapter and
     * refreshes both counters.
     */
    private boolean openSelectModel = false;

    public BroadcastVideoFragment() {
    }

    /**
     * The id is stored under "CourseId", the same key `onCreateView` reads back, so a fragment
     * created without this factory keeps `courseId` at 0.
     */
    public static BroadcastVideoFragment newInstance(int id) {
        BroadcastVideoFragment fragment = new BroadcastVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CourseId", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views must be bound before `init()` runs, because `init` attaches the adapter to
        // `recyclerView`, and `llBottom` is hidden until one of the loads delivers data.
        View view = View.inflate(getContext(), R.layout.fragment_ware_select, null);
        mRoot = view;
        bind = ButterKnife.bind(this, view);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            courseId = bundle.getInt("CourseId");
        }
        init();
        llBottom.setVisibility(View.GONE);

        // Registered here and unregistered in `onDestroyView`, so events only reach this fragment
        // while its views exist and `adapter` is set.
        EventBus.getDefault().register(this);

        tvEmpty.setText("暂无课程");

        // Created once per view so both permission prompts in this fragment reuse the same
        // requester.
        rxPermissions = new RxPermissions(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted String to this method, so a non-numeric message fails
     * `parseInt` and is swallowed by the catch. Only the first row with a matching id is set to 1
     * (finished), and the badge and the host's space text are then recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        try {
            //表示已下载
            int lessonId = Integer.parseInt(msg);
            List<LessonInfo> list = adapter.getList();
            for (int i = 0; i < list.size(); i++) {
                LessonInfo lessonInfo = list.get(i);
                if (lessonId == lessonInfo.getId()) {
                    lessonInfo.setState(1);
                    adapter.notifyItemChanged(i);
                    setMainBottomSize();
                    setDownloadNum();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RxPermissions rxPermissions;

    /**
     * `llRight` either starts the selected downloads (select mode) or opens the downloads screen.
     * `tvLeft` toggles select mode.
     */
    @OnClick({R.id.tvLeft, R.id.llRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRight:
                if (openSelectModel) {
                    // Both storage permissions must be granted before downloading. If either check
                    // returns -1, an explanation popup is shown and the system request runs only
                    // after the user agrees. Any other non-granted result sends the user straight
                    // to the permission settings.
                    int i = PermissionChecker.checkSelfPermission(getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int readEs = PermissionChecker.checkSelfPermission(getContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (i == PackageManager.PERMISSION_GRANTED
                            && readEs == PackageManager.PERMISSION_GRANTED) {
                        startDownload();
                    } else if (i == -1 || readEs == -1) {
                        PermissionsTipPop permissionsTipPop = new PermissionsTipPop(getContext(),
                                new PermissionsTipPop.PermissionsTipPopLister() {
                                    @Override
                                    public void agress() {
                                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        // A refusal here also opens the settings page, so
                                                        // the user can grant storage access by hand.
                                                        if (aBoolean) {
                                                            startDownload();
                                                        } else {
                                                            ToastUtils.showToast("没有读写权限，不能下载", getContext());
                                                            PermissionUtil.gotoPermission(getContext());
                                                        }
                                                    }
                                                });
                                    }
                                });
                        permissionsTipPop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");
                        permissionsTipPop.show(mRoot);
                    } else {
                        PermissionUtil.gotoPermission(getContext());
                    }

                } else {
                    //查看下载
                    Intent intent = new Intent(getContext(), DownLoadAllActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvLeft:
                selectAll();
                break;
        }
    }

    /**
     * The guards run in order: empty selection, no network, batches still pending, then free
     * space. A shortfall only warns, and confirming that dialog still proceeds through `keepOn()`.
     */
    private void startDownload() {
        if (adapter.getCacheList().size() == 0) {
            Toast.makeText(getContext(), "请选择一个再来下载", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetMonitor.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "网络不可用。请打开网络，在操作~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tempSize > 0) {
            //还在批量添加下载
            Toast.makeText(getContext(), "正在批量添加下载任务", Toast.LENGTH_SHORT).show();
            return;
        }

        // The total is the sum of `getFileSize()` over the selected rows, compared with what
        // `AppUtil.getCanUseSpace()` reports, so both values must use the same unit.
        long size = getSize();
        if (size > AppUtil.getCanUseSpace()) {
            DialogManger.getInstance().showDialog(getContext(), "您的空间不足。是否继续下载", new OnSureListener() {
                @Override
                public void delete() {
                    keepOn();
                }

                @Override
                public void cancel() {

                }
            });
            return;
        }
        keepOn();
    }

    /**
     * Reached only from select mode, after the mobile-data check in `checkNet`. Only rows whose
     * source type is "video" are counted and requested, and other selected rows are dropped
     * without a request.
     */
    private void keepOn() {
        checkNet(new OnSureListener() {
            @Override
            public void delete() {
                List<LessonInfo> list = adapter.getCacheList();
                int size = 0;
                for (LessonInfo info : list) {
                    if ("video".equals(info.getSourceType())) {
                        size++;
                    }
                }
                // Splits the selection into requests of at most 10 lesson ids. With 23 selected
                // video items, size4Download is ceil(23 / 10) = 3, so the ids go out as 10, 10 and 3.
                int size4Download = (int) Math.ceil(size * 1f / 10);

                // Set before any request is sent, so each batch's callback can count down to zero
                // and dismiss the loading dialog when the last one answers.
                tempSize = size4Download;
                int current = 1;
                ArrayList<Integer> arrayList = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    LessonInfo lessonInfo = list.get(i);
                    if ("video".equals(lessonInfo.getSourceType())) {
                        //video
                        arrayList.add(lessonInfo.getId());
                        if (arrayList.size() > 0) {
                            // A batch is sent when it reaches 10 ids, or when it is the last batch
                            // and holds the remainder. With 23 videos the third batch goes out at
                            // 23 % 10 = 3 ids. With 20, both batches fill to 10 and the remainder
                            // branch is never needed.
                            if (arrayList.size() == 10
                                    || (current == size4Download && arrayList.size() == size % 10)) {
                                ArrayList<Integer> temp = new ArrayList<>(arrayList);
                                arrayList.clear();
                                current++;
                                //开始请求
                                startOneDownload(temp);
                            }
                        }
                    }
                }

                // The selection is cleared before `selectAll()` flips `openSelectModel` back to
                // false, so the list leaves select mode with nothing checked and the labels show
                // normal mode again.
                adapter.getCacheList().clear();
                selectAll();
                setDownloadNum();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Each call accounts for exactly one unit of `tempSize`, taken off on the null-course exit, on
     * a response, or on an error. `courseInfo` comes from the cached or network lesson response,
     * so it is null until one of the loads has parsed one.
     */
    private void startOneDownload(ArrayList<Integer> arrayList) {
        if (courseInfo == null) {
            tempSize--;
            ToastUtils.showToast("数据获取失败", getContext());
            return;
        }
        // The blocking loading message is shown only for full batches of ten or more. Smaller
        // requests run without it, though the callbacks still dismiss the dialog when the counter
        // hits zero.
        if (arrayList != null && arrayList.size() >= 10) {
            loadingDialog.setMsgTextWithShow("正在请求,请勿操作");
            loadingDialog.setCanceledOnTouchOutside(false);
        }


        RetrofitClient.getInstance().create(EduApi.class)
                .getVideoAddressList(new IdListRequestParams(arrayList))
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<List<AddressResponse>>>() {

                    @Override
                    public void _onNext(BaseResponse<List<AddressResponse>> listBaseResponse) {
                        if (listBaseResponse.getCode() == 200) {
                            List<AddressResponse> result = listBaseResponse.getResult();

                            if (result.size() != 0) {
                                CourseInfoUtils courseInfoUtils = new CourseInfoUtils();
                                // The course record is saved before any download starts, so the
                                // stored downloads have a course entry to belong to.
                                courseInfoUtils.insertOrReplace(courseInfo);
                                for (AddressResponse addressResponse : result) {
                                    M3U8DownloadTask downloadTask = M3U8DownloadTask.getInstance();
                                    DownLoadInfo downLoadInfo = new DownLoadInfo(
                                            addressResponse.getUrl(),
                                            String.valueOf(addressResponse.getMediaID()),
                                            addressResponse.getTitle(),
                                            String.valueOf(addressResponse.getLessonID()),
                                            String.valueOf(addressResponse.getCourseID()),
                                            addressResponse.getIsMustLearn()
                                    );
                                    // The sort index is the lesson's current position in the
                                    // adapter list, or -1 if it is not shown. `sycnSortToDB` later
                                    // recomputes it for rows stored with an index other than -1.
                                    downLoadInfo.sortIndex = getSortIndex(String.valueOf(addressResponse.getLessonID()));
                                    downloadTask.startDownload(downLoadInfo);

                                    List<LessonInfo> list = adapter.getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        LessonInfo lessonInfo = list.get(i);
                                        if (addressResponse.getLessonID() == lessonInfo.getId()) {
                                            // State 0 marks the row as downloading. The EventBus
                                            // handler later moves it to 1 when the lesson id is
                                            // posted.
                                            lessonInfo.setState(0);
                                            adapter.notifyItemChanged(i);
                                        }
                                    }
                                    setDownloadNum();
                                }
                            } else {
                                // A 200 response with an empty address list leads here, and no
                                // download is started for that batch.
                                ToastUtils.showToast("没有权限下载这些录播课", getContext());
                            }
                        } else {
                            ToastUtils.toastOnUiThreadWithSecond(listBaseResponse.getMsg(), getContext());
                        }

                        // The counter goes down whatever the server answered. The loading dialog
                        // closes only once every batch from the same `keepOn` call has reported
                        // back.
                        tempSize--;
                        if (tempSize == 0) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        tempSize--;
                        ToastUtils.toastOnUiThreadWithSecond(msg, getContext());
                        if (tempSize == 0) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Returns the index of the row whose id, as a string, equals `lessonId`, or -1 when no row
     * matches. For example, with rows of ids 7, 9, 12, "9" gives 1.
     */
    public int getSortIndex(String lessonId) {
        List<LessonInfo> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            LessonInfo lessonInfo = list.get(i);
            if (lessonId.equals(String.valueOf(lessonInfo.getId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Toggles rather than sets, so callers rely on the current mode: from `keepOn` it always
     * leaves select mode, and from `tvLeft` it switches either way.
     */
    private void selectAll() {
        openSelectModel = !openSelectModel;
        tvLeft.setText(openSelectModel ? "取消" : "全部下载");
        adapter.openSelectAll(openSelectModel);
        setDownloadNum();
        setMainBottomSize();
    }

    /**
     * Counts rows in state 0 (downloading) for the badge and hides it when that count is zero or
     * select mode is on. In select mode the right button shows the number of selected items,
     * otherwise the plain view-downloads label.
     */
    private void setDownloadNum() {
        int count = 0;
        List<LessonInfo> list = adapter.getList();
        for (LessonInfo lessonInfo : list) {
            if (lessonInfo.getState() == 0) {
                count++;
            }
        }
        tvNumber.setText(String.valueOf(count));
        tvNumber.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        if (openSelectModel) {
            tvNumber.setVisibility(View.GONE);
        }
        tvLook.setText(openSelectModel ? "确定下载(" + adapter.getCacheCount() + ")" : "查看下载");
    }

    /**
     * Sums the file sizes of the selected rows only, and returns 0 when nothing is selected.
     */
    private long getSize() {
        long sum = 0;

        List<LessonInfo> list = adapter.getCacheList();
        for (LessonInfo lessonInfo : list) {
            sum += lessonInfo.getFileSize();
        }
        return sum;
    }

    /**
     * Only a host of type `CourseDownloadDialogActivity` gets updated. In select mode it is given
     * the selected total from `getSize()`, otherwise it shows its own remaining-space text.
     */
    private void setMainBottomSize() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CourseDownloadDialogActivity) {
            CourseDownloadDialogActivity activity1 = (CourseDownloadDialogActivity) activity;
            if (!openSelectModel) {
                activity1.setTvRemain();
            } else {
                activity1.setTvRemainText(getSize());
            }
        }
    }

    WareSelectAdapter adapter;
    int courseId;

    private void init() {
        // The `true` argument and the click listener are passed to the adapter's constructor as
        // shown. Outside select mode a tap downloads that one lesson, and inside select mode the
        // tap only refreshes the counters.
        adapter = new WareSelectAdapter(getContext(), true, new WareSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final LessonInfo lessonInfo, final int position) {
                if (!openSelectModel) {
                    if (!NetMonitor.isNetworkAvailable(getContext())) {
                        Toast.makeText(getContext(), "网络不可用。请打开网络，在操作~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Shares the batch counter with `startDownload`, so a single-item download is
                    // refused while any batch is still pending.
                    if (tempSize > 0) {
                        //还在批量添加下载
                        Toast.makeText(getContext(), "正在添加下载任务", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Unlike the batch path, a space shortfall blocks here, and free space exactly
                    // equal to the file size is refused as well.
                    if (AppUtil.getCanUseSpace() <= lessonInfo.getFileSize()) {
                        Toast.makeText(getContext(), "空间不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    checkNet(new OnSureListener() {
                        @Override
                        public void delete() {
                            int i = PermissionChecker.checkSelfPermission(getContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            int readEs = PermissionChecker.checkSelfPermission(getContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (i == PackageManager.PERMISSION_GRANTED
                                    && readEs == PackageManager.PERMISSION_GRANTED) {
                                //已经有权限了
                                ArrayList<Integer> arrayList = new ArrayList<>();
                                arrayList.add(lessonInfo.getId());
                                // A single-id request counts as one batch, so the callback in
                                // `startOneDownload` brings the counter back to zero.
                                tempSize = 1;
                                startOneDownload(arrayList);
                            } else if (i == -1 || readEs == -1) {
                                PermissionsTipPop permissionsTipPop = new PermissionsTipPop(getContext(),
                                        new PermissionsTipPop.PermissionsTipPopLister() {
                                            @Override
                                            public void agress() {
                                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        .subscribe(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean aBoolean) throws Exception {
                                                                if (aBoolean) {
                                                                    //已经有权限了
                                                                    ArrayList<Integer> arrayList = new ArrayList<>();
                                                                    arrayList.add(lessonInfo.getId());
                                                                    tempSize = 1;
                                                                    startOneDownload(arrayList);
                                                                } else {
                                                                    ToastUtils.showToast("没有读写权限，不能下载", getContext());
                                                                    PermissionUtil.gotoPermission(getContext());
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                                permissionsTipPop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");
                                permissionsTipPop.show(mRoot);
                            } else {
                                PermissionUtil.gotoPermission(getContext());
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    setMainBottomSize();
                    setDownloadNum();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The decoration takes its header data from the same adapter that fills the rows.
        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
    }

    /**
     * Runs `onSureListener.delete()` at once if the mobile-data warning was confirmed earlier, or
     * if the network state is 1. For any other state a warning dialog is shown, and confirming it
     * both proceeds and sets the flag, so later calls skip the dialog.
     */
    public void checkNet(OnSureListener onSureListener) {
        int netWorkState = NetMonitor.getNetWorkState(getContext());
        if (Temp.getShowNetAgain()) {//已确认过流量提示，不再提示
            onSureListener.delete();
            return;
        }
        if (netWorkState != 1) {//网络状态不为 1 时弹出流量提示
            DialogManger.getInstance().showFlowTipDialog(getContext(),
                    new OnSureListener() {
                        @Override
                        public void delete() {
                            onSureListener.delete();
                            Temp.setIsShowNetAgain(true);
                        }

                        @Override
                        public void cancel() {
                            onSureListener.cancel();
                        }
                    });
        } else {
            onSureListener.delete();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("test", "录播课-----》start");
        // The lesson list is reloaded on every start, so returning from the downloads screen shows
        // current download states.
        getFromDB();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Loads the cached lesson response stored under `Key + courseId`, merges it with the stored
     * downloads of this course, and shows it if non-empty. The network refresh in
     * `getCourseWareList()` is then started in every case, including when the cache is missing,
     * unparsable, or the stream errors.
     */
    private void getFromDB() {
        loadingDialog.show();
        Observable.create(new ObservableOnSubscribe<List<LessonInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LessonInfo>> emitter) throws Exception {
                String s = KeyValueDaoUtils.getInstance().getValueByKey(Key + courseId);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        LessonResponse lessonResponse = new Gson().fromJson(s, LessonResponse.class);

                        courseInfo = lessonResponse.getCourseInfo();

                        List<DownLoadInfo> downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance()
                                .queryAllByCourseId2(courseId + "");

                        // `courseInfo` is set from the cache here, so a download started before
                        // the network answer still has a course to save.
                        emitter.onNext(handleData(lessonResponse, downLoadInfoDaoUtils));
                        emitter.onComplete();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty list tells the subscriber there was no usable cache. The loading dialog
                // then stays up until the network load finishes.
                emitter.onNext(new ArrayList<LessonInfo>());
                emitter.onComplete();
            }
        })
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<List<LessonInfo>>() {

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        getCourseWareList();
                    }

                    @Override
                    public void _onNext(List<LessonInfo> list) {
                        Log.e("test", "从数据库取的。" + list.size());
                        if (list.size() > 0) {
                            loadingDialog.dismiss();
                            llBottom.setVisibility(View.VISIBLE);
                            adapter.refresh(list);
                            loadingDialog.dismiss();
                            getHeight();
                            setDownloadNum();
                        }
                        getCourseWareList();
                    }
                });
    }

    /**
     * Holds a server error message from the zip function until `_onNext` shows it on the UI side
     * and clears it.
     */
    String errMsg = "";

    /**
     * Zips the current download records with the network lesson list, so states come from the
     * database at the moment of the request. On code 200 the response replaces the cached JSON and
     * `courseInfo`. Otherwise the function stores the message and emits an empty list.
     */
    private void getCourseWareList() {
        EduApi eduApi = RetrofitClient.getInstance().create(EduApi.class);

        Observable.zip(Observable.create(new ObservableOnSubscribe<List<DownLoadInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<DownLoadInfo>> emitter) throws Exception {
                        List<DownLoadInfo> currentList = DownLoadInfoDaoUtils.getInstance()
                                .queryAllByCourseId2(courseId + "");
                        emitter.onNext(currentList);
                        emitter.onComplete();
                    }
                }),
                eduApi.getLessonList(courseId),

                new BiFunction<List<DownLoadInfo>, BaseResponse<LessonResponse>, List<LessonInfo>>() {
                    @Override
                    public List<LessonInfo> apply(List<DownLoadInfo> list,
                                                  BaseResponse<LessonResponse> lessonResponseBaseResponse) throws Exception {
                        if (lessonResponseBaseResponse.getCode() == 200) {
                            LessonResponse lessonResponse = lessonResponseBaseResponse.getResult();

                            courseInfo = lessonResponse.getCourseInfo();

                            KeyValueDaoUtils.getInstance().saveValueByKey(Key + courseId,
                                    new Gson().toJson(lessonResponse));

                            return handleData(lessonResponse, list);
                        } else {
                            errMsg = lessonResponseBaseResponse.getMsg();
                        }

                        return new ArrayList<>();
                    }
                }
        )
                .compose(RxSchedulersUtils.applySchedulers(BroadcastVideoFragment.this))
                .subscribe(new RxSubscriber<List<LessonInfo>>() {

                    @Override
                    public void _onError(String s, boolean isNetError) {
                        loadingDialog.dismiss();
                        // The retry dialog appears only when nothing is on screen, so a failed
                        // refresh over a cached list stays silent.
                        if (adapter.getList().size() == 0) {
                            showAgain(s);
                        }
                    }

                    @Override
                    public void _onNext(List<LessonInfo> wareGroupBeans) {
                        llBottom.setVisibility(View.VISIBLE);
                        // An empty result keeps whatever the cache put on screen instead of
                        // clearing the list.
                        if (wareGroupBeans.size() > 0) {
                            adapter.refresh(wareGroupBeans);
                        }
                        loadingDialog.dismiss();
                        getHeight();
                        setDownloadNum();

                        // Sort indexes are written back only after `adapter.refresh`, because
                        // `getSortIndex` reads positions from the adapter list.
                        sycnSortToDB(wareGroupBeans);

                        if (!TextUtils.isEmpty(errMsg)) {
                            Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                            errMsg = "";
                        }
                    }
                });
    }

    /**
     * Changes the lesson list in place and returns it. Each lesson is matched against every
     * download record by id string, and a later matching record overwrites an earlier one's state.
     * Rows without a record keep the state they had.
     */
    private List<LessonInfo> handleData(LessonResponse lessonResponse, List<DownLoadInfo> downLoadInfoList) {
        List<LessonInfo> lessonInfoList = lessonResponse.getLessonList();
        for (LessonInfo info : lessonInfoList) {
            for (DownLoadInfo downLoadInfo : downLoadInfoList) {
                if (String.valueOf(info.getId()).equals(downLoadInfo.getLessonId())) {
                    //1 已下载完成，0 下载中
                    info.setState(downLoadInfo.isDownloadFinish ? 1 : 0);
                }
            }
        }

        // Every non-chapter row gets the title of the nearest chapter row at or above it. Rows
        // before the first chapter get null. For example, [chapter A, L1, L2, chapter B, L3] gives
        // L1 and L2 "A" and L3 "B".
        for (int i = lessonInfoList.size() - 1; i >= 0; i--) {
            LessonInfo lessonInfo = lessonInfoList.get(i);
            if (!"chapter".equals(lessonInfo.getLessonType())) {
                lessonInfo.setChapterTitle(getChapter(lessonInfoList, i));
            }
        }

        // Chapter rows are removed only after the titles are copied. Walking backwards keeps the
        // remaining indexes valid while removing, so the example above ends as [L1, L2, L3].
        for (int i = lessonInfoList.size() - 1; i >= 0; i--) {
            LessonInfo info = lessonInfoList.get(i);
            if ("chapter".equals(info.getLessonType())) {
                lessonInfoList.remove(i);
            }
        }
        return lessonInfoList;
    }

    /**
     * The number of address-list requests still awaiting an answer. It is above zero while
     * downloads are being added, which blocks new download attempts.
     */
    int tempSize = 0;

    /**
     * Confirming retries only the network load, not the cache read in `getFromDB()`.
     */
    public void showAgain(String msg) {
        DialogManger.getInstance().showDialog(getContext(), "出错了：" + msg + "\n是否重试", new OnSureListener() {
            @Override
            public void delete() {
                getCourseWareList();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private CourseInfo courseInfo;

    /**
     * Recomputes `sortIndex` from the current adapter order for every stored download of this
     * course whose index is not -1. Records stored with -1 are skipped, and a lesson no longer in
     * the list gets -1 written. Results and errors are ignored.
     */
    public void sycnSortToDB(List<LessonInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                List<DownLoadInfo> downLoadInfoList = DownLoadInfoDaoUtils.getInstance().queryAllByCourseId2(courseId + "");
                if (downLoadInfoList != null) {
                    if (downLoadInfoList.size() > 0) {
                        for (DownLoadInfo downLoadInfo : downLoadInfoList) {
                            if (downLoadInfo.sortIndex == -1) {
                                continue;
                            } else {
                                int index = getSortIndex(downLoadInfo.lessonId);
                                downLoadInfo.sortIndex = index;
                                DownLoadInfoDaoUtils.getInstance().updateInfo(downLoadInfo);
                            }
                        }
                    }
                }
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {

                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {

                    }
                });
    }

    /**
     * Scans from `position` back to index 0 and returns the first chapter title found. The size
     * check skips positions past the end of the list instead of throwing.
     */
    private String getChapter(List<LessonInfo> mList, int position) {
        String str = null;
        for (int i = position; i >= 0; i--) {
            if (i < mList.size()) {
                LessonInfo info = mList.get(i);
                if ("chapter".equals(info.getLessonType())) {
                    str = info.getTitle();
                    break;
                }
            }
        }
        return str;
    }

    /**
     * Posted to the view queue so it runs after layout, when the parent's `getLeft()` has a real
     * value. It places the badge 10dp right of that left edge and 4dp down. The casts assume `iv`
     * sits in a LinearLayout and `tvNumber` in a RelativeLayout.
     */
    private void getHeight() {
        iconView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = (LinearLayout) iconView.getParent();
                int left = layout.getLeft();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNumber.getLayoutParams();
                layoutParams.setMargins(left + AppUtil.dp2px(getContext(), 10), AppUtil.dp2px(getContext(), 4), 0, 0);
                tvNumber.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Prefix of the key-value cache key, so course 42 is stored under "BroadcastVideoFragment42".
     */
    public final String Key = "BroadcastVideoFragment";
}
