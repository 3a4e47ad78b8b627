package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qcloud.tim.uikit.databinding.ActivityQrCodeResultBinding;

/**
 * The screen for a recognised code: shows its "result" text; the back icon closes it.
 */
public class QrCodeResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityQrCodeResultBinding binding = ActivityQrCodeResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvresult.setText(getIntent().getStringExtra("result"));
        binding.ivBack.setOnClickListener(v -> finish());
    }
}
