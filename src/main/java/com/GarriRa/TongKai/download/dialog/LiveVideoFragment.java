/*
 * Lists a course's live replay lessons and lets the user cache them, either one per tap or as a
 * multi-selected batch. Each time the fragment starts, getCourseWareList zips a local database
 * query with the replay API call and marks each lesson with a state of 0, 1 or -1 before handing
 * the list to the adapter. A download on platform 2 goes straight to BjyDownloadManager. Other
 * platforms first call appEnterLiveRoom, then HttpUtils.sendPost to obtain a URL, then
 * HttpUtils.startDownLoad. Each started download is written to the database by insertLiveCourse.
 * EventBus messages later switch matching rows to state 1, and every change refreshes the count
 * badge and the host activity's remaining-space text.
 */
package com.GarriRa.TongKai.download.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.GarriRa.TongKai.db.LiveDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.download.adapter.LiveSelectAdapter;
import com.GarriRa.TongKai.entity.AppEnterLiveRoomResponse;
import com.GarriRa.TongKai.entity.LessonInfo;
import com.GarriRa.TongKai.entity.LiveInfo;
import com.GarriRa.TongKai.entity.LiveResponse;
import com.GarriRa.TongKai.entity.ReplayJsonParams;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.DialogManger;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.livemodule.download.HttpUtils;
import com.bokecc.livemodule.download.TasksManager;
import com.bokecc.livemodule.interf.OnGetHttpDataListener;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.ixrovia.common.entity.EventBjyMessage;
import com.ixrovia.common.entity.EventMessage;
import com.ixrovia.common.entity.LiveCourseInfo;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//缓存课件或录播课程
public class LiveVideoFragment extends BaseFragment {

    /**
     * Anchor for getHeight: its parent's left edge decides where the tvNumber badge is placed.
     */
    @BindView(R.id.iv)
    View iconView;
    @BindView(R.id.llRight)
    View llRight;
    /**
     * Badge with the number of state-0 lessons; setDownloadNum hides it when the number is zero
     * and whenever select mode is on.
     */
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    /**
     * Label of llRight: "查看下载" outside select mode, and "确定下载" with the selected count inside it.
     */
    @BindView(R.id.tvLook)
    TextView tvLook;

    /**
     * Toggles select mode through selectAll; its text switches between "全部下载" and "取消".
     */
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    /**
     * Holds the lesson list (getList) and the selected subset (getCacheList), which the event
     * handlers, startDownload and setDownloadNum all read.
     */
    LiveSelectAdapter adapter;
    /**
     * Makes startDownload refuse a second batch while one is running. It is set and cleared inside
     * the same delete() callback, around the loop that starts the tasks.
     */
    boolean isStartAllDown;

    View mRoot;

    /**
     * Read from the "CourseId" argument; it stays 0 when the fragment has no arguments. It keys
     * both the database queries and the replay request.
     */
    int courseId;

    /**
     * Created in onCreateView, and shared by the batch path and the single-tap permission path.
     */
    RxPermissions rxPermissions;

    /**
     * Hidden in onCreateView and shown only once the loaded list is non-empty.
     */
    @BindView(R.id.llBottom)
    View llBottom;

