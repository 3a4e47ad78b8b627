/*
 * Puts the content and the menu side by side in one LinearLayout inside a horizontal scroller.
 * onMeasure sizes the content to the RecyclerView's width, so the menu starts off screen to the
 * right. A release snaps the scroll fully open or closed through setStatus, which notifies the
 * listener only when the state changes.
 */
package com.ixrovia.common.view.slide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 左滑出菜单的列表项：内容占满列表宽度，菜单在右侧；松手时滑过菜单一半就展开，否则收起
 */
public class LeftSlideView extends HorizontalScrollView {

    private final LinearLayout container;
    private View contentView;
    private View menuView;
    private RecyclerView recyclerView;
    private OnDelViewStatusChangeLister statusChangeLister;
    private boolean isOpen;

    public LeftSlideView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        // A HorizontalScrollView takes one child, so both parts go into this container.
        addView(container);
    }

    public void addContentView(View view) {
        contentView = view;
        // Index 0 keeps the content left of the menu, whichever add call runs first.
        container.addView(view, 0);
    }

    public void addMenuView(View view) {
        menuView = view;
        container.addView(view);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setStatusChangeLister(OnDelViewStatusChangeLister statusChangeLister) {
        this.statusChangeLister = statusChangeLister;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to the measure spec before the RecyclerView has a width.
        int width = recyclerView != null && recyclerView.getWidth() > 0
                ? recyclerView.getWidth() : MeasureSpec.getSize(widthMeasureSpec);
        if (contentView != null && contentView.getLayoutParams() != null) {
            contentView.getLayoutParams().width = width;
        } else if (contentView != null) {
            contentView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int menuWidth = menuView == null ? 0 : menuView.getWidth();
            // Snaps open when at least half the menu is revealed: with a 200 px menu, scrollX 100
            // opens and 99 closes. Returning without calling super skips the scroller's own fling.
            setStatus(menuWidth > 0 && getScrollX() >= menuWidth / 2);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Closes the menu. */
    public void resetDelStatus() {
        setStatus(false);
    }

    private void setStatus(boolean open) {
        // Scrolls every time, even when the state is unchanged.
        smoothScrollTo(open ? (menuView == null ? 0 : menuView.getWidth()) : 0, 0);
        if (open != isOpen) {
            isOpen = open;
            if (statusChangeLister != null) {
                statusChangeLister.onStatusChange(open);
            }
        }
    }

    public interface OnDelViewStatusChangeLister {
        void onStatusChange(boolean isShow);
    }
}
