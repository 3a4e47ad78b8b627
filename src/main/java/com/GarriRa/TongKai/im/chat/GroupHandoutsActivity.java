/*
 * Lists the handouts of one course through a single GroupFilesHandoutFragment in the activity's
 * frame. Above it sits a bar with the course name, a back button and a button that opens the
 * download list. Course id, handout type and lesson id are read from the intent and passed to the
 * fragment as arguments. Unlike the folder screen, createFragment runs on every start and itself
 * decides whether to reuse a fragment restored into the frame or to add a new one.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.im.fragment.GroupFilesHandoutFragment;
import com.ixrovia.common.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupHandoutsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private GroupFilesHandoutFragment groupFilesHandoutFragment;

    private LinearLayout mLlShowFolder;
    private ImageView mIvFolderBack;
    private ImageView mIvFolderCache;

    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    /**
     * This field and the two below are 0 when the intent omits them.
     */
    private int courseId;                 //课程ID
    private int handoutType;
    private int lessonId;                  //课次ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_handouts);
        initView();
        initListener();
        createFragment();
    }

    private void initView() {
        courseId = getIntent().getIntExtra("courseId", 0);
        String courseName = getIntent().getStringExtra("courseName");
        handoutType = getIntent().getIntExtra("handoutType", 0);
        lessonId = getIntent().getIntExtra("lessonId", 0);

        mLlShowFolder = (LinearLayout) findViewById(R.id.ll_show_folder);
        mIvFolderBack = (ImageView) findViewById(R.id.iv_folder_back);
        TextView tvFolderTitle = (TextView) findViewById(R.id.tv_folder_title);
        tvFolderTitle.setText(courseName);
        mIvFolderCache = (ImageView) findViewById(R.id.iv_folder_cache);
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
            // Passes "type" 2 to DownLoadAllActivity, where the folder screen passes 3.
            bundle.putInt("type", 2);
            JumpUtils.goNext(this, DownLoadAllActivity.class, "bundle", bundle, false);
        }
    }

    private void createFragment() {
        fragmentManager = getSupportFragmentManager();

        // After recreation, the system has already put the old fragment back in the frame. Finding
        // it by container id and reusing it avoids adding a duplicate; no transaction runs, so it
        // keeps the state it was restored with.
        Fragment existing = fragmentManager.findFragmentById(R.id.frame_layout);
        if (existing instanceof GroupFilesHandoutFragment) {
            groupFilesHandoutFragment = (GroupFilesHandoutFragment) existing;
            mFragments.add(groupFilesHandoutFragment);
            return;
        }

        // Only a fresh start reaches here; the arguments then stay with the fragment across later
        // recreation.
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("handoutType", handoutType);
        bundle.putInt("lessonId", lessonId);
        groupFilesHandoutFragment = new GroupFilesHandoutFragment();
        groupFilesHandoutFragment.setArguments(bundle);
        mFragments.add(groupFilesHandoutFragment);
        hideOthersFragment(groupFilesHandoutFragment, true);
    }

    /**
     * Shows showFragment and hides the rest of mFragments, which holds only the handout fragment.
     * With isAdd true, it first adds that fragment to the frame without a tag, which is why
     * createFragment finds it by container id rather than by tag.
     */
    private void hideOthersFragment(Fragment showFragment, boolean isAdd) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAdd) {
            transaction.add(R.id.frame_layout, groupFilesHandoutFragment);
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
     * Public title bar toggles; GONE frees the bar's space in the layout.
     */
    public void showTitleBar() {
        mLlShowFolder.setVisibility(View.VISIBLE);
    }

    public void hindTitleBar() {
        mLlShowFolder.setVisibility(View.GONE);
    }
}
