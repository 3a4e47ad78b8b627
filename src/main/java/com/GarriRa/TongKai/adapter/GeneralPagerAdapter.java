/*
 * Serves a list of fragments to a pager by index and lets callers replace the list or remove one
 * page. Every change makes the pager treat all pages as gone, so it rebuilds them.
 */
package com.GarriRa.TongKai.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GeneralPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public GeneralPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // A null list becomes an empty one; otherwise the caller's list is kept and later changed
        // in place.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void onRefresh(List<Fragment> fragments) {
        // Copies first because the argument may be this same list, which clear would empty before
        // addAll.
        List<Fragment> copy = new ArrayList<>(fragments);
        this.fragments.clear();
        this.fragments.addAll(copy);

        super.notifyDataSetChanged();
    }

    public void delete(int position){
        fragments.remove(position);
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.POSITION_NONE;
    }

}
