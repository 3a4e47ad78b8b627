/*
 * Turns touches on the player into seek, brightness, volume and tap callbacks. A GestureDetector
 * sorts each drag once, on its first scroll, by its main axis and by which half of the view the
 * finger went down in. It keeps that kind until the finger lifts, so a drag that later curves does
 * not switch from seeking to volume. onDown clears the kind at the start of each touch, and
 * onTouchEvent clears it again on up or cancel. onTouchEvent reports onGestureEnd only if a drag
 * had been sorted.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 播放器手势层：横向滑动调进度，左侧竖向滑动调亮度，右侧竖向滑动调音量，单击、双击。
 * 每次滑动回调按下点和当前点；锁屏时只响应单击。
 */
public class GestureView extends View {

    /**
     * NONE means no drag has been sorted in the current touch; it also decides whether
     * onGestureEnd is due when the finger lifts.
     */
    private enum Gesture { NONE, HORIZONTAL, LEFT_VERTICAL, RIGHT_VERTICAL }

    private GestureListener mGestureListener;
    private boolean mIsLocked = false;
    private Gesture mGesture = Gesture.NONE;
    private final GestureDetector mDetector;

    public GestureView(Context context) {
        super(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mGesture = Gesture.NONE;
                // Returning true here makes GestureDetector deliver the later scroll and tap
                // events for this touch.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float distanceX, float distanceY) {
                // While locked, the drag is never sorted, so no slide callbacks and no
                // onGestureEnd come from it. A null first event gives no origin to measure from.
                if (mIsLocked || mGestureListener == null || down == null) {
                    return false;
                }
                if (mGesture == Gesture.NONE) {
                    // Ties count as horizontal: 30 px right and 30 px down is a seek. A vertical
                    // drag starting at x = 100 in a 400 px view, whose half is 200, goes to the
                    // left (brightness) branch.
                    if (Math.abs(now.getX() - down.getX()) >= Math.abs(now.getY() - down.getY())) {
                        mGesture = Gesture.HORIZONTAL;
                    } else if (down.getX() < getWidth() / 2f) {
                        mGesture = Gesture.LEFT_VERTICAL;
                    } else {
                        mGesture = Gesture.RIGHT_VERTICAL;
                    }
                }
                if (mGesture == Gesture.HORIZONTAL) {
                    // The listener gets the start and current positions rather than the per-event
                    // distanceX and distanceY, so it works out the total movement itself.
                    mGestureListener.onHorizontalDistance(down.getX(), now.getX());
                } else if (mGesture == Gesture.LEFT_VERTICAL) {
                    mGestureListener.onLeftVerticalDistance(down.getY(), now.getY());
                } else {
                    mGestureListener.onRightVerticalDistance(down.getY(), now.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are not blocked by the lock. This callback waits for the double-tap
                // timeout, so a double tap never also produces a single tap.
                if (mGestureListener != null) {
                    mGestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mIsLocked && mGestureListener != null) {
                    mGestureListener.onDoubleTap();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first. The kind is then cleared on up or cancel, ready for
        // the next touch.
        boolean handled = mDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A plain tap or a drag while locked leaves the kind at NONE, so neither reports
        // onGestureEnd.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGesture != Gesture.NONE) {
            mGesture = Gesture.NONE;
            if (mGestureListener != null) {
                mGestureListener.onGestureEnd();
            }
        }
        return handled;
    }

    /**
     * onScroll checks the lock on every event, so locking during a drag stops further slide
     * callbacks. The drag keeps its kind, however, and still reports onGestureEnd when the finger
     * lifts.
     */
    public void setScreenLockStatus(boolean isLocked) {
        mIsLocked = isLocked;
    }

    public void setOnGestureListener(GestureListener listener) {
        mGestureListener = listener;
    }

    public interface GestureListener {
        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }
}
