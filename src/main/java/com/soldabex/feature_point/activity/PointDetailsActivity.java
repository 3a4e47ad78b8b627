/*
 * Shows point records as two swipeable pages, a PointGetFragment and a PointPayFragment, in a
 * ViewPager with a TabLayout bound to it. onCreate builds the fragment list, hands it to
 * BasePagerAdapter and links the tabs to the pager. It then labels the tabs from titles and opens
 * the page named by the "currentItem" extra.
 */
package com.soldabex.feature_point.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrovia.common.base.BaseFragmentActivity;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.adapter.BasePagerAdapter;
import com.soldabex.feature_point.fragment.PointGetFragment;
import com.soldabex.feature_point.fragment.PointPayFragment;

import java.util.ArrayList;
import java.util.Objects;

public class PointDetailsActivity extends BaseFragmentActivity {

    TabLayout mTabLayout;
    ViewPager mViewPager;
    TextView tvClose;
    LinearLayout llGoBack;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"积分赚取", "积分扣减"};
    int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_details);

        mTabLayout = findViewById(R.id.tabLayout);
        tvClose = findViewById(R.id.tvClose);
        mViewPager = findViewById(R.id.vp_content);
        tvClose.setVisibility(View.INVISIBLE);

        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent it = getIntent();
        // Index of the first page shown, 0 when the extra is absent; ViewPager clamps an
        // out-of-range value to its page range.
        currentItem = it.getIntExtra("currentItem", 0);

        Bundle bundle = new Bundle();
        Fragment mFragment0 = new PointGetFragment();
        mFragment0.setArguments(bundle);
        fragments.add(mFragment0);
        mTabLayout.addTab(mTabLayout.newTab());
        Fragment mFragment1 = new PointPayFragment();
        mFragment1.setArguments(bundle);
        fragments.add(mFragment1);
        mTabLayout.addTab(mTabLayout.newTab());

        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(basePagerAdapter);
        // setupWithViewPager replaces the tabs added above with tabs rebuilt from the adapter, so
        // the titles must be applied after this call or they would be lost.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0, size = titles.length; i < size; i++) {
            // titles[i] labels the tab for fragments[i]; requireNonNull throws if the adapter
            // yields fewer tabs than titles has entries.
            Objects.requireNonNull(mTabLayout.getTabAt(i)).setText(titles[i]);
        }

        // 设置当前显示某个页面
        mViewPager.setCurrentItem(currentItem);
        // A limit equal to the page count, here 2, keeps both fragments alive while the user
        // switches pages.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
