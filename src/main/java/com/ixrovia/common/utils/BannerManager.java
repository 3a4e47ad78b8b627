/*
 * Wraps a list of banner images in a ViewPager. The adapter reads the list when it is asked,
 * creates a center-cropped ImageView for each page the pager needs and removes it when the pager
 * drops that page.
 */
package com.ixrovia.common.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrovia.common.entity.BannerImageInfo;

import java.util.List;

/**
 * 轮播图：每张图一页，左右滑动切换
 */
public class BannerManager {

    public static View initBannerView(Context context, List<BannerImageInfo> data) {
        ViewPager viewPager = new ViewPager(context);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the caller's list directly, so a changed list needs notifyDataSetChanged;
                // an empty list shows no pages.
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity matches each key to its view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                GlideHelper.loadBitmap(context, data.get(position).getImageUrl(), imageView, GlideHelper.getBannerOptions());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key is the view, so removing it frees the page the pager scrolled away from.
                container.removeView((View) object);
            }
        });
        return viewPager;
    }
}
