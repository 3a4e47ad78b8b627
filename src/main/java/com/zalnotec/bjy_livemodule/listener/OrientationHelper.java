/*
 * Forwards each device orientation angle from the sensor to a single listener, which decides
 * between landscape and portrait. Events arrive only after enable() has been called on this
 * listener.
 */
package com.zalnotec.bjy_livemodule.listener;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 传感器方向：把角度交给页面决定横竖屏
 */
public class OrientationHelper extends OrientationEventListener {

    public interface OnOrientationChangeListener {
        void onOrientationChanged(int orientation);
    }

    private OnOrientationChangeListener listener;

    public OrientationHelper(Context context) {
        super(context);
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Without a listener, the angle is dropped.
        if (listener != null) listener.onOrientationChanged(orientation);
    }
}
