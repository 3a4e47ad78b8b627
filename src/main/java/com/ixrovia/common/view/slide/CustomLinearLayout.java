/*
 * Reports the window coordinates of each first-finger press to a listener, then dispatches the
 * event as usual.
 */
package com.ixrovia.common.view.slide;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 根布局：每次按下时把按下点（窗口坐标）交给监听，用来收起侧滑菜单
 */
public class CustomLinearLayout extends LinearLayout {

    private OnTouchListener onTouchListener;

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads View.setOnTouchListener with this class's own interface, so any
     * View.OnTouchListener stays separate.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && onTouchListener != null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            // getX is relative to this view, so adding its window offset gives window coordinates.
            // For example, offset (0, 80) and touch (30, 40) give (30, 120).
            onTouchListener.onTouch(new Point(location[0] + (int) ev.getX(), location[1] + (int) ev.getY()));
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchListener {
        void onTouch(Point point);
    }
}
