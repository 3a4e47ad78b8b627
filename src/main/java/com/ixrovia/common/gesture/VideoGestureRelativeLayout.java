/*
 * Turns touches into player gestures through a GestureDetector. onDown resets the mode, and the
 * first scroll of each gesture locks it to seek, brightness or volume, so a drag never switches
 * kind midway. Every callback is forwarded to the listener and skipped while none is set.
 * onTouchEvent feeds the detector and also reports the end of a seek on finger-up, because the
 * detector has no callback for lifting after a scroll.
 */
package com.ixrovia.common.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 播放器手势层：横向滑动快进快退，左侧竖向滑动调亮度，右侧竖向滑动调音量，单击、双击
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    /**
     * Modes for the current gesture; NONE means no scroll has been classified yet since the last
     * down.
     */
    private static final int NONE = 0, VOLUME = 1, BRIGHTNESS = 2, FF_REW = 3;
    private int mode = NONE;
    private VideoGestureListener listener;
    private final GestureDetector detector;

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch clears the previous mode, so the next scroll is classified again.
                mode = NONE;
                if (listener != null) {
                    listener.onDown(e);
                }
                // Returning true here makes onTouchEvent return true for ACTION_DOWN, which is
                // what keeps this view receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The first event can be null when the detector never saw the down, so the scroll
                // is not consumed then.
                if (listener == null || e1 == null) {
                    return false;
                }
                if (mode == NONE) {
                    // Ties go to seeking; for example, distanceX 5 and distanceY -5 give equal
                    // magnitudes and choose FF_REW.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        mode = FF_REW;
                    } else {
                        // With width 1080 the split is 540: a start at x 400 picks brightness,
                        // while x 540 picks volume because the comparison is strict.
                        mode = e1.getX() < getWidth() / 2f ? BRIGHTNESS : VOLUME;
                    }
                }
                if (mode == FF_REW) {
                    listener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                } else if (mode == BRIGHTNESS) {
                    listener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                } else {
                    listener.onVolumeGesture(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTapGesture(e);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // A seek end is reported only on ACTION_UP; ACTION_CANCEL does not trigger it, and mode
        // keeps its value until the next onDown.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mode == FF_REW && listener != null) {
            listener.onEndFF_REW(event);
        }
        return handled;
    }

    /**
     * Passing null turns off all callbacks, since every call site checks the listener first.
     */
    public void setVideoGestureListener(VideoGestureListener listener) {
        this.listener = listener;
    }

    public interface VideoGestureListener {
        void onDown(MotionEvent e);

        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);

        void onEndFF_REW(MotionEvent e);
    }
}
