/*
 * A frame that keeps every touch away from its children and hands it back to its parent.
 */
package com.zalnotec.bjy_livemodule.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 小窗里放直播画面的容器：画面本身不响应触摸，触摸交给外层的可拖动小窗（拖动、点击）
 */
public class NoInterceptFragmentLayout extends FrameLayout {

    public NoInterceptFragmentLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because every event is intercepted, no child ever sees a touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event lets it go back up to the parent.
        return false;
    }
}
