/*
 * Adds long-press speed-up and cutout handling on top of the gesture controller's seek, brightness
 * and volume gestures. A long press switches NewGestureView components to fast playback, and each
 * finger release switches them back. Each orientation change first runs the base behaviour, then
 * passes the new orientation and the cutout height to the components.
 */
package com.lanretor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

import com.lanretor.component.NewGestureView;

import xyz.doikki.videoplayer.controller.GestureVideoController;

/**
 * 录播播放器控制器：手势（进度、亮度、音量、双击暂停）和各控制组件，组件由调用方添加
 */
public class StandardVideoController extends GestureVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    /** 长按倍速：按下时交给手势组件加速，松手时恢复 */
    @Override
    public void onLongPress(MotionEvent e) {
        longPress(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Sent on every release, whether or not a long press happened. NewGestureView ignores
            // it when no speed was saved.
            longPress(false);
        }
        return super.onTouch(v, event);
    }

    @Override
    protected void onOrientationPortrait(Activity activity) {
        super.onOrientationPortrait(activity);
        adjustView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onOrientationLandscape(Activity activity) {
        super.onOrientationLandscape(activity);
        adjustView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onOrientationReverseLandscape(Activity activity) {
        super.onOrientationReverseLandscape(activity);
        adjustView(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /** 横屏时控制组件给刘海留出空间 */
    private void adjustView(int orientation) {
        // Only components that also implement the com.videoplayer IControlComponent interface
        // receive the orientation and cutout height.
        for (xyz.doikki.videoplayer.controller.IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof com.videoplayer.controller.IControlComponent) {
                ((com.videoplayer.controller.IControlComponent) component).adjustView(orientation, getCutoutHeight());
            }
        }
    }

    private void longPress(boolean pressed) {
        for (xyz.doikki.videoplayer.controller.IControlComponent component : mControlComponents.keySet()) {
            // Every NewGestureView among the components gets the press state.
            if (component instanceof NewGestureView) ((NewGestureView) component).onLongPress(pressed);
        }
    }
}
