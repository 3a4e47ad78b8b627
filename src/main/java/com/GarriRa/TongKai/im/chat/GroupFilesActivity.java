/*
 * Hosts a two-tab pager holding a GroupFilesCourseFragment and a GroupFilesStudyFragment, both
 * built from one argument bundle filled from the launching intent. onCreate reads the extras and
 * finds the views, wires the three toolbar buttons, then builds the fragments, adapter and tab
 * titles, in that order. The search and cache buttons open other screens with a type taken from
 * the selected tab, and two public methods show or hide the title bar.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.activity.base.BasePagerAdapter;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.im.fragment.GroupFilesCourseFragment;
import com.GarriRa.TongKai.im.fragment.GroupFilesStudyFragment;
import com.google.android.material.tabs.TabLayout;
import com.ixrovia.common.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Objects;

public class GroupFilesActivity extends BaseFragmentActivity implements View.OnClickListener {


    private LinearLayout mLlTitleBar;
    private ImageView mIvBack;
    private TabLayout mTabLayout;
    private ImageView mIvSearch;
    private ImageView mIvCache;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"讲义", "学习资料"};
    private String groupId;
    private int classRoomId, classRoomType, updateFileId;// 跳转过来更新文件的fileId
    private boolean selectStudy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_files2);
        groupId = getIntent().getStringExtra("Id");
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // Missing extras default to 0 and false; they are read before initData, which forwards
        // them to the fragments.
        classRoomId = getIntent().getIntExtra("classroomId", 0);
        classRoomType = getIntent().getIntExtra("classroomType", 0);
        updateFileId = getIntent().getIntExtra("fileId", 0);
        selectStudy = getIntent().getBooleanExtra("selectStudy", false);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mIvCache = (ImageView) findViewById(R.id.iv_cache);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvCache.setOnClickListener(this);
    }

    private void initData() {
        // Both fragments get the same Bundle object, so the study fragment also receives jumpType
        // 1 along with the same ids and fileId.
        Bundle bundle = new Bundle();
        bundle.putString("Id", groupId);
        bundle.putInt("jumpType", 1);//讲义
        bundle.putInt("classroomId", classRoomId);
        bundle.putInt("classroomType", classRoomType);
        bundle.putInt("fileId", updateFileId);
        GroupFilesCourseFragment groupFilesCourseFragment = new GroupFilesCourseFragment();
        groupFilesCourseFragment.setArguments(bundle);
        fragments.add(groupFilesCourseFragment);
        mTabLayout.addTab(mTabLayout.newTab());

        GroupFilesStudyFragment groupFilesStudyFragment = new GroupFilesStudyFragment();
        groupFilesStudyFragment.setArguments(bundle);
        fragments.add(groupFilesStudyFragment);
        mTabLayout.addTab(mTabLayout.newTab());

        mTabLayout.setupWithViewPager(mViewPager, false);
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The titles are applied after the adapter is set; the loop covers the two-entry titles
        // array, and requireNonNull throws if tab i does not exist.
        for (int i = 0; i < titles.length; i++) {
            Objects.requireNonNull(mTabLayout.getTabAt(i)).setText(titles[i]);
        }
        // With selectStudy set, the second tab (index 1) is selected after setup, so the screen
        // opens on the study page.
        if (selectStudy) {
            mTabLayout.getTabAt(1).select();
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page selection, whatever the position, and always passes 3 to the
                // course fragment.
                groupFilesCourseFragment.onSelectChange(3);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            Bundle bundle = new Bundle();
            // Search receives the raw tab position, 0 or 1, while the cache button maps the same
            // positions to types 2 and 3.
            bundle.putInt("type", mTabLayout.getSelectedTabPosition());
            bundle.putString("Id", groupId);
            bundle.putInt("classroomId", classRoomId);
            bundle.putInt("classroomType", classRoomType);
            JumpUtils.goNext(this, GroupFilesSearchActivity.class, "bundle", bundle, false);
        } else if (v.getId() == R.id.iv_cache) {
            Bundle bundle = new Bundle();
            // The first tab maps to type 2 and any other tab to type 3, the type
            // GroupFileListActivity also sends from its tv_cancel view.
            if (mTabLayout.getSelectedTabPosition() == 0) {
                bundle.putInt("type", 2);
            } else {
                bundle.putInt("type", 3);
            }
            JumpUtils.goNext(this, DownLoadAllActivity.class, "bundle", bundle, false);
        }
    }


    public void showTitleBar() {
        mLlTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also frees the bar's layout space, so the content below moves up; showTitleBar brings
     * it back.
     */
    public void hindTitleBar() {
        mLlTitleBar.setVisibility(View.GONE);
    }

}
