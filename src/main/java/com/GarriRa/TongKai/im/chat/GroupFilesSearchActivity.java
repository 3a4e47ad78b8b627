/*
 * Runs a keyword search over either handouts or study files in one container that holds three
 * stacked fragments: a search history list, a handout result list and a file result list. The
 * intent extra "type" picks the mode (0 for handouts, anything else for files). The mode changes
 * only the hint, the button label and which result fragment a search shows. Typing a search and
 * tapping the button, pressing the keyboard's search key, or tapping a history entry all run the
 * same sequence: pass the keyword on, start the load, show one fragment and hide the other two,
 * then reload the history list. Clearing the field brings the history list back.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.fragment.GroupFilesSearchHistoryFragment;
import com.GarriRa.TongKai.im.fragment.GroupFilesStudyFragment;
import com.GarriRa.TongKai.im.fragment.GroupHandoutSearchFragment;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupFilesSearchActivity extends BaseFragmentActivity implements View.OnClickListener, GroupFilesSearchHistoryFragment.onAdapterClick {
    private GroupFilesSearchHistoryFragment groupFilesSearchHistoryFragment;

    private LinearLayout mLlTitleBar;
    private ImageView mIvBack;
    private EditText mSearchEdit;
    private TextView mTvSearch;

    /**
     * Holds the three fragments that hideOthersFragment walks to decide which one is visible. A
     * fragment missing from this list is never shown or hidden by it.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    private String groupId;

    /**
     * Any value other than 0 is treated as a file search.
     */
    private int type;               // 0 为搜索讲义 1为搜索资料

    /**
     * Passed with classRoomId to every handout search; both are 0 when the intent lacks them.
     */
    private int classRoomType;

    private int classRoomId;

    private GroupHandoutSearchFragment groupHandoutSearchFragment;

    private GroupFilesStudyFragment groupFilesStudyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_files_search);
        // Missing int extras fall back to 0, which means handout mode and classroom id 0; a
        // missing "Id" leaves groupId null.
        type = getIntent().getIntExtra("type", 0);
        groupId = getIntent().getStringExtra("Id");
        classRoomId = getIntent().getIntExtra("classroomId", 0);
        classRoomType = getIntent().getIntExtra("classroomType", 0);
        initView();
        initListener();
    }

    private void initView() {
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        if (type == 0) {
            mSearchEdit.setHint("搜索讲义");
            mTvSearch.setText("搜讲义");
        } else {
            mSearchEdit.setHint("搜索资料");
            mTvSearch.setText("搜资料");
        }
        // Fragments are created here, after the views exist, so the history fragment is in place
        // before any listener can show it.
        createFragment();
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, by deleting or by setText(""), switches back to the history
                // list; the earlier results stay loaded but hidden.
                if (s.length() == 0) {
                    hideOthersFragment(groupFilesSearchHistoryFragment, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(GroupFilesSearchActivity.this);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_search) {
            search();
        }
    }

    @Override
    public void onAdapterItemClick(String msg) {
        // The file fragment gets the keyword in both modes, but only the file branch then calls
        // loadFiles(0) on it.
        groupFilesStudyFragment.setKeyword(msg);

        if (type == 0) {
            // 搜索讲义
            groupHandoutSearchFragment.searchHandouts(classRoomId, classRoomType, msg);
            hideOthersFragment(groupHandoutSearchFragment, false);

        } else {
            // 搜索资料
            groupFilesStudyFragment.loadFiles(0);
            hideOthersFragment(groupFilesStudyFragment, false);
        }
        mSearchEdit.setText(msg);
        mSearchEdit.setSelection(msg.length());
        // Reloaded after every search so the history list reflects the keyword just used.
        groupFilesSearchHistoryFragment.loadSearchKeyWords();
    }

    private void search() {
        // An empty field gives a toast and returns to history instead of searching; text of only
        // spaces is not empty and is searched.
        if (TextUtils.isEmpty(mSearchEdit.getText().toString())) {
            toast("搜索条件为空");
            hideOthersFragment(groupFilesSearchHistoryFragment, false);
        } else {
            // The keyword is set before loadFiles(0) so that load uses it.
            groupFilesStudyFragment.setKeyword(mSearchEdit.getText().toString());

            if (type == 0) {
                // 搜索讲义
                hideOthersFragment(groupHandoutSearchFragment, false);
                groupHandoutSearchFragment.searchHandouts(classRoomId, classRoomType, mSearchEdit.getText().toString());
            } else {
                // 搜索资料
                groupFilesStudyFragment.loadFiles(0);
                hideOthersFragment(groupFilesStudyFragment, false);
            }
            groupFilesSearchHistoryFragment.loadSearchKeyWords();
        }
    }

    private void createFragment() {
        fragmentManager = getSupportFragmentManager();

        // One bundle is shared by the history and file fragments, so both see the same group id,
        // jumpType 2 and search type; the handout fragment gets no arguments.
        Bundle bundle = new Bundle();
        bundle.putString("Id", groupId);

        bundle.putInt("jumpType", 2);
        bundle.putInt("searchType", type);
        groupFilesSearchHistoryFragment = new GroupFilesSearchHistoryFragment();
        groupFilesSearchHistoryFragment.setArguments(bundle);
        mFragments.add(groupFilesSearchHistoryFragment);

        groupHandoutSearchFragment = new GroupHandoutSearchFragment();
        mFragments.add(groupHandoutSearchFragment);

        groupFilesStudyFragment = new GroupFilesStudyFragment();
        groupFilesStudyFragment.setArguments(bundle);
        mFragments.add(groupFilesStudyFragment);

        // After the activity is recreated, the system re-adds fragments under their tags. If
        // "history" is found, the three fragments just built are dropped in favour of the restored
        // ones and no transaction runs, so no second copy of each is stacked in the container.
        Fragment restoredHistory = fragmentManager.findFragmentByTag("history");
        if (restoredHistory != null) {
            // Fragments restored by the system are reused with their saved visibility.
            groupFilesSearchHistoryFragment = (GroupFilesSearchHistoryFragment) restoredHistory;
            groupHandoutSearchFragment = (GroupHandoutSearchFragment) fragmentManager.findFragmentByTag("handout");
            groupFilesStudyFragment = (GroupFilesStudyFragment) fragmentManager.findFragmentByTag("files");
            mFragments.clear();
            mFragments.add(groupFilesSearchHistoryFragment);
            mFragments.add(groupHandoutSearchFragment);
            mFragments.add(groupFilesStudyFragment);
            return;
        }

        // On a first start, all three are added with tags in one transaction and only the history
        // list is shown.
        hideOthersFragment(groupFilesSearchHistoryFragment, true);
    }

    /**
     * Shows showFragment and hides every other entry of mFragments in one committed transaction.
     * With isAdd true, it first adds all three under the tags that createFragment looks up on
     * restore. Example: a search in file mode passes the file fragment, so history and handouts
     * are hidden and files are shown.
     */
    private void hideOthersFragment(Fragment showFragment, boolean isAdd) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAdd) {
            transaction.add(R.id.frame_layout, groupFilesSearchHistoryFragment, "history");
            transaction.add(R.id.frame_layout, groupHandoutSearchFragment, "handout");
            transaction.add(R.id.frame_layout, groupFilesStudyFragment, "files");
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
     * Public toggles for the title bar; hiding uses GONE, so the fragment container can take the
     * freed space.
     */
    public void showTitleBar() {
        mLlTitleBar.setVisibility(View.VISIBLE);
    }

    public void hindTitleBar() {
        mLlTitleBar.setVisibility(View.GONE);
    }
}
