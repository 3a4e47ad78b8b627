/*
 * A tab strip above a pager of NoticeLookFragment pages, one per member-list type. attach does the
 * work for this view and for NoticeLookPopup: it builds one fragment per type with its list in the
 * arguments and links tab titles to pages by position. initViewPager must run before the pager
 * shows anything, and closeRes undoes the tab link.
 */
package com.GarriRa.TongKai.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.GarriRa.TongKai.adapter.MyFragmentAdapter;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.GarriRa.TongKai.im.fragment.NoticeLookFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice's readers in tabs ("已读", "未读"), each a grid of NoticeLookFragment.
 */
public class NoticeLookViewpager extends LinearLayout {

    /** NoticeLookFragment's list types: likers, readers, those who have not read. */
    static final int TYPE_LIKE = 0;
    static final int TYPE_READ = 1;
    static final int TYPE_UNREAD = 2;

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private TabLayoutMediator mediator;

    public NoticeLookViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager2(context);
        viewPager.setId(generateViewId());
        // The pager fills the height left below the tab strip.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initViewPager(FragmentActivity activity, String[] tabs, GroupNotice notice) {
        // Always shows read and then unread, so tabs needs at least two titles in that order; the
        // mediator is kept for closeRes.
        mediator = attach(activity, tabLayout, viewPager, tabs, notice, new int[]{TYPE_READ, TYPE_UNREAD});
    }

    public void closeRes() {
        // Does nothing when initViewPager has not run.
        if (mediator != null) {
            mediator.detach();
        }
    }

    /**
     * Page order and tab titles follow types and tabs index by index, so tabs must have at least
     * as many entries as types.
     */
    static TabLayoutMediator attach(FragmentActivity activity, TabLayout tabLayout, ViewPager2 viewPager,
                                    String[] tabs, GroupNotice notice, int[] types) {
        MyFragmentAdapter adapter = new MyFragmentAdapter(activity);
        for (int type : types) {
            List<GroupNotice.LikedUsersBean> users = type == TYPE_READ ? notice.getReadUsers()
                    : type == TYPE_UNREAD ? notice.getUnReadUsers() : notice.getLikedUsers();
            Bundle args = new Bundle();
            args.putInt("noticeLookType", type);
            // A null list becomes an empty one, and the copy gives the Bundle the ArrayList it
            // requires.
            args.putParcelableArrayList("userList", users == null ? new ArrayList<>() : new ArrayList<>(users));
            NoticeLookFragment fragment = new NoticeLookFragment();
            fragment.setArguments(args);
            adapter.addFragment(fragment);
        }
        viewPager.setAdapter(adapter);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabs[position]));
        // Attached only after setAdapter, since TabLayoutMediator.attach throws when the pager has
        // no adapter.
        mediator.attach();
        return mediator;
    }
}
