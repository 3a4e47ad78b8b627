/*
 * Backs a ViewPager2 with a list of fragment instances filled by the caller. The mutating methods
 * change that list and then call notifyDataSetChanged. The list's size, order and instances decide
 * the page count, which fragment each page shows and each page's item id.
 */
package com.ixrovia.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager2 适配器
 */

public class MyFragmentAdapter extends FragmentStateAdapter {
    private List<Fragment> mFragmentList = new ArrayList<>();

    public MyFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public MyFragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    public MyFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item identity comes from the fragment's hashCode. This lets FragmentStateAdapter match a
        // page to its instance across data changes, and containsItem below must apply the same
        // rule.
        return mFragmentList.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : mFragmentList) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void addFragmentList(List<Fragment> list) {
        mFragmentList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the last page is removed; on an empty list nothing changes and no notification is sent.
     */
    public void removeFragment() {
        if (mFragmentList.size() > 0) {
            mFragmentList.remove(mFragmentList.size() - 1);
            notifyDataSetChanged();
        }
    }

    public void removeAllFragment() {
        mFragmentList.clear();
        notifyDataSetChanged();
    }
}
