/*
 * Lets a small window be dragged with one finger by changing its translation rather than its
 * layout position, clamped so it stays inside its parent. onInterceptTouchEvent records the down
 * point on each press. After that, either this view takes the whole gesture (interceptTouchEvent
 * true), or children keep it until the finger moves past the touch slop. onTouchEvent then moves
 * the view, or treats a release with no drag as a click.
 */
package com.ixrovia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的小窗（直播视频/PPT）：手指拖动时跟随移动，不超出父布局；轻点时响应点击
 */
public class DragCardViewLayout extends FrameLayout {

    private final int touchSlop;
    private boolean interceptTouchEvent = true;
    private float downRawX, downRawY, downTranslationX, downTranslationY;
    private boolean dragging;

    public DragCardViewLayout(Context context) {
        this(context, null);
    }

    public DragCardViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 小窗的初始大小与位置
     */
    public void setInitialParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }

    /**
     * true：小窗内的子控件收不到触摸，整块小窗都可拖动
     */
    public void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
    }

    /**
     * 横竖屏切换后回到布局给定的位置
     */
    public void configurationChanged() {
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) startDrag(ev);
        // With interception off, children still get taps, but a move beyond the slop takes the
        // gesture over for dragging.
        return interceptTouchEvent || (ev.getActionMasked() == MotionEvent.ACTION_MOVE && movedBeyondSlop(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || movedBeyondSlop(ev)) {
                    dragging = true;
                    // The new offset is the offset at the press plus the finger's raw travel. For
                    // example, a press at translationX 10 followed by a 50 px move to the right
                    // gives 60.
                    moveTo(downTranslationX + ev.getRawX() - downRawX, downTranslationY + ev.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release without a drag counts as a click. With interception on, taps therefore
                // reach this view's click listener instead of its children.
                if (!dragging) performClick();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downTranslationX = getTranslationX();
        downTranslationY = getTranslationY();
        dragging = false;
    }

    private boolean movedBeyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent != null) {
            // Bounds are in translation space, measured from the layout edges. With left 780 and
            // right 1080 in a 1080 px parent, translationX stays within [-780, 0].
            translationX = Math.max(-getLeft(), Math.min(translationX, parent.getWidth() - getRight()));
            translationY = Math.max(-getTop(), Math.min(translationY, parent.getHeight() - getBottom()));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
