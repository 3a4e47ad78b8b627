/*
 * Shows the user's downloaded content in switchable tabs, with a strip above them that summarizes
 * downloads still in progress. The top radio group picks a category, video or sources, and decides
 * which buttons of the second group are visible. The second group picks one fragment from
 * mFragments by its index in mIdList, so the two lists must stay in the same order. A fragment is
 * added to the frame the first time it is chosen and is only shown or hidden after that.
 * HelperInfo events from EventBus update the progress strip, and a finished download triggers a
 * recount and a data reload. Edit mode is applied to the visible fragment and is switched off
 * before any tab change.
 */
package com.GarriRa.TongKai.download;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.video.VideoDownloadAllFragment;
import com.GarriRa.TongKai.download.ware.WareDownloadAllFragment;
import com.GarriRa.TongKai.entity.HelperInfo;
import com.GarriRa.TongKai.push.app.AppSetManager;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileDirListFragment;
import com.GarriRa.TongKai.util.ReMainUtils;
import com.bokecc.livemodule.download.TasksManager;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadAllActivity extends BaseFragmentActivity {

    //初始化参数
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_video)
    RadioButton rb_video;
    @BindView(R.id.rb_sources)
    RadioButton rb_sources;
    @BindView(R.id.downloadType_radioGroup)
    RadioGroup downloadTypeRadioGroup;
    @BindView(R.id.rbVideo)
    RadioButton rbVideo;
    @BindView(R.id.rbHandout)
    RadioButton rbHandout;
    @BindView(R.id.rbWare)
    RadioButton rbWare;
    @BindView(R.id.rbSource)
    RadioButton rbSource;
    @BindView(R.id.tvRemain)
    TextView tvRemain;

    @BindView(R.id.downloadStateImageView)
    ImageView downloadStateImageView;
    @BindView(R.id.downloadNumTextView)
    TextView downloadNumTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.stateTextView)
    TextView stateTextView;
    @BindView(R.id.stateBgView)
    View stateBgView;
    /**
     * Number of recorded-broadcast ware catalog entries, read in onCreate before initFragment;
     * when it is 0 the ware tab and its fragment are left out.
     */
    private int wareSize = 0;
    /**
     * True while edit mode is on for the fragment at cacheIndex; only change() flips it.
     */
    private boolean isOpen = false;
    /**
     * Order is video, handout, source, then ware only when wareSize > 0; each index matches the
     * same index in mIdList.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Fragments already added to R.id.frameLayout, so each instance is added once and later only
     * shown or hidden.
     */
    private List<Fragment> cacheFragments = new ArrayList<>();
    private List<Integer> mIdList = new ArrayList<>();
    /**
     * Index into mFragments of the fragment now shown; change() sends edit mode to this one.
     */
    private int cacheIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_all);
        ButterKnife.bind(this);
        // Must run before initFragment, which reads wareSize to decide whether a fourth fragment
        // exists.
        getRecordedBroadcastSize();
        initFragment();
        EventBus.getDefault().register(this);

        // The "type" extra chooses the first tab: 2 is handout, 3 is source, 4 is ware, and any
        // other value (default 1) keeps the video tab that initFragment selected. rb_sources is
        // clicked first so the second-row buttons become visible and handout is shown, then the
        // chosen button replaces it. With wareSize 0, rbWare is not in mIdList, so type 4 leaves
        // handout shown.
        int type = getIntent().getIntExtra("type", 1);
        if(type == 2){
            rb_sources.performClick();
            rbHandout.performClick();
        }else  if(type == 4){
            rb_sources.performClick();
            rbWare.performClick();
        }else  if(type == 3){
            rb_sources.performClick();
            rbSource.performClick();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        setTvRemain();
    }

    public void setTvRemain() {
        ReMainUtils.getInstance().initReMianTextViewData(tvRemain, this);
    }

    /**
     * A positive num shows the count badge, the downloading icon and the background at attribute
     * index 3; zero or less hides the badge, writes "暂无" and uses indexes 2 and 1. The getDrawable
     * indexes follow the order of the attribute array, so reordering it changes which drawable is
     * used.
     */
    private void setDownloadNum(int num) {
        if (num > 0) {
            downloadNumTextView.setVisibility(View.VISIBLE);
        } else {
            downloadNumTextView.setVisibility(View.GONE);
        }
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{R.attr.downloading, R.attr.download_empty, R.attr.drawable_radius_5_efefef_radius_5_4a4a4a, R.attr.drawable_radius_5_fffaeb_radius_color_57544a});
        if (num > 0) {
            downloadNumTextView.setText(String.valueOf(num));
            downloadStateImageView.setImageDrawable(ta.getDrawable(0));
            stateBgView.setBackground(ta.getDrawable(3));
        } else {
            stateTextView.setText("暂无");
            stateBgView.setBackground(ta.getDrawable(2));
            downloadStateImageView.setImageDrawable(ta.getDrawable(1));
        }
        // A TypedArray from obtainStyledAttributes has to be recycled after use.
        ta.recycle();
    }

    /**
     * Called with ("", "", 0) to blank the strip once a download finishes and when the activity
     * stops.
     */
    private void setDownloading(String title, String state, int progress) {
        titleTextView.setText(title);
        stateTextView.setText(state);
        progressBar.setProgress(progress);
    }

    @OnClick({R.id.rlBack, R.id.llEdit, R.id.goDownloading})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.goDownloading:
                // The listener is cleared before DownloadingActivity opens; onStart adds the
                // TalkFun listener again when this screen returns.
                clearListener();
                DownLoadAllActivity.this.startActivity(new Intent(DownLoadAllActivity.this, DownloadingActivity.class));
                break;
            case R.id.llEdit:
                change();
                break;
        }
    }

    /**
     * Toggles edit mode on the fragment at cacheIndex and flips the label to "取消" or "编辑". A
     * fragment of any other type only sees its label change.
     */
    public void change() {
        Fragment fragment = mFragments.get(cacheIndex);
        isOpen = !isOpen;

        tvEdit.setText(isOpen ? "取消" : "编辑");
        if (fragment instanceof WareDownloadAllFragment) {
            ((WareDownloadAllFragment) fragment).openEdit(isOpen);
        } else if (fragment instanceof VideoDownloadAllFragment) {
            ((VideoDownloadAllFragment) fragment).openEdit(isOpen);
        } else if (fragment instanceof SourceFileDirListFragment) {
            ((SourceFileDirListFragment) fragment).openEdit(isOpen);
        }
    }


    /**
     * Resets both lists and first removes any fragments the FragmentManager already holds, so only
     * the new instances created here are shown. Example: with wareSize 3, mFragments gets four
     * entries and mIdList is [rbVideo, rbHandout, rbSource, rbWare], so rbWare maps to index 3.
     */
    private void initFragment() {
        mFragments.clear();
        removeAllFragment();
        cacheFragments.clear();
        mIdList.clear();
        mFragments.add(new VideoDownloadAllFragment());
        mFragments.add(WareDownloadAllFragment.newInstance(WareEnum.recordedBroadcastHandout.ordinal()));
        mFragments.add(SourceFileDirListFragment.newInstance());
        mIdList.add(R.id.rbVideo);
        mIdList.add(R.id.rbHandout);
        mIdList.add(R.id.rbSource);
        if (wareSize > 0) {
            mFragments.add(WareDownloadAllFragment.newInstance(WareEnum.recordedBroadcastWare.ordinal()));
            mIdList.add(R.id.rbWare);
        } else {
            rbWare.setVisibility(View.GONE);
        }
        // Turns edit mode off before switching, so the fragment being left does not stay in edit
        // state.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isOpen) {
                    change();
                }
                if (checkedId == R.id.rb_video) {
                    rbVideo.setVisibility(View.VISIBLE);
                    rbHandout.setVisibility(View.GONE);
                    rbWare.setVisibility(View.GONE);
                    rbSource.setVisibility(View.GONE);
                    // performClick on rbVideo also fires the second group's listener, which
                    // commits its own transaction for the same index 0.
                    rbVideo.performClick();

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    hideAllFragments(transaction);
                    cacheIndex = 0;
                    Fragment fragment = mFragments.get(cacheIndex);
                    boolean isAdded = false;
                    // The check is by identity against cacheFragments, so the same instance is
                    // never added to the container twice.
                    for (Fragment item : cacheFragments) {
                        if (item == fragment) {
                            isAdded = true;
                            break;
                        }
                    }
                    if (isAdded) {
                    } else {
                        transaction.add(R.id.frameLayout, fragment);
                        cacheFragments.add(fragment);
                    }
                    transaction.show(fragment);
                    transaction.commit();
                }
                if (checkedId == R.id.rb_sources) {
                    rbVideo.setVisibility(View.GONE);
                    rbHandout.setVisibility(View.VISIBLE);
                    // rbWare is shown again only when wareSize > 0, which matches its absence from
                    // mIdList otherwise.
                    if(wareSize>0){
                        rbWare.setVisibility(View.VISIBLE);
                    }
                    rbSource.setVisibility(View.VISIBLE);
                    rbHandout.performClick();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    hideAllFragments(transaction);
                    // Index 1 is the handout fragment, the default page of the sources category.
                    cacheIndex = 1;
                    Fragment fragment = mFragments.get(cacheIndex);
                    boolean isAdded = false;
                    for (Fragment item : cacheFragments) {
                        if (item == fragment) {
                            isAdded = true;
                            break;
                        }
                    }
                    if (isAdded) {
                    } else {
                        transaction.add(R.id.frameLayout, fragment);
                        cacheFragments.add(fragment);
                    }
                    transaction.show(fragment);
                    transaction.commit();
                }
            }
        });

        downloadTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isOpen) {
                    change();
                }
                // Relies on mIdList and mFragments sharing order. A checked id missing from
                // mIdList gives -1 and leaves the current fragment shown.
                int index = mIdList.indexOf(checkedId);
                if (index < 0) {
                    return;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragments(transaction);
                cacheIndex = index;
                Fragment fragment = mFragments.get(cacheIndex);
                boolean isAdded = false;
                for (Fragment item : cacheFragments) {
                    if (item == fragment) {
                        isAdded = true;
                        break;
                    }
                }
                if (isAdded) {
                } else {
                    transaction.add(R.id.frameLayout, fragment);
                    cacheFragments.add(fragment);
                }
                transaction.show(fragment);
                transaction.commit();
            }
        });
        // Selects the video category first. A non-zero "page" extra then checks rbWare; when
        // wareSize is 0 that id is missing from mIdList, so video stays shown.
        rb_video.performClick();
        if (getIntent().getIntExtra("page", 0) != 0) {
            rbWare.performClick();
        } else {
            rbVideo.performClick();
        }


    }

    /**
     * Hides every fragment in mFragments before one is shown, so after commit only the chosen one
     * is visible.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        for (Fragment fragment : mFragments) {
            transaction.hide(fragment);
        }
    }

    /**
     * Returns early when the manager holds no fragments, so no empty transaction is committed.
     */
    private void removeAllFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() == 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            fragmentTransaction.remove(fragment);
            Log.e("test", fragment.toString());
        }
        fragmentTransaction.commit();
    }


    /**
     * Refreshes the download count, the remaining-space text and the data of each fragment in
     * cacheFragments. Fragments that have never been shown are skipped.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initDownloadNum();
            setTvRemain();
            for (Fragment fragment : cacheFragments) {
                if (fragment instanceof VideoDownloadAllFragment) {
                    ((VideoDownloadAllFragment) fragment).initData();
                } else if (fragment instanceof WareDownloadAllFragment) {
                    ((WareDownloadAllFragment) fragment).initData();
                } else if (fragment instanceof SourceFileDirListFragment) {
                    ((SourceFileDirListFragment) fragment).initData();
                }
            }

        }
    };

    /**
     * Runs on the main thread. Every event updates the strip. On "下载完成" the strip is cleared and
     * the refresh is debounced: removeCallbacks then postDelayed(1000) means several completions
     * within one second give a single refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelperInfo info) {
        setDownloading(info.getTitle(), info.getStateString(), info.getProgress());
        if ("下载完成".equals(info.getStateString())) {
            setDownloading("", "", 0);
            tvRemain.removeCallbacks(runnable);
            tvRemain.postDelayed(runnable, 1000);
        }
    }

    /**
     * Counts unfinished downloads from five sources and shows the total in the strip. The counting
     * runs inside the Observable, and the schedulers applied to it decide which threads the work
     * and the result use. Example: two TalkFun entries with one at state 5, one CC task at status
     * 20, no wares, three unfinished DB rows and one pending source file give 1 + 0 + 0 + 3 + 1 =
     * 5. On error nothing is updated.
     */
    private void initDownloadNum() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int num = 0;
                List<DownloadInfoMode> taskArr = PlaybackDownloader.getInstance().getDownloadList();
                if (taskArr != null && taskArr.size() > 0) {
                    for (DownloadInfoMode mode : taskArr) {
                        // Entries whose state is 5 are not counted.
                        if (mode.state != 5) {
                            Log.e("test", "欢拓的 ：" + mode.title);
                            num++;
                        }
                    }
                }
                List<TasksManagerModel> taskArr2 = TasksManager.getImpl().getTask();
                if (taskArr2 != null) {
                    for (TasksManagerModel model : taskArr2) {
                        // Tasks whose status is 20 are not counted.
                        if (model.getTaskStatus() != 20) {
                            Log.e("test", "CC的 " + model.getName());
                            num++;
                        }
                    }
                }
                List<CourseWareModel> list = WareTaskManger.getImpl().getAllByCourseId(0);
                if (list != null) {
                    for (CourseWareModel model : list) {
                        int state = WareTaskManger.getImpl().getStatus(model.getId(), model.getPath());
                        // Wares whose status is -3 are skipped; every other status adds one.
                        if (state == -3) {
                        } else {
                            Log.e("test", "课件的 " + model.getFileName());
                            num++;
                        }
                    }
                }
                // Raw List; only its size is added to the total.
                List list2 = DownLoadInfoDaoUtils.getInstance().queryDownLoadNotFinish();
                if (list2 != null) {
                    Log.e("test", "课件的 " + list2.size());
                    num += list2.size();
                }
                List<SourcesDownLoadInfo> list3 = SourcesDownLoadInfoUtils.getInstance().getAllNeedDownLoadSourceList();
                if (list3 != null) {
                    Log.e("test", "资源文件的 " + list3.size());
                    num += list3.size();
                }
                e.onNext(num);
                e.onComplete();
            }
        }).compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void _onNext(Integer integer) {
                        setDownloadNum(integer);
                    }

                    @Override
                    public void _onError(String errorMsg, boolean isVerificationLogout) {

                    }
                });
    }


    /**
     * Re-adds the TalkFun listener and recounts each time the screen becomes visible, for example
     * after coming back from DownloadingActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        DownloadHelper.getInstance().addTalkFunDownloadListener();
        initDownloadNum();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clears the strip so stale progress is not shown when the screen returns.
        setDownloading("", "", 0);
    }

    private void clearListener() {
        DownloadHelper.getInstance().clearDownloadListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the listener before finishing; returning true consumes the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearListener();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSetManager.downLoadBack();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        clearListener();
    }

    private void getRecordedBroadcastSize() {
        wareSize = WareDaoUtils.getInstance().getWareCatalog(WareEnum.recordedBroadcastWare.ordinal()).size();
    }

    /**
     * Hides the ware button and switches to sources and handout. rbWare still stays in mIdList and
     * its fragment in mFragments.
     */
    public void hindRbWare(){
        rbWare.setVisibility(View.GONE);
        rb_sources.performClick();
        rbHandout.performClick();
    }

}
