/*
 * Shows the contents of one group folder through a single GroupFilesStudyFragment in the
 * activity's frame. Above it sits a bar with the folder name, a back button and a button that
 * opens the download list. The group id, folder id, folder name and grid flag come from the intent
 * and reach the fragment as arguments with jumpType 3. The fragment is created only on a fresh
 * start; after recreation, the one the system restored is left in place.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.im.fragment.GroupFilesStudyFragment;
import com.ixrovia.common.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupFolderFilesActivity extends BaseFragmentActivity implements View.OnClickListener {
    private GroupFilesStudyFragment groupFilesStudyFragment;

    private LinearLayout mLlShowFolder;
    private ImageView mIvFolderBack;
    private ImageView mIvFolderCache;
    private FrameLayout mFrameLayout;

    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    private String mGroupId;                             //圈子Id
    /**
     * 0 when the intent has no "parentID".
     */
    private int parentId;                     //目录ID
    private boolean isGrid;                     //是否为网格视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_folder_files);
        initView();
        initListener();
        // Skipping creation on restore stops a second fragment from being added over the restored
        // one. In that case fragmentManager stays unset, and only createFragment calls
        // hideOthersFragment.
        if (savedInstanceState == null) {
            createFragment();
        }
    }

    private void initView() {
        mGroupId = getIntent().getStringExtra("Id");
        parentId = getIntent().getIntExtra("parentID", 0);
        String parentName = getIntent().getStringExtra("parentName");
        isGrid = getIntent().getBooleanExtra("isGrid", false);

        mLlShowFolder = (LinearLayout) findViewById(R.id.ll_show_folder);
        mIvFolderBack = (ImageView) findViewById(R.id.iv_folder_back);
        TextView tvFolderTitle = (TextView) findViewById(R.id.tv_folder_title);
        // A missing "parentName" gives null, which TextView shows as empty text.
        tvFolderTitle.setText(parentName);
        mIvFolderCache = (ImageView) findViewById(R.id.iv_folder_cache);
        mFrameLayout = (FrameLayout) findViewById(R.id.frame_layout);
    }

    private void initListener() {
        mIvFolderBack.setOnClickListener(this);
        mIvFolderCache.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_folder_back) {
            finish();
        } else if (v.getId() == R.id.iv_folder_cache) {
            Bundle bundle = new Bundle();
            // Passes "type" 3 inside a bundle keyed "bundle"; the handouts screen passes 2 from
            // the same button.
            bundle.putInt("type", 3);
            JumpUtils.goNext(this, DownLoadAllActivity.class, "bundle", bundle, false);
        }
    }

    private void createFragment() {
        fragmentManager = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putString("Id", mGroupId);
        bundle.putInt("parentID", parentId);
        bundle.putInt("jumpType", 3);
        bundle.putBoolean("isGrid", isGrid);
        groupFilesStudyFragment = new GroupFilesStudyFragment();
        groupFilesStudyFragment.setArguments(bundle);
        mFragments.add(groupFilesStudyFragment);
        hideOthersFragment(groupFilesStudyFragment, true);
    }

    /**
     * With one fragment in mFragments, the loop always shows it. Because it uses the same
     * show/hide loop as the search screen, adding fragments to mFragments is enough to switch
     * between them.
     */
    private void hideOthersFragment(Fragment showFragment, boolean isAdd) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAdd) {
            transaction.add(R.id.frame_layout, groupFilesStudyFragment);
        }
        for (Fragment mFragment : mFragments) {
            if (showFragment.equals(mFragment)) {
                transaction.show(mFragment);
            } else {
                transaction.hide(mFragment);
            }
        }
        transaction.commit();
    }

    /**
     * Public title bar toggles; GONE takes the bar out of the layout.
     */
    public void showTitleBar() {
        mLlShowFolder.setVisibility(View.VISIBLE);
    }

    public void hindTitleBar() {
        mLlShowFolder.setVisibility(View.GONE);
    }
}
