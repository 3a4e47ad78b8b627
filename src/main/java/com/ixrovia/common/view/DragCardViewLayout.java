package com.ixrovia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 可拖动的小窗：拖动时跟着手指移动，点击仍交给点击监听；拦截时子 view 收不到触摸
 */
public class DragCardViewLayout extends FrameLayout {

    private final int touchSlop;
    private boolean interceptTouchEvent;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragCardViewLayout(Context context) {
        this(context, null);
    }

    public DragCardViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setInitialParams(RelativeLayout.LayoutParams params) {
        setLayoutParams(params);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }

    /** 横竖屏切换后回到初始位置 */
    public void configurationChanged() {
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
