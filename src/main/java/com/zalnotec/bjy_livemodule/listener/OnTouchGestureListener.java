/*
 * Gesture callbacks for the playback area: press, single tap, double tap, scroll with its
 * distances, and the end of a gesture.
 */
package com.zalnotec.bjy_livemodule.listener;

import android.view.MotionEvent;

/**
 * 播放区域的手势，由组件容器分发给组件
 */
public interface OnTouchGestureListener {
    void onDown(MotionEvent event);

    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onEndGesture();
}
