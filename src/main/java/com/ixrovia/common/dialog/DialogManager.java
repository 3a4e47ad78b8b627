/*
 * Lazily created single instance that builds DialogView objects and shows or dismisses them only
 * when their current state calls for it.
 */
package com.ixrovia.common.dialog;

import android.content.Context;
import android.view.Gravity;

import com.ixrovia.common.R;

/**
 * 弹框管理：创建、显示、关闭 DialogView
 */
public class DialogManager {

    private static volatile DialogManager sInstance;

    /**
     * Double-checked locking: the volatile field lets the first null check skip the lock once the
     * instance exists, and the second check keeps two threads from both creating one.
     */
    public static DialogManager getInstance() {
        if (sInstance == null) {
            synchronized (DialogManager.class) {
                if (sInstance == null) {
                    sInstance = new DialogManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 居中显示的弹框
     */
    public DialogView initView(Context context, int layout) {
        return new DialogView(context, layout, R.style.Theme_Dialog, Gravity.CENTER);
    }

    public DialogView initView(Context context, int layout, int style, int gravity) {
        return new DialogView(context, layout, style, gravity);
    }

    /**
     * A null view or one already showing is ignored, so calling show twice has no further effect.
     */
    public void show(DialogView view) {
        if (view != null && !view.isShowing()) {
            view.show();
        }
    }

    /**
     * Dismisses the dialog, so its dismiss listener runs.
     */
    public void hide(DialogView view) {
        if (view != null && view.isShowing()) {
            view.dismiss();
        }
    }

    /**
     * 按 gravity 停靠的弹框，可否返回键或点外部关闭
     */
    public DialogView initView(Context context, int layout, int gravity, boolean cancelable) {
        DialogView view = new DialogView(context, layout, R.style.Theme_Dialog, gravity);
        view.setCancelable(cancelable);
        return view;
    }
}
