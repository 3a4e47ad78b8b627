/*
 * Hosts four search-result tabs in a ViewPager2 linked to a TabLayout. All four child fragments
 * are created up front, and swiping is disabled, so pages change only through tabs or
 * setCurrentItem. When a page is selected, the activity's search hint is updated and that tab
 * re-checks the keyword. A sticky EVENT_IM_SEARCH event is routed to the tab recorded in
 * selectPosition.
 */
package com.GarriRa.TongKai.im.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseNormalFragment;
import com.ixrovia.common.adapter.MyFragmentAdapter;
import com.GarriRa.TongKai.im.activity.SearchActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;

public class ImSearchResultFragment extends BaseNormalFragment {


    private ViewPager2 mViewPager;
    private TabLayout mTabLayout;
    /**
     * The tab order must match the addFragment order below, because the same position indexes
     * both.
     */
    private String[] mTabs = {"全部", "好友", "班级群", "聊天记录"};
    private ImSearchAllResultFragment imSearchAllResultFragment;
    public ImSearchFriendsResultFragment imSearchFriendsResultFragment;
    public ImSearchGroupsResultFragment imSearchGroupsResultFragment;
    public ImSearchRecordsResultFragment imSearchRecordsResultFragment;
    private SearchActivity searchActivity;
    private TabLayoutMediator mediator;
    /**
     * Index of the selected page, written only in onPageSelected. It starts at 0 and decides which
     * child receives search events.
     */
    public int selectPosition;

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_im_search_result;
    }

    @Override
    protected void loadData() {
    }


    @Override
    protected void initViews(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        // With four pages, a limit of 4 keeps every created page alive, so each tab keeps its
        // results when switching away.
        mViewPager.setOffscreenPageLimit(4);
        //禁止左右滑动
        mViewPager.setUserInputEnabled(false);
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(mActivity);
        imSearchAllResultFragment = new ImSearchAllResultFragment();
        imSearchFriendsResultFragment = new ImSearchFriendsResultFragment();
        imSearchGroupsResultFragment = new ImSearchGroupsResultFragment();
        imSearchRecordsResultFragment = new ImSearchRecordsResultFragment();
        myFragmentAdapter.addFragment(imSearchAllResultFragment);
        myFragmentAdapter.addFragment(imSearchFriendsResultFragment);
        myFragmentAdapter.addFragment(imSearchGroupsResultFragment);
        myFragmentAdapter.addFragment(imSearchRecordsResultFragment);
        mViewPager.setAdapter(myFragmentAdapter);
        // The true argument makes the mediator re-create tabs when the adapter's data changes.
        mediator = new TabLayoutMediator(mTabLayout, mViewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(mTabs[position]);
            }
        });
        // Attach must come after setAdapter, because TabLayoutMediator throws if the pager has no
        // adapter yet.
        mediator.attach();
        searchActivity = (SearchActivity) getActivity();

    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewPager.registerOnPageChangeCallback(changeCallback);
    }

    private ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            LogUtils.eTag("tab", "滚动当前页面：" + position);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Recorded before dispatching so later search events go to the newly shown tab.
            selectPosition = position;
            switch (position) {
                case 0:
                    //全部
                    if (searchActivity != null) {
                        searchActivity.getEditText().setHint(" 搜索");
                        // With an empty text field, the activity's hideOthersFragment is called
                        // with its options fragment. Otherwise the all-results tab searches with
                        // the current text.
                        if (StringUtils.isEmpty(searchActivity.getEtContent()))
                            searchActivity.hideOthersFragment(searchActivity.imSearchOptionsFragment, false);
                        else imSearchAllResultFragment.checkKeyword();
                    }
                    break;
                case 1:
                    //好友
                    searchActivity.getEditText().setHint(" 搜索好友");
                    // Each child compares the text with its last keyword, so a tab re-searches
                    // only if the text changed since it was last shown.
                    imSearchFriendsResultFragment.checkKeyword();
                    break;
                case 2:
                    //班级群
                    searchActivity.getEditText().setHint(" 搜索班级群");
                    imSearchGroupsResultFragment.checkKeyword();
                    break;
                case 3:
                    //聊天记录
                    searchActivity.getEditText().setHint(" 搜索聊天记录");
                    imSearchRecordsResultFragment.checkKeyword();
                    break;
            }
        }
    };

    @Override
    public void onReceiveStickyEvent(@NonNull EventMessage message) {
        switch (message.getCode()) {
            case EventCode.EVENT_IM_SEARCH:
                // Only the visible tab searches on the event. Other tabs catch up through
                // checkKeyword when they are selected.
                if (selectPosition == 0) {
                    imSearchAllResultFragment.checkKeyword();
                } else if (selectPosition == 1) {
                    imSearchFriendsResultFragment.checkKeyword();
                } else if (selectPosition == 2) {
                    imSearchGroupsResultFragment.checkKeyword();
                } else if (selectPosition == 3) {
                    imSearchRecordsResultFragment.checkKeyword();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the mediator and removing the callback here stops them from referencing the
        // pager after the fragment is destroyed.
        mediator.detach();
        mViewPager.unregisterOnPageChangeCallback(changeCallback);
        super.onDestroy();
    }

    /**
     * Used by the records tab's empty-state button to jump back to the first tab.
     */
    public void setCurrentItem(int position) {
        //不滚动切换
        mViewPager.setCurrentItem(position, false);
    }

}
