/*
 * Shows a course's handouts as a sticky-header list and lets the user download one item or a
 * selected batch, or copy a desktop link to the course. Each start first shows the handout list
 * cached as JSON in the key-value store, then fetches a fresh list whose endpoint depends on type.
 * The network list is zipped with the local ware models, saved back to the cache, and stripped of
 * header rows that have no lesson under them. A select mode, toggled by the left button, changes
 * what item clicks, the bottom label and the right button do. Every download path checks both
 * storage permissions first and then resolves course info from memory, the database or the network
 * before handing the list to startOneDownload.
 */
package com.GarriRa.TongKai.download.dialog;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragment;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.db.KeyValueDaoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.download.adapter.HandoutAdapter;
import com.GarriRa.TongKai.entity.HandoutInfo;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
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
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandoutFragment extends BaseFragment {


    /**
     * Shown in place of the list when the fetched handout list is empty; its text is set to "no
     * handouts yet" in onCreateView.
     */
    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.llBottom)
    View llBottom;
    /**
     * Only used as a layout anchor: getHeight reads the left edge of this view's parent to place
     * tvNumber.
     */
    @BindView(R.id.iv)
    View iconView;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.rlLink)
    View rlLink;
    @BindView(R.id.tvCopyLink)
    TextView tvCopyLink;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Toggles select mode; its text flips between "cancel" and "download all" in selectAll.
     */
    @BindView(R.id.iv_left)
    TextView tvLeft;
    /**
     * Right-hand label, rebuilt by setDownloadNum from the mode and the number of selected items.
     */
    @BindView(R.id.tvLook)
    TextView tvLook;
    HandoutAdapter adapter;

    /**
     * Kept so the permission tip popup has a view to anchor to.
     */
    View mRoot;

    int courseId;
    /**
     * Compared against WareEnum ordinals to choose the cache key and the list endpoint.
     */
    int type;
    RxPermissions rxPermissions;
    /**
     * True while the list is in multi-select mode; this decides whether the right button downloads
     * the selection or opens the downloads screen, and what an item click does.
     */
    private boolean openSelectModel = false;
    /**
     * Course info shared by every download request, filled once from the database or the network
     * and then reused.
     */
    private CourseSampleInfo courseInfo;

    /**
     * Passes the course id and ware type through the arguments bundle, so the values are restored
     * when the system recreates the fragment.
     */
    public static HandoutFragment newInstance(int courseId, int type) {

        HandoutFragment fragment = new HandoutFragment();

        Bundle args = new Bundle();
        args.putInt("CourseId", courseId);
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before init(), because init() sets the adapter and layout manager on
        // the bound recyclerView.
        mRoot = View.inflate(getContext(), R.layout.fragment_ware_select, null);
        bind = ButterKnife.bind(this, mRoot);
        Bundle arguments = getArguments();
        // With no arguments, courseId and type stay 0.
        if (arguments != null) {
            courseId = arguments.getInt("CourseId");
            type = arguments.getInt("type");
        }
        init();

        llBottom.setVisibility(View.GONE);
        // 设置链接文字下划线
        tvCopyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCopyLink.getPaint().setAntiAlias(true);
        // Paired with unregister in onDestroyView, so events stop when the view is torn down even
        // if the fragment instance lives on.
        EventBus.getDefault().register(this);
        tvEmpty.setText("暂无讲义");
        rxPermissions = new RxPermissions(this);


        return mRoot;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.iv_left, R.id.tvCopyLink, R.id.llRight})
    public void onClick(View view) {

        // iv_left toggles select mode, llRight downloads the selection or opens the downloads
        // screen, and tvCopyLink copies the desktop link.
        switch (view.getId()) {
            case R.id.iv_left:
                selectAll();
                break;
            case R.id.llRight:

                // In select mode both storage permissions must be granted before the batch
                // download starts.
                if (openSelectModel) {
                    //获取权限
                    int permissionCheck = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int permissionCheck2 = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (permissionCheck == PermissionChecker.PERMISSION_GRANTED && permissionCheck2 == PermissionChecker.PERMISSION_GRANTED) {
                        //有读写权限
                        startDownload();
                    } else if (permissionCheck == PermissionChecker.PERMISSION_DENIED || permissionCheck2 == PermissionChecker.PERMISSION_DENIED) {
                        PermissionsTipPop tipPop = new PermissionsTipPop(getContext(), new PermissionsTipPop.PermissionsTipPopLister() {
                            @Override
                            public void agress() {
                                // RxPermissions emits a single true only when both permissions are
                                // granted, so a partial grant still leads to the settings screen.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new RxSubscriber<Boolean>() {
                                            @Override
                                            public void _onNext(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    startDownload();
                                                } else {
                                                    ToastUtils.showToast("没有读写权限，不能下载", getContext());
                                                    PermissionUtil.gotoPermission(getContext());
                                                }

                                            }

                                            @Override
                                            public void _onError(String s, boolean isNetWorkError) {

                                            }
                                        });
                            }


                        });
                        tipPop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");

                        tipPop.show(mRoot);
                    } else {
                        PermissionUtil.gotoPermission(getContext());
                    }
                } else {
                    // Outside select mode the same button opens the list of all downloads.
                    Intent intent = new Intent(getContext(), DownLoadAllActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tvCopyLink:
                copyLink();
                break;
        }
    }

    /**
     * Returns silently if the fragment is detached or no clipboard service exists.
     */
    private void copyLink() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        // For courseId 42 the copied text is the base URL followed by
        // "knew/pc/course/courseInfo/id/42"; the toast tells the user to open it on a computer.
        ClipData clipData = ClipData.newPlainText(null, UrlConfig.getBaseUrl() + "knew/pc/course/courseInfo/id/" + courseId);
        manager.setPrimaryClip(clipData);
        Toast.makeText(getContext(), "链接复制成功,请发送至电脑端打开", Toast.LENGTH_LONG).show();
    }

    /**
     * Set before the batch is handed on and cleared again at the end of startDownload; while it is
     * set, a second batch request only shows an "already adding tasks" toast.
     */
    boolean isStartAllDown;

    private void startDownload() {

        // The selection is copied before the adapter's cache list is cleared below, so a request
        // that finishes later still sees the chosen items.
        List<HandoutInfo> list = new ArrayList<>();
        list.addAll(adapter.getCacheList());
        // An empty selection or no network stops here with a toast, and select mode stays on.
        if (list.size() == 0) {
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


        getCourseInfoFromNet(list);
        adapter.getCacheList().clear();
        adapter.notifyDataSetChanged();
        // startDownload only runs in select mode, so this toggle always leaves select mode and
        // resets the label, count and bottom bar.
        selectAll();
        setDownloadNum();
        isStartAllDown = false;

    }

    /**
     * Looks up course info in three tiers: the field already loaded, then the local database, then
     * the network. The first hit is cached in courseInfo for later calls.
     */
    private void getCourseInfoFromNet(List<HandoutInfo> handoutInfoArrayList) {


        if (courseInfo != null) {
            startOneDownload(handoutInfoArrayList);

        } else {
            courseInfo = WareDaoUtils.getInstance().findCourseSampleInfoByCourseId(courseId);
            if (courseInfo != null) {
                Log.e("test", "使用的是数据库里面的");
                startOneDownload(handoutInfoArrayList);
            } else {
                EduApi api = RetrofitClient.getInstance().create(EduApi.class);
                ArrayList<Integer> list = new ArrayList<>();
                list.add(courseId);
                // The request wraps a single id, so the first element of the result is taken as
                // this course's info.
                api.getCourseWareInfo(new IdListRequestParams(list))
                        .compose(RxSchedulersUtils.applySchedulers(HandoutFragment.this))
                        .subscribe(new RxSubscriber<BaseResponse<List<CourseSampleInfo>>>() {
                            @Override
                            public void _onNext(BaseResponse<List<CourseSampleInfo>> listBaseResponse) {
                                // A non-200 code or an empty result starts no download and shows
                                // nothing. Only a transport error reaches _onError and shows a
                                // toast.
                                if (listBaseResponse.getCode() == 200) {
                                    List<CourseSampleInfo> result = listBaseResponse.getResult();
                                    if (result != null && result.size() > 0) {
                                        // Saves the fetched name and picture to the database, so
                                        // the next cold lookup is served from the database tier.
                                        WareDaoUtils.getInstance().updateCourseNameAndPic(result);
                                        courseInfo = result.get(0);

                                        startOneDownload(handoutInfoArrayList);
                                    }
                                }
                            }

                            @Override
                            public void _onError(String s, boolean isNetWorkError) {
                                ToastUtils.showToast("出错了：" + s, getContext());
                            }
                        });
            }
        }


    }


    /**
     * Linear search of the adapter's full list by item id. It returns the position, or -1 when no
     * item matches.
     */
    private int getSortIndex(int videoId) {
        List<HandoutInfo> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (videoId == list.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Flips select mode and refreshes every view that depends on it. The adapter, the count label
     * and the host's bottom bar must all change together, or they would disagree about the mode.
     */
    private void selectAll() {
        openSelectModel = !openSelectModel;
        tvLeft.setText(openSelectModel ? "取消" : "全部下载");
        adapter.openSelectAll(openSelectModel);
        setDownloadNum();
        setMainBottomSize();

    }

    /**
     * Sums the file sizes of the selected items; for two selections of 1024 and 2048 the result is
     * 3072.
     */
    private long getSize() {
        long total = 0;
        for (HandoutInfo courseWareVideo : adapter.getCacheList()) {
            total += courseWareVideo.getFileSize();
        }
        return total;
    }

    /**
     * 设置主窗口底部的值
     */
    private void setMainBottomSize() {
        FragmentActivity activity = getActivity();
        // Only does something when hosted by CourseDownloadDialogActivity. That host shows the
        // remaining space outside select mode and the selected total inside it.
        if (activity instanceof CourseDownloadDialogActivity) {
            CourseDownloadDialogActivity mainActivity = (CourseDownloadDialogActivity) activity;
            if (!openSelectModel) {
                mainActivity.setTvRemain();
            } else {
                mainActivity.setTvRemainText(getSize());
            }
        }

    }

    /**
     * 根据缓存数据里面的信息设置右布角的提示
     */
    private void setDownloadNum() {

        // The badge is always reset to 0 and hidden here, whatever the mode.
        tvNumber.setText(String.valueOf(0));
        tvNumber.setVisibility(View.GONE);
        if (openSelectModel) {
            tvNumber.setVisibility(View.GONE);
        }
        // Outside select mode the label reads "view downloads". In select mode it reads "confirm
        // download" with no selection, and "confirm download(3)" with three items selected.
        String lookText = openSelectModel ? (adapter.getCacheCount() == 0 ? "确定下载" : "确定下载(" + adapter.getCacheCount() + ")") : "查看下载";
        tvLook.setText(lookText);


    }


    /**
     * Builds the adapter with a click handler whose behaviour depends on select mode, then
     * attaches a vertical layout manager and a sticky header decoration that takes its headers
     * from the same adapter.
     */
    private void init() {
        adapter = new HandoutAdapter(getContext(), new HandoutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HandoutInfo info, int pos) {

                // Outside select mode a click downloads that single item at once, after a network
                // check and the same permission flow as the batch button.
                if (!openSelectModel) {
                    if (!NetMonitor.isNetworkAvailable(getContext())) {
                        Toast.makeText(getContext(), "网络不可用。请打开网络，在操作~", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int permissionCheck = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int permissionCheck2 = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permissionCheck == PermissionChecker.PERMISSION_GRANTED && permissionCheck2 == PermissionChecker.PERMISSION_GRANTED) {
                        // Items without a URL cannot be downloaded, so they get a "this pdf cannot
                        // be downloaded" toast instead.
                        if (!TextUtils.isEmpty(info.getUrl())) {
                            List<HandoutInfo> arrayList = new ArrayList<>();
                            arrayList.add(info);
                            adapter.notifyItemChanged(pos);
                            getCourseInfoFromNet(arrayList);
                        } else {
                            Toast.makeText(getContext(), "该pdf不支持下载", Toast.LENGTH_SHORT).show();
                        }
                    } else if (permissionCheck == PermissionChecker.PERMISSION_DENIED || permissionCheck2 == PermissionChecker.PERMISSION_DENIED) {
                        // The agree callback runs later, so it checks the item's URL again, using
                        // the info and pos captured from this click.
                        PermissionsTipPop tipPop = new PermissionsTipPop(getContext(), new PermissionsTipPop.PermissionsTipPopLister() {
                            @Override
                            public void agress() {
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new RxSubscriber<Boolean>() {
                                            @Override
                                            public void _onNext(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    if (!TextUtils.isEmpty(info.getUrl())) {
                                                        List<HandoutInfo> arrayList = new ArrayList<>();
                                                        arrayList.add(info);
                                                        adapter.notifyItemChanged(pos);
                                                        getCourseInfoFromNet(arrayList);
                                                    } else {
                                                        Toast.makeText(getContext(), "该pdf不支持下载", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    ToastUtils.showToast("没有读写权限，不能下载", getContext());
                                                    PermissionUtil.gotoPermission(getContext());
                                                }

                                            }

                                            @Override
                                            public void _onError(String s, boolean isNetWorkError) {

                                            }
                                        });
                            }


                        });
                        tipPop.setPermissionsInfo("缓存视频至手机本地", "读写设备上的照片及文件", "将用于 直播课程、录播课程的视频缓存");

                        tipPop.show(mRoot);
                    } else {
                        PermissionUtil.gotoPermission(getContext());
                    }

                } else {
                    // In select mode the click only refreshes the host's selected-size total.
                    setMainBottomSize();

                }

                // Runs after both branches so the confirm-download count follows every click.
                setDownloadNum();
            }


        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment shows the cache again and then
        // fetches a fresh list.
        getFromDB();
    }

    /**
     * The recorded handout type uses "HandoutFragment" plus the course id, e.g.
     * "HandoutFragment42". Other types get their ordinal as a prefix, e.g. "3HandoutFragment42",
     * so each type has its own cache entry.
     */
    private String getdbWareKey() {
        if (type == WareEnum.recordedBroadcastHandout.ordinal()) {
            return "HandoutFragment" + courseId;
        }
        return type + "HandoutFragment" + courseId;
    }

    final String WareKey = "HandoutFragment";


    /**
     * The loading dialog is dismissed here only when the cache yields items; otherwise it stays up
     * until getCourseWareList finishes. Either way the network fetch follows, so cached content is
     * shown first and then replaced.
     */
    private void getFromDB() {
        loadingDialog.show();
        Observable.create(new ObservableOnSubscribe<List<HandoutInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HandoutInfo>> emitter) throws Exception {
                String s = KeyValueDaoUtils.getInstance().getValueByKey(getdbWareKey());
                // A missing, empty or unparsable cache value falls through to an empty list
                // instead of an error, so the subscriber still goes on to the network fetch.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        Type listType = new TypeToken<List<HandoutInfo>>() {
                        }.getType();   //转为list 列表
                        Gson gson = new Gson();
                        List<HandoutInfo> list = gson.fromJson(s, listType);
                        List<CourseWareModel> lists = WareDaoUtils.getInstance().getWareListByCourse(courseId, type);
                        List<HandoutInfo> r = handleData(list, lists);
                        emitter.onNext(r);
                        emitter.onComplete();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                emitter.onNext(new ArrayList<HandoutInfo>());
                emitter.onComplete();
            }
        })
                .compose(RxSchedulersUtils.applySchedulers(HandoutFragment.this))
                .subscribe(new RxSubscriber<List<HandoutInfo>>() {
                    @Override
                    public void _onNext(List<HandoutInfo> list) {
                        if (list.size() > 0) {
                            adapter.refresh(list);
                            loadingDialog.dismiss();
                            llBottom.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            if (type != WareEnum.LiveHandout.ordinal()) { //不是直播
                                rlLink.setVisibility(View.VISIBLE);
                            }

                        }
                        getHeight();
                        setDownloadNum();
                        getCourseWareList();
                    }

                    @Override
                    public void _onError(String s, boolean isNetWorkError) {
                        // If reading the cache fails, the network fetch still runs.
                        getCourseWareList();
                    }
                });


    }

    /**
     * Picks the recorded or live endpoint by type; any other type shows a toast and stops. The
     * response is zipped with the local ware list read on a background executor.
     */
    private void getCourseWareList() {

        EduApi api = RetrofitClient.getInstance().create(EduApi.class);
        Observable<BaseResponse<List<HandoutInfo>>> base = null;
        if (type == WareEnum.recordedBroadcastHandout.ordinal()) {
            base = api.getCourseNoteList(courseId);
        } else if (type == WareEnum.LiveHandout.ordinal()) {
            base = api.getLiveCourseNoteList(courseId);
        }

        if (base == null) {
            ToastUtils.makeText(getContext(), "没有传递正确的Type参数");
            return;
        }

        Observable.zip(base.subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor())), geListObserver(), new BiFunction<BaseResponse<List<HandoutInfo>>, List<CourseWareModel>, List<HandoutInfo>>() {
            @Override
            public List<HandoutInfo> apply(BaseResponse<List<HandoutInfo>> listBaseResponse, List<CourseWareModel> courseWareModels) throws Exception {
                // The raw list is serialised before handleData filters it in place, so the cache
                // keeps the unfiltered rows.
                if (listBaseResponse.getCode() == 200) {
                    List<HandoutInfo> result = listBaseResponse.getResult();
                    KeyValueDaoUtils.getInstance().saveValueByKey(getdbWareKey(), new Gson().toJson(result));
                    return handleData(result, courseWareModels);
                } else {
                    // A non-200 reply clears the cache entry, so the next start shows nothing
                    // until the network responds.
                    KeyValueDaoUtils.getInstance().saveValueByKey(getdbWareKey(), "");
                    return new ArrayList<>();
                }

            }
        })
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<List<HandoutInfo>>() {
                    @Override
                    public void _onNext(List<HandoutInfo> list) {
                        // The list, the empty view and, for non-live types, the copy-link row
                        // follow whether the fresh list has any items.
                        llBottom.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        if (type != WareEnum.LiveHandout.ordinal()) { //不是直播
                            rlLink.setVisibility( list.size()>0?View.VISIBLE:View.GONE);
                        }
                        adapter.refresh(list);
                        loadingDialog.dismiss();
                        getHeight();
                        setDownloadNum();

                    }

                    @Override
                    public void _onError(String s, boolean isNetWorkError) {
                        // A failure keeps whatever the cache put on screen; the retry dialog is
                        // shown only when the list is still empty.
                        llEmpty.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        if (adapter.getList().size() == 0) {
                            showAgain(s);
                        }


                    }
                });


    }

    /**
     * The ware-model query may return null, which is replaced by an empty list because RxJava 2
     * does not accept null items in onNext.
     */
    public Observable<List<CourseWareModel>> geListObserver() {
        return Observable.create(new ObservableOnSubscribe<List<CourseWareModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CourseWareModel>> emitter) throws Exception {
                List<CourseWareModel> lists = WareDaoUtils.getInstance().getWareListByCourse(courseId, type);
                if (lists == null) {
                    lists = new ArrayList<>();
                }
                emitter.onNext(lists);
                emitter.onComplete();
            }
        });
    }

    /**
     * Filters the list in place and returns it; a null or empty input gives a new empty list. The
     * second argument is not read.
     */
    private List<HandoutInfo> handleData(List<HandoutInfo> list, List<CourseWareModel> courseWareModels) {
        if (list != null && list.size() != 0) {


            //删除那些其父分类下没有资料的讲义 和父分类
            for (int i = list.size() - 1; i >= 0; i--) {
                HandoutInfo info = list.get(i);
                if ("chapter".equals(info.getLessonType())) {
                    // Every chapter row is removed.
                    list.remove(i);
                } else if ("unit".equals(info.getLessonType())) {
                    //判断下一个是否为资料
                    if (i + 1 <= list.size() - 1) {
                        if (!"lesson".equals(list.get(i + 1).getLessonType())) {
                            list.remove(i);
                        }
                    } else {
                        list.remove(i);
                    }
                }
            }

            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * The confirm callback, named delete, runs the list request again; cancel leaves the screen as
     * it is.
     */
    public void showAgain(String s) {
        DialogManger.getInstance().showDialog(getContext(), "出错了：" + s + "\n是否重试", new OnSureListener() {
            @Override
            public void delete() {
                //重试请求
                getCourseWareList();
            }

            @Override
            public void cancel() {

            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWareMessageEvent(final CourseWareModel model) {


    }




    /**
     * Walks backwards from position to the nearest chapter row and returns its file name, or null
     * if there is none. Starting positions past the end of the list are skipped until the index
     * falls inside it.
     */
    private String getChapter(List<HandoutInfo> list, int position) {
        for (int i = position; i >= 0; i--) {
            if (i < list.size()) {
                HandoutInfo courseWareEntity = list.get(i);
                if ("chapter".equals(courseWareEntity.getLessonType())) {
                    return courseWareEntity.getFileName();
                }
            }
        }
        return null;
    }



    /**
     * Posted so that it runs after layout, when the parent's left edge has been measured. It
     * places tvNumber 10dp to the right of that edge and 4dp from the top, and it relies on the
     * parent being a LinearLayout and tvNumber sitting in a RelativeLayout.
     */
    private void getHeight() {
        iconView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout parent = (LinearLayout) iconView.getParent();
                int left = parent.getLeft();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNumber.getLayoutParams();

                layoutParams.setMargins(left + AppUtil.dp2px(getContext(), 10f), AppUtil.dp2px(getContext(), 4f), 0, 0);
                tvNumber.setLayoutParams(layoutParams);
            }
        });
    }

    private void startOneDownload(List<HandoutInfo> handoutInfoArrayList) {

    }


}
