/*
 * Shows a centred text readout while a slide gesture adjusts position, brightness or volume, and
 * hides when the slide stops or any play state changes. It also handles long-press speed.
 * onLongPress(true) saves the ControlWrapper's speed and plays at LONG_PRESS_SPEED, and
 * onLongPress(false) restores the saved speed. changeSpeed applies each speed to the player first,
 * then tells the optional listener.
 */
package com.lanretor.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanretor.R;
import com.videoplayer.controller.ControlWrapper;
import com.videoplayer.controller.IControlComponent;
import com.videoplayer.util.PlayerUtils;

import xyz.doikki.videoplayer.controller.IGestureComponent;

/**
 * 手势提示：滑动调进度、亮度、音量时显示当前值；长按时以 LONG_PRESS_SPEED 倍速播放，松手恢复
 */
public class NewGestureView extends FrameLayout implements IControlComponent, IGestureComponent {

    public interface OnChangePlayerSpeedListener {
        void onPlayerSpeedChanged(float speedFactor);
    }

    public static final float LONG_PRESS_SPEED = 2.0f;
    private ControlWrapper mControlWrapper;
    private OnChangePlayerSpeedListener speedListener;
    private final TextView mText;
    /**
     * Zero means no speed is saved, so a release with no long press before it changes nothing.
     */
    private float speedBeforeLongPress = 0;

    public NewGestureView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setTextColor(getResources().getColor(R.color.white));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setOnChangePlayerSpeedListener(OnChangePlayerSpeedListener listener) {
        speedListener = listener;
    }

    /** 长按开始 (true) 与结束 (false) */
    public void onLongPress(boolean pressed) {
        if (pressed) {
            speedBeforeLongPress = mControlWrapper.getSpeed();
            changeSpeed(LONG_PRESS_SPEED);
        } else if (speedBeforeLongPress > 0) {
            changeSpeed(speedBeforeLongPress);
            // Clearing the saved speed makes further releases do nothing until the next long
            // press.
            speedBeforeLongPress = 0;
        }
    }

    private void changeSpeed(float speed) {
        mControlWrapper.setSpeed(speed);
        if (speedListener != null) speedListener.onPlayerSpeedChanged(speed);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onStartSlide() {
        // Hides the controller's other controls so only this readout shows during the slide.
        mControlWrapper.hide();
        setVisibility(VISIBLE);
    }

    @Override
    public void onStopSlide() {
        setVisibility(GONE);
    }

    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        // Shows the slide target over the total duration, both formatted by
        // PlayerUtils.stringForTime.
        mText.setText(PlayerUtils.stringForTime(slidePosition) + "/" + PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onBrightnessChange(int percent) {
        mText.setText(getResources().getString(R.string.dkplayer_brightness, percent));
    }

    @Override
    public void onVolumeChange(int percent) {
        mText.setText(getResources().getString(R.string.dkplayer_volume, percent));
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state change hides the readout, including one that arrives mid-slide.
        setVisibility(GONE);
    }
}
