/*
 * Serves a list of fragments to a ViewPager as a state-saving pager and lets callers replace or
 * shrink that list at runtime. Because getItemPosition always reports POSITION_NONE, each
 * notifyDataSetChanged after onRefresh or delete makes the pager drop and rebuild every page.
 * setPrimaryItem records the view of the page currently shown, and getPrimaryItem hands it back.
 */
package com.soldabex.feature_point.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: fragment ++ FragmentStatePagerAdapter ++ 刷新数据
 */
public class BasePagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;

    private List<Fragment> fragments;

    private View mCurrentView;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void onRefresh(List<Fragment> list) {
        if (fragments != null) {
            // The old fragments are removed and the transaction is run at once, so the manager no
            // longer holds them when the new list is installed.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }

        if (fragments != null) {
            // The incoming list is copied first because the caller may pass the very list this
            // adapter holds, and clearing it would then empty both.
            List<Fragment> items = new ArrayList<Fragment>(list);
            fragments.clear();
            fragments.addAll(items);
        }
        notifyDataSetChanged();

    }

    public void delete(int position) {
        fragments.remove(position);
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            mCurrentView = (View) object;
        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentView = fragment.getView();
        }
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }


    public List<Fragment> getFragments() {
        return fragments;
    }

}
