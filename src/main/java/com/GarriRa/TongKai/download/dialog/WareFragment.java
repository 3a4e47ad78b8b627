/*
 * Shows a course's lessons that have downloadable courseware and queues their downloads, either
 * one at a time by tapping a row or in a batch through a selection mode. Each onStart first
 * rebuilds the list from lesson and ware JSON cached in the key-value store, then refreshes it
 * from the network; both paths go through handleData, which merges lessons, wares and local
 * download records. Downloads pass through a storage-permission gate, then getCourseInfoFromNet
 * resolves the course title and picture before startOneDownload fetches ware details and starts
 * tasks. The adapter's list, its selection cache, openSelectModel and courseInfo are shared by
 * every path, and EventBus events mark finished lessons.
 */
package com.GarriRa.TongKai.download.dialog;

import android.Manifest;
import android.content.Intent;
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

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragment;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.KeyValueDaoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.download.adapter.WareSelectAdapter;
import com.GarriRa.TongKai.entity.LessonInfo;
import com.GarriRa.TongKai.entity.LessonResponse;
import com.GarriRa.TongKai.entity.WareInfo;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.net.bean.CourseSampleInfo;
import com.GarriRa.TongKai.net.bean.IdListRequestParams;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.DialogManger;
import com.GarriRa.TongKai.util.ToastUtils;
import com.bokecc.livemodule.download.TasksManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovia.common.greenDao.entity.CourseInfo;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.permission.PermissionsTipPop;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WareFragment extends BaseFragment {

    /**
     * Root of the inflated layout, kept as the anchor view for the permission explanation pop-up.
     */
    View mRoot;

    /**
     * The course id goes into the arguments under "CourseId", which is the key onCreateView reads
     * back.
     */
    public static WareFragment newInstance(int type, int courseId) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("CourseId", courseId);
        WareFragment fragment = new WareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvNumber)
    TextView tvNumber;

    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.llBottom)
    View llBottom;

    @BindView(R.id.iv)
    View iconView;

    @BindView(R.id.tvLook)
    TextView tvLook;

    /**
     * tvLeft toggles selection mode. llRight confirms a batch download while selecting, and
     * otherwise opens the full download list screen.
     */
    @OnClick({R.id.tvLeft, R.id.llRight})
    public void onClick(View v) {
        switch (v.getId()) {
            //缓存选择
            case R.id.tvLeft:
                selectAll();
                break;
            //缓存确定
            case R.id.llRight:
                if (openSelectModel) {
                    int write = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int read = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    // PermissionChecker can return granted, denied or denied-by-app-op. Both
                    // granted starts the download at once. If neither result is a plain denial but
                    // they are not both granted, an app-op denial is involved, so the user is sent
                    // to the settings page. Any plain denial falls through to the explanation
                    // pop-up and a runtime request.
                    if (write == PermissionChecker.PERMISSION_GRANTED && read == PermissionChecker.PERMISSION_GRANTED) {
                        startDownload();
                    } else if (write != PermissionChecker.PERMISSION_DENIED && read != PermissionChecker.PERMISSION_DENIED) {
                        PermissionUtil.gotoPermission(getContext());
                    } else {
                        PermissionsTipPop permissionsTipPop = new PermissionsTipPop(getContext(), new PermissionsTipPop.PermissionsTipPopLister() {
                            @Override
                            public void agress() {
                                // RxPermissions emits a single Boolean for the combined request,
                                // and it is true only when both storage permissions are granted.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new io.reactivex.functions.Consumer<Boolean>() {

                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            startDownload();
                                        } else {
                                            ToastUtils.showToast("没有读写权限，不能下载", getContext());
                                            PermissionUtil.gotoPermission(getContext());
                                        }
                                    }
                                });
                            }
                        });
                        permissionsTipPop.setPermissionsInfo("缓存视频至手机本地",
                                "读写设备上的照片及文件",
                                "将用于 直播课程、录播课程的视频缓存");
                        permissionsTipPop.show(mRoot);
                    }
                } else {
                    startActivity(new Intent(getContext(), DownLoadAllActivity.class));
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. It finds the first row whose ware lessonID matches the event's
     * lessonId, sets its state to 1 and refreshes that row, the badge and the bottom size text. It
     * returns after the first match, so any later row with the same lesson id is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWareMessageEvent(CourseWareModel msg) {
        List<LessonInfo> lists = adapter.getList();
        for (int i = 0; i < lists.size(); i++) {
            LessonInfo info = lists.get(i);
            WareInfo wareInfo = info.getWareInfo();
            if (wareInfo != null) {
                if (wareInfo.getLessonID() == msg.getLessonId()) {
                    info.setState(1);
                    adapter.notifyItemChanged(i);
                    setDownloadNum();
                    setMainBottomSize();
                    return;
                }
            }
        }
    }


    /**
     * Set to true only while startDownload builds its id list and cleared again before the network
     * calls begin. It therefore blocks re-entry only during that loop.
     */
    boolean isStartAllDown;
    /**
     * Created in onCreateView for this fragment and used by both permission-request callbacks.
     */
    RxPermissions rxPermissions;
    /**
     * Turns the current selection into ware ids, marks those rows as pending, clears the selection
     * and hands the ids to getCourseInfoFromNet. It is reached only from the confirm button in
     * selection mode, so the closing selectAll() call switches selection mode back off.
     */
    private void startDownload() {
        ArrayList<Integer> ids = new ArrayList<>();
        List<LessonInfo> cacheList = adapter.getCacheList();
        // An empty selection or missing network stops the method before any row state changes.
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
        isStartAllDown = true;
        // Each selected row with a ware gets state 0, which setDownloadNum counts. Rows without a
        // ware are skipped without a message. For example, three selected rows that all have wares
        // yield three ids and add three to the badge count.
        for (int i = 0; i < cacheList.size(); i++) {
            LessonInfo lessonInfo = cacheList.get(i);
            WareInfo wareInfo = lessonInfo.getWareInfo();
            if (wareInfo != null) {
                lessonInfo.setState(0);
                ids.add(wareInfo.getId());
            }
        }
        // The selection is cleared before selectAll() toggles the mode, so the confirm label falls
        // back to the plain view label, not a stale count.
        adapter.getCacheList().clear();
        adapter.notifyDataSetChanged();
        isStartAllDown = false;
        getCourseInfoFromNet(ids);
        selectAll();
        setDownloadNum();
    }

    /**
     * Course title and picture stamped onto each download record. It is filled by
     * getCourseInfoFromNet, or replaced by getCourseWareList's combiner whenever both list
     * requests succeed.
     */
    private CourseSampleInfo courseInfo;

    /**
     * Resolves courseInfo in three steps: the in-memory value, then the database row for courseId,
     * then a network request for a one-element id list holding only courseId. On a 200 response
     * with a non-empty result, the names and pictures are saved and the first entry is used. Any
     * other code, or an empty result, ends silently without starting a download. Network errors
     * only show a toast.
     */
    private void getCourseInfoFromNet(final ArrayList<Integer> ids) {
        if (courseInfo != null) {
            startOneDownload(ids);
            return;
        }
        courseInfo = WareDaoUtils.getInstance().findCourseSampleInfoByCourseId(courseId);
        if (courseInfo != null) {
            Log.e("test", "使用的是数据库里面的");
            startOneDownload(ids);
            return;
        }
        EduApi eduApi = RetrofitClient.getInstance().create(EduApi.class);
        ArrayList<Integer> list = new ArrayList<>();
        list.add(courseId);
        IdListRequestParams params = new IdListRequestParams(list);
        eduApi.getCourseWareInfo(params)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<List<CourseSampleInfo>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<CourseSampleInfo>> response) {
                        if (response.getCode() == 200) {
                            List<CourseSampleInfo> result = response.getResult();
                            if (result != null && result.size() > 0) {
                                WareDaoUtils.getInstance().updateCourseNameAndPic(result);
                                courseInfo = result.get(0);
                                startOneDownload(ids);
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        ToastUtils.showToast(msg, getContext());
                    }
                });

    }

    /**
     * Fetches ware details for the given ids and builds one CourseWareModel per ware with type 0,
     * the same type getWareListByCourse is queried with when lesson states are merged. If
     * courseInfo is still null, the name and image fall back to empty strings.
     */
    private void startOneDownload(ArrayList<Integer> ids) {
        EduApi eduApi = RetrofitClient.getInstance().create(EduApi.class);
        IdListRequestParams params = new IdListRequestParams(ids);
        eduApi.getWareInfoList(params)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse<List<WareInfo>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<WareInfo>> response) {
                        if (response.getCode() == 200) {
                            List<WareInfo> wareInfos = response.getResult();

                            for (WareInfo wareInfo : wareInfos) {
                                //生成 CourseWareModel
                                CourseWareModel wareModel = new CourseWareModel();
                                wareModel.setCourseId(wareInfo.courseId);
                                wareModel.setCourseName(courseInfo != null ? courseInfo.getTitle() : "");
                                wareModel.setImgUrl(courseInfo != null ? courseInfo.getPicture() : "");
                                wareModel.setUrl(wareInfo.url);
                                wareModel.setLessonId(wareInfo.lessonId);
                                wareModel.setFileName(wareInfo.getFileName());
                                wareModel.setType(0);
                                // addTask returning false means the ware is already recorded, so
                                // it is skipped and no second download task is created.
                                if (!WareTaskManger.getImpl().addTask(wareModel)) {
                                    Log.e("test", wareModel.getFileName() + "  已经缓存了");
                                    continue;
                                }
                                // The task is registered with both TasksManager and WareTaskManger
                                // before start() is called, so both managers hold it before it
                                // runs.
                                BaseDownloadTask modelDownloadTask = WareDownloadManager.getImpl().startDownload(wareModel.getUrl(),wareModel.getPath());

                                //添加视频下载
                                TasksManager.getImpl().addDownloadTask(modelDownloadTask);
                                //添加课件下载
                                WareTaskManger.getImpl().addDownloadTask(modelDownloadTask);
                                modelDownloadTask.start();
                            }
                        } else {
                            // A non-200 code shows the server message. A transport error shows its
                            // message only when that message is non-empty.
                            ToastUtils.showToast(response.getMsg(), getContext());
                        }
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Linear search of the adapter list by lesson id. It returns the row index, or -1 when no row
     * matches.
     */
    private int getSortIndex(int sort) {
        List<LessonInfo> lists = adapter.getList();

        for (int i = 0; i < lists.size(); i++) {
            LessonInfo info = lists.get(i);
            if (sort == info.getId()) {
                return i;
            }
        }
        return -1;
    }

    @BindView(R.id.tvLeft)
    TextView tvLeft;

    /**
     * False is browse mode: tapping a row downloads it, and the right button opens the download
     * list. True is selection mode: taps select rows, and the right button confirms the batch.
     */
    private boolean openSelectModel = false;

    /**
     * Toggles selection mode rather than always selecting everything. The adapter receives the new
     * flag, and the left label, the badge and the bottom text are refreshed to match.
     */
    private void selectAll() {
        openSelectModel = !openSelectModel;
        tvLeft.setText(openSelectModel ? "取消" : "全部下载");
        adapter.openSelectAll(openSelectModel);
        setDownloadNum();
        setMainBottomSize();
    }

    /**
     * Sums the file sizes of selected rows that have a ware, using a long. For example, selecting
     * wares of 1048576 and 2097152 bytes gives 3145728.
     */
    private long getSize() {
        List<LessonInfo> list = adapter.getCacheList();
        long fileSize = 0;
        for (LessonInfo info : list) {
            WareInfo wareInfo = info.getWareInfo();
            if (wareInfo != null) {
                fileSize += wareInfo.getFileSize();
            }
        }
        return fileSize;
    }

    /**
     * Only has an effect when hosted in CourseDownloadDialogActivity. Outside selection mode the
     * host shows its default remaining text; inside, it shows the selected total from getSize().
     */
    private void setMainBottomSize() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CourseDownloadDialogActivity) {
            CourseDownloadDialogActivity dialogActivity = (CourseDownloadDialogActivity) activity;
            if (!openSelectModel) {
                dialogActivity.setTvRemain();
            } else {
                dialogActivity.setTvRemainText(getSize());
            }
        }
    }

    /**
     * Counts state-0 rows across the whole list for the badge. The badge is hidden when the count
     * is zero and always hidden in selection mode.
     */
    private void setDownloadNum() {
        List<LessonInfo> lists1 = adapter.getList();
        int num = 0;
        for (LessonInfo info : lists1) {
            if (info.getState() == 0) {
                num++;
            }
        }
        tvNumber.setText(String.valueOf(num));
        tvNumber.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        if (openSelectModel) {
            tvNumber.setVisibility(View.GONE);
        }

        // The label depends on mode and selection. Browse mode shows the view label. Selection
        // mode shows the confirm label, with the count appended when it is non-zero; for example,
        // 2 selected gives the label with "(2)".
        tvLook.setText(openSelectModel ? adapter.getCacheCount() == 0 ? "确定下载" : "确定下载(" + adapter.getCacheCount() + ")" : "查看下载");
    }

    /**
     * Holds the full lesson list and, separately, the selection cache read by startDownload and
     * getSize.
     */
    WareSelectAdapter adapter;

    /**
     * Builds the adapter and its click listener and attaches it to the list. In browse mode a tap
     * checks the network, passes the same permission gate as onClick and downloads that single
     * ware. In selection mode the listener only refreshes the bottom size text. setDownloadNum
     * runs afterwards on every path except the no-network return.
     */
    private void init() {
        adapter = new WareSelectAdapter(getContext(), false, new WareSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LessonInfo info, int pos) {
                if (!openSelectModel) {
                    if (!NetMonitor.isNetworkAvailable(getContext())) {
                        Toast.makeText(getContext(), "网络不可用。请打开网络，在操作~", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int write = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int read = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (write == PermissionChecker.PERMISSION_GRANTED && read == PermissionChecker.PERMISSION_GRANTED) {
                        // Rows without a ware cannot be downloaded, so they show a toast instead.
                        WareInfo wareInfo = info.getWareInfo();
                        if (wareInfo != null) {
                            ArrayList<Integer> ids = new ArrayList<>();
                            ids.add(wareInfo.getId());
                            info.setState(0);
                            adapter.notifyItemChanged(pos);
                            getCourseInfoFromNet(ids);
                        } else {
                            Toast.makeText(getContext(), "该pdf不支持下载", Toast.LENGTH_SHORT).show();
                        }
                    } else if (write != PermissionChecker.PERMISSION_DENIED && read != PermissionChecker.PERMISSION_DENIED) {
                        PermissionUtil.gotoPermission(getContext());
                    } else {
                        PermissionsTipPop permissionsTipPop = new PermissionsTipPop(getContext(), new PermissionsTipPop.PermissionsTipPopLister() {
                            @Override
                            public void agress() {
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new io.reactivex.functions.Consumer<Boolean>() {

                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            // The ware is read again inside the callback, because
                                            // the callback runs after the user answers the system
                                            // permission prompt.
                                            WareInfo wareInfo = info.getWareInfo();
                                            if (wareInfo != null) {
                                                ArrayList<Integer> ids = new ArrayList<>();
                                                ids.add(wareInfo.getId());
                                                info.setState(0);
                                                adapter.notifyItemChanged(pos);
                                                getCourseInfoFromNet(ids);
                                            } else {
                                                Toast.makeText(getContext(), "该pdf不支持下载", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            ToastUtils.showToast("没有读写权限，不能下载", getContext());
                                            PermissionUtil.gotoPermission(getContext());
                                        }
                                    }
                                });
                            }
                        });
                        permissionsTipPop.setPermissionsInfo("缓存视频至手机本地",
                                "读写设备上的照片及文件",
                                "将用于 直播课程、录播课程的视频缓存");

                        permissionsTipPop.show(mRoot);
                    }

                } else {
                    setMainBottomSize();
                }
                setDownloadNum();
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // Sticky section headers take their data from the adapter, which receives rows that
        // handleData has tagged with chapter titles.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
    }

    /**
     * Reloads on every start, so returning from another screen shows up-to-date download states.
     */
    @Override
    public void onStart() {
        super.onStart();
        getFromDB();
    }


    /**
     * Storage key prefix for the lesson response JSON. The full key appends courseId, so course 42
     * uses "BroadcastVideoFragment42".
     */
    final String Key = "BroadcastVideoFragment";
    /**
     * Prefix for the cached ware list JSON. getdbWareKey appends courseId, so course 42 uses
     * "WareFragmentWare42".
     */
    final String WareKey = "WareFragmentWare";

    private String getdbWareKey() {
        return WareKey + courseId;
    }

    /**
     * Shows the loading dialog, then rebuilds the list from both cached JSON strings and the local
     * type-0 download records. A missing string or a parse failure emits an empty list instead of
     * an error, so the network refresh in getCourseWareList always follows. A non-empty cached
     * list is shown straight away and dismisses the dialog; an empty one leaves the dialog up for
     * the network step to dismiss.
     */
    private void getFromDB() {
        loadingDialog.show();
        Observable.create(new ObservableOnSubscribe<List<LessonInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LessonInfo>> emitter) throws Exception {

                String json = KeyValueDaoUtils.getInstance().getValueByKey(Key + courseId);
                String wareListJson = KeyValueDaoUtils.getInstance().getValueByKey(getdbWareKey());

                if (TextUtils.isEmpty(json) || TextUtils.isEmpty(wareListJson)) {
                    emitter.onNext(new ArrayList<LessonInfo>());
                    emitter.onComplete();
                    return;
                }
                try {
                    LessonResponse lessonResponse = new Gson().fromJson(json, LessonResponse.class);
                    List<WareInfo> wareInfoList = new Gson().fromJson(wareListJson, new TypeToken<List<WareInfo>>() {
                    }.getType());
                    List<CourseWareModel> wareListByCourse = WareDaoUtils.getInstance().getWareListByCourse(courseId, 0);
                    emitter.onNext(handleData(lessonResponse.getLessonList(), wareInfoList, wareListByCourse));
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(new ArrayList<LessonInfo>());
                    emitter.onComplete();
                }
            }
        }).compose(RxSchedulersUtils.<List<LessonInfo>>applySchedulers(this))
                .subscribe(new RxSubscriber<List<LessonInfo>>() {
                    @Override
                    public void _onNext(List<LessonInfo> response) {
                        if (response.size() > 0) {
                            adapter.refresh(response);
                            loadingDialog.dismiss();
                            llBottom.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }
                        getHeight();
                        setDownloadNum();

                        getCourseWareList();
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        getCourseWareList();
                    }
                });
    }

    /**
     * Read from the "CourseId" argument. It stays 0 when the fragment has no arguments.
     */
    int courseId;

    /**
     * Unregisters the EventBus subscription that onCreateView registered, so events stop reaching
     * a fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * courseId must be read before init() and before onStart runs getFromDB, because the storage
     * keys and requests use it. The bottom bar stays hidden until a load produces rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_ware_select, null);
        mRoot = view;
        bind = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            courseId = arguments.getInt("CourseId");
        }
        init();
        llBottom.setVisibility(View.GONE);

        EventBus.getDefault().register(this);
        tvEmpty.setText("暂无课件");
        rxPermissions = new RxPermissions(this);
        return view;
    }

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Requests the ware list and the lesson list in parallel, each on the shared executor, and
     * zips them once both respond. Only when both codes are 200 does the combiner rebuild
     * courseInfo from the lesson response, save both JSON strings under the keys getFromDB reads,
     * and merge them with the local download records. Any other code yields an empty list.
     */
    private void getCourseWareList() {
        //课件，和章节课时要赋值
        EduApi eduApi = RetrofitClient.getInstance().create(EduApi.class);
        Observable.zip(eduApi.getCourseWareList(
                (courseId)).subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor())),
                eduApi.getLessonList(courseId).subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor())), new BiFunction<BaseResponse<List<WareInfo>>, BaseResponse<LessonResponse>, List<LessonInfo>>() {

                    @Override
                    public List<LessonInfo> apply(BaseResponse<List<WareInfo>> listBaseResponse, BaseResponse<LessonResponse> lessonResponseBaseResponse) throws Exception {
                        if (listBaseResponse.getCode() == 200 && lessonResponseBaseResponse.getCode() == 200) {
                            Log.e("test", "数据获取成功");
                            List<WareInfo> result = listBaseResponse.getResult();
                            CourseInfo info = lessonResponseBaseResponse.getResult().getCourseInfo();
                            courseInfo = new CourseSampleInfo(courseId, info.getTitle(), info.getPicture());
                            KeyValueDaoUtils.getInstance().saveValueByKey(Key + courseId, new Gson().toJson(lessonResponseBaseResponse.getResult()));
                            KeyValueDaoUtils.getInstance().saveValueByKey(getdbWareKey(), new Gson().toJson(result));
                            List<LessonInfo> lessonInfo = lessonResponseBaseResponse.getResult().getLessonList();
                            List<CourseWareModel> courseWareModels = WareDaoUtils.getInstance().getWareListByCourse(courseId, 0);
                            return handleData(lessonInfo, result, courseWareModels);
                        } else {
                            return new ArrayList<LessonInfo>();
                        }
                    }
                })
                .compose(RxSchedulersUtils.<List<LessonInfo>>applySchedulers(this))
                .subscribe(new RxSubscriber<List<LessonInfo>>() {
                    @Override
                    public void _onNext(List<LessonInfo> response) {

                        // Visibility considers both the new result and the rows already shown, so
                        // an empty refresh keeps cached rows visible. The adapter is replaced only
                        // when the result is non-empty.
                        llBottom.setVisibility(response.size() > 0 || adapter.getList().size() > 0 ? View.VISIBLE : View.GONE);
                        llEmpty.setVisibility(response.size() > 0 || adapter.getList().size() > 0 ? View.GONE : View.VISIBLE);
                        if (response.size() > 0) {
                            adapter.refresh(response);
                        }
                        loadingDialog.dismiss();
                        getHeight();
                        setDownloadNum();
                    }

                    @Override
                    public void _onError(String msg, boolean isNetError) {
                        // On failure the empty view is hidden and the dialog dismissed. The retry
                        // dialog appears only when no cached rows are on screen.
                        llEmpty.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        if (adapter.getList().size() == 0) {
                            showAgain(msg);
                        }
                    }
                });


    }

    /**
     * Edits lessonInfo in place in three passes. First, each lesson gets its first ware with the
     * same lesson id, and its state is set from the total of the matching local records, with the
     * last match winning. Second, every non-chapter row receives the title of the nearest chapter
     * at or above it. Third, chapters and lesson-type rows without a ware are removed. Titles must
     * be assigned before chapters are removed.
     */
    private List<LessonInfo> handleData(List<LessonInfo> lessonInfo, List<WareInfo> result, List<CourseWareModel> courseWareModels) {

        //课时和课件进行绑定
        for (LessonInfo lesson : lessonInfo) {
            for (WareInfo ware : result) {
                if (lesson.getId() == ware.getLessonID()) {
                    lesson.setWareInfo(ware);
                    for (CourseWareModel courseWareModel : courseWareModels) {
                        if (courseWareModel.getLessonId() == ware.getLessonID()) {
                            lesson.setState((int) courseWareModel.getTotal());
                        }
                    }
                    break;
                }
            }
        }
        //章节，给课时赋值
        for (int i = lessonInfo.size() - 1; i >= 0; i--) {
            LessonInfo info = lessonInfo.get(i);
            if (!"chapter".equals(info.getLessonType())) {
                String chapter = getChapter(lessonInfo, i);
                info.setChapterTitle(chapter);
            }
        }
        // 清除章节以及没有关联课件的课时
        for (int i = lessonInfo.size() - 1; i >= 0; i--) {
            LessonInfo lessonInfo1 = lessonInfo.get(i);
            if ("chapter".equals(lessonInfo1.getLessonType())) {
                lessonInfo.remove(i);
            } else if ("lesson".equals(lessonInfo1.getLessonType())) {
                if (lessonInfo1.getWareInfo() == null) {
                    lessonInfo.remove(i);
                }
            }
        }
        return lessonInfo;
    }

    /**
     * The confirm callback reruns getCourseWareList. Cancel does nothing, which leaves the empty
     * screen as it is.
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

    /**
     * Walks upward from position to index 0 and returns the first chapter title it finds, or null
     * when no chapter comes before the row. The bounds check skips any start position past the end
     * of the list.
     */
    private String getChapter(List<LessonInfo> lessonResponse, int position) {
        for (int i = position; i >= 0; i--) {
            if (i < lessonResponse.size()) {
                LessonInfo lessonInfo = lessonResponse.get(i);

                if ("chapter".equals(lessonInfo.getLessonType())) {
                    return lessonInfo.getTitle();
                }
            }
        }
        return null;
    }

    /**
     * Posting to iconView delays the measurement until layout has run, so getLeft() returns a real
     * position. The badge is placed 10dp right of the left edge of the icon's parent and 4dp from
     * the top. The parent must be a LinearLayout and tvNumber must sit in a RelativeLayout, or the
     * casts throw.
     */
    private void getHeight() {
        iconView.post(new Runnable() {
            @Override
            public void run() {
                int rvLeft = ((LinearLayout) iconView.getParent()).getLeft();

                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tvNumber.getLayoutParams();
                rlp.setMargins(rvLeft + AppUtil.dp2px(getContext(), 10), AppUtil.dp2px(getContext(), 4), 0, 0);
                tvNumber.setLayoutParams(rlp);
            }
        });
    }
}
