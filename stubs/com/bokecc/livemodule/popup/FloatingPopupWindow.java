// Stand-in for the CC live demo module: the small floating window that holds the video or the
// document beside the main one.
package com.bokecc.livemodule.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.bokecc.livemodule.utils.DensityUtil;

public class FloatingPopupWindow {
    private final Context context;
    private final FrameLayout container;
    private final PopupWindow popupWindow;

    public FloatingPopupWindow(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        popupWindow = new PopupWindow(container, DensityUtil.dp2px(context, 160), DensityUtil.dp2px(context, 90));
    }

    public void addView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeAllView() {
        container.removeAllViews();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, DensityUtil.dp2px(context, 200));
    }

    /** Moves the window back to its corner after the screen turns. */
    public void refreshPosition(View anchor, boolean isFull, Activity activity) {
        if (popupWindow.isShowing()) {
            popupWindow.update(0, DensityUtil.dp2px(activity, isFull ? 0 : 200), -1, -1);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