    /**
     * Given its adapter and a vertical LinearLayoutManager in init.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Its text is set in onCreateView; it sits inside llEmpty, which is shown when the loaded list
     * is empty.
     */
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.llEmpty)
    View llEmpty;

    /**
     * Stores courseId under the same "CourseId" key that onCreateView reads back.
     */
    public static LiveVideoFragment newInstance(int courseId) {
        LiveVideoFragment fragment = new LiveVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CourseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container argument is not used for layout params.
        View view = View.inflate(getContext(), R.layout.fragment_ware_select, null);
        mRoot = view;
        bind = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null)
            courseId = bundle.getInt("CourseId");
        // Must run after ButterKnife.bind because it uses recyclerView; it also creates the
        // adapter that the EventBus handlers rely on.
        init();
        llBottom.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        tvEmpty.setText("暂无更多直播回放");
        rxPermissions = new RxPermissions(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventBJYMessage) {
        // Looks up the database record for the event's ccId, then finds the first list row whose
        // numeric mediaId, turned into a string, equals the record's mediaId. That row is set to
        // state 1 and its index is emitted; -1 is emitted when there is no record or no matching
        // row.
        final int ccId = eventBJYMessage.getCcId();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                LiveFolderInfo liveFolderInfo = LiveDaoUtils.getInstance().getInfoByCCId(ccId);
                if (liveFolderInfo != null) {
                    List<LiveInfo> list = adapter.getList();
                    LiveInfo info;
                    for (int i = 0; i < list.size(); i++) {
                        info = list.get(i);
                        if (liveFolderInfo.getMediaId().equals(String.valueOf(info.getMediaId()))) {
                            info.setState(1);
                            emitter.onNext(i);
                            emitter.onComplete();
                            return;
                        }
                    }
                }
                emitter.onNext(-1);
                emitter.onComplete();
            }
        }).compose(RxSchedulersUtils.applySchedulers(LiveVideoFragment.this))
                .subscribe(new RxSubscriber<Integer>() {
            @Override
            public void _onNext(Integer integer) {
                // -1 skips the row redraw, but the badge and the remaining-space text are
                // refreshed in every case.
                if (integer != -1)
                    adapter.notifyItemChanged(integer);
                setDownloadNum();
                setMainBottomSize();
            }

            // Errors are dropped; the row simply keeps its old state.
            @Override
            public void _onError(String s, boolean b) {

            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBjyMessage eventBJYMessage) {
        // Same flow as the EventMessage handler, except the match is made on roomId, with no
        // database lookup. It sets the first matching row to state 1.
        final String roomId = eventBJYMessage.getRoomId();
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            List<LiveInfo> list = adapter.getList();
            LiveInfo info;
            for (int i = 0; i < list.size(); i++) {
                info = list.get(i);
                if (roomId.equals(String.valueOf(info.getRoomId()))) {
                    info.setState(1);
                    emitter.onNext(i);
                    emitter.onComplete();
                    return;
                }
            }
            emitter.onNext(-1);
            emitter.onComplete();
        }).compose(RxSchedulersUtils.applySchedulers(LiveVideoFragment.this))
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void _onNext(Integer integer) {
                        if (integer != -1)
                            adapter.notifyItemChanged(integer);
                        setDownloadNum();
                        setMainBottomSize();
                    }

                    @Override
                    public void _onError(String s, boolean b) {

                    }
                });
    }

    /**
     * Refreshes the remaining-space text only when the host is a CourseDownloadDialogActivity; any
     * other host is left untouched.
     */
    private void setMainBottomSize() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CourseDownloadDialogActivity) {
            CourseDownloadDialogActivity mainActivity = (CourseDownloadDialogActivity) activity;
            mainActivity.setTvRemain();
        }
    }

    /**
     * Runs after the next layout pass so that the parent's left is already measured. The badge
     * margin is the parent's left + 10dp, with a top margin of 4dp. For example, a parent left of
     * 120px at density 2 gives a margin of 120 + 20 = 140px. The casts require the icon's parent
     * to be a LinearLayout and tvNumber to sit in a RelativeLayout.
     */
    private void getHeight() {
        iconView.post(new Runnable() {
            @Override
            public void run() {
                // ll的左边距
                LinearLayout parent = (LinearLayout) iconView.getParent();
                int left = parent.getLeft();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNumber.getLayoutParams();
                layoutParams.setMargins(left + AppUtil.dp2px(getContext(), 10.0F), AppUtil.dp2px(getContext(), 4.0F), 0, 0);
                tvNumber.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * In select mode, llRight starts the batch download once storage permission is held; outside
     * it, llRight opens DownLoadAllActivity. tvLeft toggles select mode.
     */
    @OnClick({R.id.llRight, R.id.tvLeft})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.llRight:
                if (openSelectModel) {
                    int i = PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int j = PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The download starts at once only when both read and write storage are
                    // granted. If either is denied, an explanation popup appears, and agreeing to
                    // it triggers the runtime request.
                    if (i == PackageManager.PERMISSION_GRANTED && j == PackageManager.PERMISSION_GRANTED) {
                        startDownload();
                    } else if (i == PackageManager.PERMISSION_DENIED || j == PackageManager.PERMISSION_DENIED) {

                        PermissionsTipPop pop = new PermissionsTipPop(getContext(),
                                new PermissionsTipPop.PermissionsTipPopLister() {
                                    @Override
                                    public void agress() {
                                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        // A refusal sends the user to the app's permission
                                                        // settings instead of retrying.
                                                        if (aBoolean)
                                                            startDownload();
                                                        else {
                                                            ToastUtils.showShort("没有读写权限，不能下载");
                                                            PermissionUtil.gotoPermission(requireContext());
                                                        }
                                                    }
                                                });
                                    }
                                });
                        pop.setPermissionsInfo("缓存视频至手机本地",
                                "读写设备上的照片及文件",
                                "将用于 直播课程、录播课程的视频缓存");
                        pop.show(mRoot);
                    } else {
                        // Reached when neither result is GRANTED and neither is DENIED
                        // (PermissionChecker can also report an app-op denial); it goes straight
                        // to the settings.
                        PermissionUtil.gotoPermission(requireContext());
                    }
                } else {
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
     * Select mode flag. It decides what llRight and item taps do, and how setDownloadNum labels
     * the views.
     */
    private boolean openSelectModel = false;

    private void startDownload() {
        // Copies the selection, because the adapter's own selection list is cleared after the
        // tasks start. The checks run in order: empty selection, no network, a batch already
        // running; each stops with a toast.
        final List<LiveInfo> cacheList = new ArrayList<>(adapter.getCacheList());
        if (cacheList.size() == 0) {
            Toast.makeText(getContext(), "请选择一个再来下载", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetMonitor.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "网络不可用。请打开网络，在操作~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isStartAllDown) {
            Toast.makeText(getContext(), "正在批量添加下载任务", Toast.LENGTH_SHORT).show();
            return;
        }
        // The tasks start only once checkNet's network-type prompt is confirmed (or skipped);
        // cancelling leaves the selection as it was.
        checkNet(new OnSureListener() {
            @Override
            public void delete() {
                isStartAllDown = true;
                for (int i = 0; i < cacheList.size(); i++) {
                    LiveInfo info = cacheList.get(i);
                    startOneDownload(info);
                }
                // The selection is cleared after every task has been started, not before, so the
                // loop works on the copied list.
                adapter.getCacheList().clear();
                adapter.notifyDataSetChanged();
                isStartAllDown = false;
                // openSelectModel is true on this path, so this toggle leaves select mode and
                // restores the "全部下载" label.
                selectAll();
                setDownloadNum();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Platform 2 needs both roomId and recordToken; it marks the row state 0 at once and records
     * it with ccId 0. Every other platform resolves a URL asynchronously and marks the row only in
     * HttpUtils' success callback, using the ccId returned there.
     */
    private void startOneDownload(final LiveInfo info) {
        if (info.getLivePlatform() == 2) {
            String title = info.getLessonTitle();
            if (StringUtils.isEmpty(info.getRoomId())
                    || StringUtils.isEmpty(info.getRecordToken())) {
                ToastUtils.showShort(info.getLessonTitle() + "数据错误");
                return;
            }
            // The state is set before the manager call, so the badge and row reflect the queued
            // download right away.
            info.setState(0);
            adapter.notifyDataSetChanged();
            BjyDownloadManager.Companion.get()
                    .startPlaybackDownloadTask(title, info.getRoomId(), 0L, info.getRecordToken(), "");
            insertLiveCourse(0, info);
        } else {
            // Asks the server for room data by mediaId, then turns a 200 result into a URL lookup
            // through getCCInfo.
            RetrofitClient.getInstance().create(EduApi.class)
                    .appEnterLiveRoom(info.getMediaId())
                    .compose(RxSchedulersUtils.applyIOSchedulers(this))
                    .doOnNext(new Consumer<BaseResponse<AppEnterLiveRoomResponse>>() {
                        @Override
                        public void accept(BaseResponse<AppEnterLiveRoomResponse>
                                                       appEnterLiveRoomResponseBaseResponse) throws Exception {
                        }
                    })
                    .flatMap(new Function<BaseResponse<AppEnterLiveRoomResponse>,
                            ObservableSource<LessonInfo>>() {

                        @Override
                        public ObservableSource<LessonInfo> apply
                                (BaseResponse<AppEnterLiveRoomResponse> appEnterLiveRoomResponseBaseResponse)
                                throws Exception {
                            // On any other code the message is toasted and null is returned.
                            // RxJava 2 turns a null ObservableSource from flatMap into an error,
                            // which lands in _onError below.
                            if (appEnterLiveRoomResponseBaseResponse.getCode() == 200) {
                                AppEnterLiveRoomResponse result
                                        = appEnterLiveRoomResponseBaseResponse.getResult();
                                return getCCInfo(result);
                            } else {
                                ToastUtils.showShort(appEnterLiveRoomResponseBaseResponse.getMsg());
                                return null;
                            }
                        }
                    }).compose(RxSchedulersUtils.applySchedulers(this))
                    .subscribe(new RxSubscriber<LessonInfo>() {
                        @Override
                        public void _onNext(LessonInfo lessonInfo) {
                            // getCCInfo's error path emits a LessonInfo with a null URL, so this
                            // check is where a failed lookup is caught.
                            if (TextUtils.isEmpty(lessonInfo.getUrl())) {
                                ToastUtils.showShort("获取下载地址失败，请重新尝试");
                                return;
                            }
                            HttpUtils.startDownLoad(lessonInfo.getUrl(),
                                    lessonInfo.getTitle(), new HttpUtils.OnCCListener() {
                                        @Override
                                        public void success(int ccId, int id) {
                                            // The row is marked and the database record is written
                                            // only after HttpUtils reports success with a ccId.
                                            info.setState(0);
                                            adapter.notifyDataSetChanged();
                                            insertLiveCourse(ccId, info);
                                            setDownloadNum();
                                        }

                                        @Override
                                        public void show(String info, boolean isFirst) {

                                        }
                                    });
                        }

                        @Override
                        public void _onError(String s, boolean b) {
                            // The toast is shown only when the flag passed by RxSubscriber is
                            // true; otherwise the failure is silent.
                            if (b) {
                                ToastUtils.showShort("获取下载地址失败，请重新尝试");
                            }
                        }
                    });
        }
    }

    /**
     * Wraps HttpUtils.sendPost's callback in an Observable that emits exactly one LessonInfo and
     * then completes. On failure it emits a LessonInfo with a null title and URL, never onError,
     * so callers must check the URL.
     */
    private Observable<LessonInfo> getCCInfo(AppEnterLiveRoomResponse result) {
        return Observable.create(new ObservableOnSubscribe<LessonInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<LessonInfo> observableEmitter) throws Exception {
                HttpUtils.sendPost(result.getRecordId(), result.getCcId(), new OnGetHttpDataListener() {
                    @Override
                    public void onError(String msg) {
                        LessonInfo lessonInfo = new LessonInfo();
                        lessonInfo.setTitle(null);
                        lessonInfo.setUrl(null);
                        observableEmitter.onNext(lessonInfo);
                        observableEmitter.onComplete();
                    }

                    @Override
                    public void onSuccess(String strUrl, String title) {
                        LessonInfo lessonInfo = new LessonInfo();
                        lessonInfo.setTitle(title);
                        lessonInfo.setUrl(strUrl);
                        observableEmitter.onNext(lessonInfo);
                        observableEmitter.onComplete();
                    }
                });
            }
        });
    }


    /**
     * Outside select mode, a tap downloads that single lesson after the network, network-type and
     * permission checks; unlike the batch path, checkNet runs before the permission check. In
     * select mode the adapter handles the selection, and only the labels are refreshed here.
     */
    LiveSelectAdapter.OnItemClickListener listener = new LiveSelectAdapter.OnItemClickListener() {
        @Override
        public void onClick(LiveInfo info, int position) {
            if (!openSelectModel) {
                if (!NetMonitor.isNetworkAvailable(getContext())) {
                    Toast.makeText(getContext(), "网络不可用。请打开网络，在操作~", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkNet(new OnSureListener() {
                    @Override
                    public void delete() {
                        int i = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int j = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        // Same grant/deny/other split as the batch path in onClick, but ending in
                        // startOneDownload for just the tapped lesson.
                        if (i == PermissionChecker.PERMISSION_GRANTED && j == PermissionChecker.PERMISSION_GRANTED) {
                            startOneDownload(info);
                        } else if (i == PermissionChecker.PERMISSION_DENIED || j == PermissionChecker.PERMISSION_DENIED) {
                            PermissionsTipPop pop = new PermissionsTipPop(getContext(),
                                    new PermissionsTipPop.PermissionsTipPopLister() {
                                        @Override
                                        public void agress() {
                                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                                    .subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean aBoolean) throws Exception {
                                                            if (aBoolean)
                                                                startOneDownload(info);
                                                            else {
                                                                ToastUtils.showShort("没有读写权限，不能下载");
                                                                PermissionUtil.gotoPermission(getContext());
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                            pop.setPermissionsInfo("缓存视频至手机本地",
                                    "读写设备上的照片及文件",
                                    "将用于 直播课程、录播课程的视频缓存");
                            pop.show(mRoot);
                        } else {
                            PermissionUtil.gotoPermission(getContext());
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                setDownloadNum();
            }
        }
    };


    /**
     * Each call flips select mode, tells the adapter, and relabels both buttons; a second tap on
     * tvLeft therefore cancels.
     */
    private void selectAll() {
        openSelectModel = !openSelectModel;
        adapter.openSelectAll(openSelectModel);
        tvLeft.setText(openSelectModel ? "取消" : "全部下载");
        setDownloadNum();
    }

    /**
     * The badge counts rows in state 0. For rows with states 0, 1, 0 it shows "2". In select mode
     * the badge is hidden, and tvLook reads "确定下载(2)" with two rows selected, or "确定下载" with none.
     */
    private void setDownloadNum() {
        int number = 0;
        List<LiveInfo> liveInfos = adapter.getList();
        for (LiveInfo info : liveInfos) {
            if (info.getState() == 0)
                number++;
        }
        tvNumber.setText(String.valueOf(number));
        tvNumber.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
        if (openSelectModel) tvNumber.setVisibility(View.GONE);
        tvLook.setText(openSelectModel ? adapter.getCacheCount() == 0 ? "确定下载" : "确定下载(" + adapter.getCacheCount() + ")" : "查看下载");
    }

    private void init() {
        // The adapter gets listener, so item taps reach the single-download logic.
        adapter = new LiveSelectAdapter(getContext(), listener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Shown here and dismissed in both callbacks of getCourseWareList.
        loadingDialog.show();
    }

    /**
     * Once Temp's flag is set, the action runs with no prompt on any network type. Otherwise a
     * NetMonitor state other than 1 shows the flow tip dialog first, and a state of 1 runs the
     * action directly.
     */
    public void checkNet(OnSureListener listener) {
        int i = NetMonitor.getNetWorkState(getContext());
        boolean isShowAgain = Temp.getShowNetAgain();//为true时不用弹出网络切换的提示
        if (isShowAgain) {//不用弹出
            listener.delete();
            return;
        }
        if (i != 1) {
            DialogManger.getInstance().showFlowTipDialog(getContext(), new OnSureListener() {
                @Override
                public void delete() {
                    // The action runs before the flag is saved; from then on, checkNet never shows
                    // the dialog again.
                    listener.delete();
                    Temp.setIsShowNetAgain(true);//true表示不在弹出提示
                }

                @Override
                public void cancel() {
                    listener.cancel();
                }
            });
        } else {
            listener.delete();
        }
    }

    /**
     * The list is reloaded on every start, so returning from DownLoadAllActivity shows current
     * states.
     */
    @Override
    public void onStart() {
        super.onStart();
        getCourseWareList();
    }


    private void getCourseWareList() {
        // Cleared first, so a message from an earlier failed load is not shown again.
        errMsg = "";

        EduApi api = RetrofitClient.getInstance().create(EduApi.class);
        // zip waits for both sources: the course's download rows from the database and the replay
        // response from the API, which is subscribed on the executor from RxSchedulersUtils.
        Observable
                .zip(
                        Observable.create(new ObservableOnSubscribe<List<LiveFolderInfo>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<LiveFolderInfo>> emitter) throws Exception {
                                List<LiveFolderInfo> list = LiveDaoUtils.getInstance().getDownloadListByCourseId(courseId);
                                emitter.onNext(list);
                                emitter.onComplete();
                            }
                        }),
                        api.replayLiveWithCount(new ReplayJsonParams(courseId)).subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor())),
                        new BiFunction<List<LiveFolderInfo>, BaseResponse<LiveResponse>,
                                List<LiveInfo>>() {
                            @Override
                            public List<LiveInfo> apply(List<LiveFolderInfo> liveFolderInfos,
                                                        BaseResponse<LiveResponse> liveMaterialBaseResponse)
                                    throws Exception {
                                // On a code other than 200, the server message is kept in errMsg
                                // and an empty list is returned, so the empty view shows followed
                                // by a toast.
                                if (liveMaterialBaseResponse.getCode() == 200) {
                                    List<LiveInfo> net_materialList = liveMaterialBaseResponse
                                            .getResult().getResult();
                                    //标记本地下载列表中的课程
                                    for (LiveFolderInfo info : liveFolderInfos) {
                                        for (LiveInfo net_materialInfo : net_materialList) {//网络下来的
                                            if (String.valueOf(net_materialInfo.getMediaId()).equals(info.getMediaId())) {
                                                net_materialInfo.setState(0);
                                                if (net_materialInfo.getLivePlatform() == 1)
                                                    net_materialInfo.ccId = info.getCcId();
                                                break;
                                            }
                                        }
                                    }

                                    //标记本地课程记录中的课程
                                    List<LiveFolderInfo> downloadList = LiveDaoUtils.getInstance().getLiveFolderInfoListByCourseId(String.valueOf(courseId));
                                    if (downloadList != null) {
                                        for (LiveFolderInfo info : downloadList) {
                                            for (LiveInfo net_materialInfo : net_materialList) {
                                                if (String.valueOf(net_materialInfo.getMediaId()).equals(info.getMediaId())) {
                                                    net_materialInfo.setState(1);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    //标记意外停止的课程
                                    for (LiveInfo info : net_materialList) {
                                        if (info.getState() == 0) {
                                            if (info.getLivePlatform() == 1) {
                                                if (TasksManager.getImpl().getById(info.ccId) == null)
                                                    info.setState(-1);
                                            } else if (info.getLivePlatform() == 2) {
                                            }
                                        }
                                    }

                                    return net_materialList;
                                } else {
                                    errMsg = liveMaterialBaseResponse.getMsg();
                                    return new ArrayList<>();
                                }
                            }
                        }).compose(RxSchedulersUtils.<List<LiveInfo>>applySchedulers(this))
                .subscribe(new RxSubscriber<List<LiveInfo>>() {
                    @Override
                    public void _onNext(List<LiveInfo> materialList) {
                        // With an empty list the adapter keeps whatever it already held; only the
                        // bottom bar and empty view switch.
                        llBottom.setVisibility(materialList.size() > 0 ? View.VISIBLE : View.GONE);
                        llEmpty.setVisibility(materialList.size() > 0 ? View.GONE : View.VISIBLE);
                        if (materialList.size() > 0) {
                            adapter.refresh(materialList);
                        }
                        loadingDialog.dismiss();
                        setDownloadNum();
                        // Badge placement is computed only after data arrives, once the views are
                        // laid out.
                        getHeight();
                        if (!TextUtils.isEmpty(errMsg)) {
                            Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String s, boolean b) {
                        // Any stream error dismisses the loader and offers a retry dialog carrying
                        // the error text.
                        loadingDialog.dismiss();
                        showAgain(s);
                    }
                });
    }

    /**
     * Written in the zip function and read in _onNext to show the server's failure message after
     * the empty list is displayed.
     */
    String errMsg = "";

    /**
     * Confirming the dialog reruns the whole zip load; cancelling leaves the screen as it is.
     */
    public void showAgain(String s) {
        DialogManger.getInstance().showDialog(getContext(), "出错了：" + s + "\n是否重试",
                new OnSureListener() {
                    @Override
                    public void delete() {
                        getCourseWareList();
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }


    /**
     * Copies the lesson's fields plus this fragment's courseId into a LiveCourseInfo and adds it
     * through LiveDaoUtils. Platform 2 passes ccId 0; other platforms pass the ccId from
     * HttpUtils' success callback.
     */
    private void insertLiveCourse(int ccId, LiveInfo mInfo) {
        LiveCourseInfo info = new LiveCourseInfo();
        info.setCcId(ccId);
        info.setRoomId(mInfo.getRoomId());
        info.setLivePlatform(mInfo.getLivePlatform());
        info.setCourseId(courseId);
        info.setLessonIndex(mInfo.getNumber());
        info.setCourseImg(mInfo.getPicture());
        info.setCourseName(mInfo.getTitle());
        info.setEndTime(mInfo.getEnd_time());
        info.setStartTime(mInfo.getStart_time(false));
        info.setMediaId(String.valueOf(mInfo.getMediaId()));
        info.setTeacherName(mInfo.getNickname());
        info.setIsMustLearn(mInfo.getIsMustLearn());
        info.setCourseIsMustLearn(mInfo.getCourseIsMustLearn());
        LiveDaoUtils.getInstance().addRecord(info);
    }

}
