/*
 * Hosts the contacts screen: a two-page ViewPager whose page 0 is the friend list fragment and
 * page 1 the group list fragment, with two text tabs and a back button. Clicking a tab moves the
 * pager with a smooth scroll, and a page-change listener recolours the tabs so that swiping and
 * clicking end in the same colours. The colours depend on Utils.isDarkMode, which is checked each
 * time the tabs change. The tab views must be bound by ButterKnife before init wires the
 * listeners.
 */
package com.GarriRa.TongKai.im.contact;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragment;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.ixrovia.common.utils.Utils;
import com.tencent.qcloud.tim.uikit.utils.FontUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 联系人页面 好友列表 群聊列表
 */
public class ContactActivity extends BaseFragmentActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_friend)
    TextView tab_friend;
    @BindView(R.id.tab_group)
    TextView tab_group;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Binding has to come before the font calls and init, because they all dereference the
        // bound view fields.
        ButterKnife.bind(this);
        FontUtil.setStrokeWidthMedium(tab_friend);
        FontUtil.setStrokeWidthMedium(tab_group);
        init();
    }

    private void init() {
        viewPager.setAdapter(new ContactPageAdapter(getSupportFragmentManager()));
        tab_friend.setOnClickListener(v -> {
            // Nothing happens when page 0 is already shown. The selected tab gets 0xFFF3F3F3 in
            // dark mode or 0xFF1B1B1B in light mode, and the other tab gets 0xFF5A5A5A or
            // 0xFFB7B7B7.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0, true);
                if (Utils.isDarkMode(this)) {
                    tab_friend.setTextColor(0xFFF3F3F3);
                    tab_group.setTextColor(0xFF5A5A5A);
                } else {
                    tab_friend.setTextColor(0xFF1B1B1B);
                    tab_group.setTextColor(0xFFB7B7B7);
                }
            }
        });
        // This test runs once, while init is building the screen, not on each click. It only
        // decides whether the group tab's listener is registered at all.
        if (viewPager.getCurrentItem() != 1) {
            tab_group.setOnClickListener(v -> {
                viewPager.setCurrentItem(1, true);
                if (Utils.isDarkMode(this)) {
                    tab_group.setTextColor(0xFFF3F3F3);
                    tab_friend.setTextColor(0xFF5A5A5A);
                } else {
                    tab_friend.setTextColor(0xFFB7B7B7);
                    tab_group.setTextColor(0xFF1B1B1B);
                }
            });
        }
        // A tab click's setCurrentItem also fires onPageSelected when the page changes, so a click
        // colours the tabs twice; swipes rely on this listener alone.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    if (Utils.isDarkMode(ContactActivity.this)) {
                        tab_friend.setTextColor(0xFFF3F3F3);
                        tab_group.setTextColor(0xFF5A5A5A);
                    } else {
                        tab_friend.setTextColor(0xFF1B1B1B);
                        tab_group.setTextColor(0xFFB7B7B7);
                    }
                } else if (i == 1) {
                    if (Utils.isDarkMode(ContactActivity.this)) {
                        tab_group.setTextColor(0xFFF3F3F3);
                        tab_friend.setTextColor(0xFF5A5A5A);
                    } else {
                        tab_friend.setTextColor(0xFFB7B7B7);
                        tab_group.setTextColor(0xFF1B1B1B);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        back.setOnClickListener(v->finish());
    }

    /**
     * Both page fragments are created once, when the adapter is built, so getItem returns the same
     * instances on every call. fragments and titles are parallel lists indexed by pager position.
     */
    static class ContactPageAdapter extends FragmentPagerAdapter {
        private final List<BaseFragment> fragments = new LinkedList<>();
        private final List<String> titles = new LinkedList<>();

        public ContactPageAdapter(@NonNull FragmentManager fm) {
            // Only the page on screen is moved to the resumed state; the other page waits in the
            // started state until it becomes current.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragments.add(FriendListFragment.newInstance());
            fragments.add(GroupListFragment.newInstance());
            titles.add("好友");
            titles.add("班级群");
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
