/*
 * Hosts a full-screen course download picker that swaps between a video fragment and a handout
 * fragment inside R.id.frameLayout, chosen through a two-button RadioGroup. onCreate reads the
 * intent extras, clears any fragments restored into the frame, and then builds either the live set
 * (Page 3 or 4) or the broadcast set (any other Page). It then selects the starting tab. Hosted
 * fragments can drive the storage line (tvRemain) and the title bar through the public methods.
 * The `state` field records whether that line currently shows an add estimate or the default text.
 * Leaving through the back button or back key notifies a listener via EventBus when the screen was
 * launched with LaunchByRN.
 */
package com.GarriRa.TongKai.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.download.dialog.BroadcastVideoFragment;
import com.GarriRa.TongKai.download.dialog.LiveVideoFragment;
import com.GarriRa.TongKai.im.fragment.GroupFilesHandoutFragment;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.GarriRa.TongKai.util.ReMainUtils;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDownloadDialogActivity extends BaseFragmentActivity {
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tvLiveTitle)
    TextView tvLiveTitle;
    @BindView(R.id.rbVideo)
    RadioButton rbVideo;
    @BindView(R.id.rbHandout)
    RadioButton rbHandout;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    /**
     * Extras read once in initIntent. courseId defaults to 0, Page defaults to 0 and handoutType
     * defaults to 1 when absent.
     */
    private int courseId;
    private int page;
    private int handoutType;
    private List<Fragment> mFragments;
    /**
     * Fragments already added to the transaction stream. A fragment is added on its first
     * selection and only shown afterwards.
     */
    private List<Fragment> cacheFragments;
    /**
     * Radio button ids, kept in the same order as mFragments so that an id's index selects its
     * fragment.
     */
    private List<Integer> mIdList;
    /**
     * 0 means tvRemain shows the default remaining-space text, and 1 means it shows an estimate
     * set by setTvRemainText.
     */
    int state = 0;

    /**
     * Index of the selected tab. 0 is video and 1 is handout. The cache button uses it to pick the
     * download list type.
     */
    private int cacheIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_download_more);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        initIntent();
        // After a configuration change the FragmentManager restores the old fragments into
        // frameLayout. They are removed synchronously with commitNow before the new list is built,
        // so old and new fragments never stack in the same container.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frameLayout) {
                restored.remove(fragment);
            }
        }
        restored.commitNow();
        if (page == 3 || page == 4) {
            initLiveFragment();
        } else {
            initFragment();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only the default text is refreshed on resume. An estimate written by setTvRemainText
        // (state 1) survives returning to this screen.
        if (state == 0) {
            setTvRemain();
        }
    }

    /**
     * Shows the size about to be added next to the free space, formatted as "estimated add X / Y
     * remaining available", and marks state 1.
     */
    public void setTvRemainText(long addSize) {
        state = 1;
        String surplus = NetSpeedUtils.getInstance()
                .displayFileSize(AppUtil.getCanUseSpace());
        tvRemain.setText("预计添加"
                + NetSpeedUtils.getInstance().displayFileSize(addSize)
                + "/剩余"
                + surplus
                + "可用");
    }

    /**
     * Restores the default remaining-space text through ReMainUtils and marks state 0, so onResume
     * will refresh it again.
     */
    public void setTvRemain() {
        state = 0;
        ReMainUtils.getInstance()
                .initReMianTextViewData(
                        tvRemain,
                        this);
    }

    public void hindTvRemain() {
        tvRemain.setVisibility(View.GONE);
    }

    public void showTvRemain() {
        tvRemain.setVisibility(View.VISIBLE);
    }

    private void initIntent() {
        Intent courseIntent = getIntent();
        courseId = courseIntent.getIntExtra("CourseId", 0);
        page = courseIntent.getIntExtra("Page", 0);
        handoutType = courseIntent.getIntExtra("handoutType", 1);
    }
    @OnClick({R.id.llGoBack, R.id.iv_cache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llGoBack:
                // sendMessageToRN still runs after finish(), because finish() only schedules the
                // teardown.
                finish();
                sendMessageToRN();
                break;
            case R.id.iv_cache:
                Bundle downBundle = new Bundle();
                // Tab 0 (video) opens DownLoadAllActivity with type 1. Any other tab opens it with
                // type 2.
                if (cacheIndex == 0) {
                    downBundle.putInt("type", 1);
                } else {
                    downBundle.putInt("type", 2);
                }
                JumpUtils.goNext(this, DownLoadAllActivity.class, "bundle", downBundle, false);
                break;
        }
    }


    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("handoutType", handoutType);
        //创建要切换的fragment的集合、集合之间的联系
        mFragments = new ArrayList<>();
        cacheFragments = new ArrayList<>();
        mIdList = new ArrayList<>();
        //添加fragment
        mFragments.add(BroadcastVideoFragment.newInstance(courseId));
        GroupFilesHandoutFragment fragment = new GroupFilesHandoutFragment();
        fragment.setArguments(bundle);
        mFragments.add(fragment);

        //添加id
        mIdList.add(R.id.rbVideo);
        mIdList.add(R.id.rbHandout);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                //将所有的fragment进行隐藏
                hideAllFragments(transaction);

                //通过id找到选中的RadioButton的索引，并获取对应索引的fragment
                cacheIndex = mIdList.indexOf(checkedId);
                Fragment fragment = mFragments.get(cacheIndex);

                //判断当前要显示的fragment是否被add过
                boolean isAdd = false;
                // Reference comparison: the check asks whether this exact fragment instance was
                // added earlier.
                for (Fragment cacheFragment : cacheFragments) {
                    if (cacheFragment == fragment) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    //如果没有被add过，就添加集合并且add
                    transaction.add(R.id.frameLayout, fragment);
                    cacheFragments.add(fragment);
                }
                transaction.show(fragment);
                transaction.commit();
            }
        });
        // performClick checks the button and fires the listener registered above, which adds and
        // shows the first fragment. onCreate routes Page 3 away from this method, so here Page 0
        // opens the video tab and other values, such as 1 or 2, open the handout tab.
        if (page == 3 || page == 0) {
            rbVideo.performClick();
        } else {
            rbHandout.performClick();
        }
    }
    //显示直播视频和讲义
    private void initLiveFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("handoutType", handoutType);
        //创建要切换的fragment的集合、集合之间的联系
        mFragments = new ArrayList<>();
        cacheFragments = new ArrayList<>();
        mIdList = new ArrayList<>();
        //添加fragment
        mFragments.add(LiveVideoFragment.newInstance(courseId));
        GroupFilesHandoutFragment fragment = new GroupFilesHandoutFragment();
        fragment.setArguments(bundle);
        mFragments.add(fragment);

        //添加id
        mIdList.add(R.id.rbVideo);
        mIdList.add(R.id.rbHandout);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                //将所有的fragment进行隐藏
                hideAllFragments(transaction);

                //通过id找到选中的RadioButton的索引，并获取对应索引的fragment
                cacheIndex = mIdList.indexOf(checkedId);
                Fragment fragment = mFragments.get(cacheIndex);

                //判断当前要显示的fragment是否被add过
                boolean isAdd = false;
                for (Fragment cacheFragment : cacheFragments) {
                    if (cacheFragment == fragment) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    //如果没有被add过，就添加集合并且add
                    transaction.add(R.id.frameLayout, fragment);
                    cacheFragments.add(fragment);
                }
                transaction.show(fragment);
                transaction.commit();
            }
        });
        // Page 4 opens the handout tab, and Page 3 opens the video tab.
        if (page == 4) {
            rbHandout.performClick();
        } else {
            rbVideo.performClick();
        }
    }
    /**
     * Hides every fragment in mFragments, so the listener's following show call leaves exactly one
     * visible.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        for (Fragment fragment : mFragments) {
            transaction.hide(fragment);
        }
    }

    /**
     * 给rn发送消息
     */
    private void sendMessageToRN() {
        // The event is posted only when the launching intent set LaunchByRN to true. Otherwise
        // leaving is silent.
        Intent intent = getIntent();
        boolean ByRN = intent.getBooleanExtra("LaunchByRN", false);
        if (ByRN) EventBus.getDefault().post(new EventBackMessage("DownloadBackEvent", ""));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the same event as the on-screen back button. It then falls through to
        // the default handling, which still closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendMessageToRN();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showTitleBar() {
        mRlTitle.setVisibility(View.VISIBLE);
    }

    public void hindTitleBar() {
        mRlTitle.setVisibility(View.GONE);
    }
}
