package com.GarriRa.TongKai.activity.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The app's fragment pager: the same adapter as the points module's.
 */
public class BasePagerAdapter extends com.soldabex.feature_point.adapter.BasePagerAdapter {

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
