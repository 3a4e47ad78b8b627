/*
 * Notification settings screen with a back button and three switches, bound through ButterKnife in
 * onCreate; back finishes the activity.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.net.IMApi;

/**
 * 通知设置
 */
public class NoticeSettingActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.sw_1)
    Switch sw_1;

    @BindView(R.id.sw_2)
    Switch sw_2;

    @BindView(R.id.sw_3)
    Switch sw_3;

    IMApi imApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with ChatTheme.
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_notice_setting);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        back.setOnClickListener(v -> {
            finish();
        });
        sw_1.setOnClickListener(v -> {

        });

        sw_2.setOnClickListener(v -> {

        });
        sw_3.setOnClickListener(v -> {

        });

    }


}
