/*
 * Covers the player with a cropped cover image and a centred spinner before playback. A tap
 * anywhere on it calls start on the attached ControlWrapper. Callers load the cover through
 * getmThumb.
 */
package com.lanretor.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.videoplayer.controller.ControlWrapper;
import com.videoplayer.controller.IControlComponent;

/**
 * 准备播放：封面图和加载圈，点击封面开始播放
 */
public class PrepareView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;
    private final ImageView mThumb;
    private final ProgressBar mLoading;

    public PrepareView(Context context, android.util.AttributeSet attrs) {
        // The attributes are ignored, so the view is built the same way as when created from code.
        this(context);
    }

    public PrepareView(Context context) {
        super(context);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // attach must run before a tap, because the wrapper field starts null.
        setOnClickListener(v -> mControlWrapper.start());
    }

    public ImageView getmThumb() {
        return mThumb;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 0 空闲：显示封面；1 准备中：显示加载圈；其余状态隐藏
        setVisibility(playState == 0 || playState == 1 ? VISIBLE : GONE);
        mLoading.setVisibility(playState == 1 ? VISIBLE : GONE);
        // Only the idle state raises the view above its siblings. While preparing, it keeps its
        // current stacking order.
        if (playState == 0) bringToFront();
    }
}
