/*
 * Pages through a fixed list of prebuilt views. A page's view is attached to the pager when the
 * page is created and detached when it is destroyed.
 */
package com.GarriRa.TongKai.im.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class NoticePagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public NoticePagerAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view itself is returned as the page key, and isViewFromObject matches it by
        // identity. A view can have only one parent, so each page view must be detached before it
        // is added again.
        container.addView(mViewList.get(position));
        return  mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }
}
