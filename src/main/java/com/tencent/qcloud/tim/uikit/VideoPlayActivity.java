package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.databinding.ActivityVideoPlayBinding;

/**
 * Plays a chat video, the local "videoPath" when given, else the "url" (or a recorded video's
 * "camera_video_path"), in the app's video view; back closes it.
 */
public class VideoPlayActivity extends Activity {

    private ActivityVideoPlayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String source = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(source)) {
            source = getIntent().getStringExtra("url");
        }
        if (TextUtils.isEmpty(source) && getIntent().getParcelableExtra("camera_video_path") != null) {
            source = getIntent().getParcelableExtra("camera_video_path").toString();
        }
        binding.mVideoView.setUrl(source);
        binding.mVideoView.start();
        binding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        binding.mVideoView.release();
        super.onDestroy();
    }
}
