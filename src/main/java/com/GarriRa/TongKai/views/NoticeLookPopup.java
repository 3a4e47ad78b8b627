/*
 * Builds a bottom popup in code: a white vertical layout with a tab strip above a 360 dp pager.
 * NoticeLookViewpager.attach then fills the pager with member lists and links tabs to pages. Type
 * 1 gets read, unread and like pages; any other type gets the like page alone.
 */
package com.GarriRa.TongKai.views;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.google.android.material.tabs.TabLayout;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet of a notice's members: for a teacher (type 1) the tabs "已读", "未读" and "点赞",
 * otherwise (type 0) the likers alone.
 */
public class NoticeLookPopup extends BasePopupWindow {

    private final ViewPager2 viewPager;

    public NoticeLookPopup(Context context, FragmentActivity activity, GroupNotice notice, int type) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        TabLayout tabLayout = new TabLayout(context);
        content.addView(tabLayout);
        viewPager = new ViewPager2(context);
        viewPager.setId(android.view.View.generateViewId());
        content.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (context.getResources().getDisplayMetrics().density * 360)));
        if (type == 1) {
            NoticeLookViewpager.attach(activity, tabLayout, viewPager, new String[]{"已读", "未读", "点赞"}, notice,
                    new int[]{NoticeLookViewpager.TYPE_READ, NoticeLookViewpager.TYPE_UNREAD, NoticeLookViewpager.TYPE_LIKE});
        } else {
            NoticeLookViewpager.attach(activity, tabLayout, viewPager, new String[]{"点赞"}, notice,
                    new int[]{NoticeLookViewpager.TYPE_LIKE});
        }
        setContentView(content);
        setPopupGravity(android.view.Gravity.BOTTOM);
    }

    /**
     * Indexes follow the tab order above: with type 1, 0 is read, 1 unread and 2 like; otherwise
     * only 0 exists. The jump happens without a scroll animation.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }
}
