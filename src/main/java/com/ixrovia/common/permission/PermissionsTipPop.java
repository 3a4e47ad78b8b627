/*
 * Shows a full-width white panel at the top of the window that explains why a permission is
 * needed. It calls the listener's agress right after showing, so the system request appears while
 * the explanation stays visible. Tapping the panel dismisses it. setPermissionsInfo fills the
 * texts and is meant to run before show.
 */
package com.ixrovia.common.permission;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 申请权限前在页面顶部说明用途：显示说明的同时发起申请（PermissionsTipPopLister.agress），点说明收起
 */
public class PermissionsTipPop extends PopupWindow {

    public interface PermissionsTipPopLister {
        void agress();
    }

    private final PermissionsTipPopLister lister;
    private final TextView tvTitle;
    private final TextView tvInfo;

    public PermissionsTipPop(Context context, PermissionsTipPopLister lister) {
        super(context);
        this.lister = lister;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels, for example 48 px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvInfo = new TextView(context);
        tvInfo.setTextColor(Color.DKGRAY);
        layout.addView(tvTitle);
        layout.addView(tvInfo);
        // The whole panel is the tap target for closing.
        layout.setOnClickListener(v -> dismiss());
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param title 用途
     * @param permission 权限
     * @param info 说明
     */
    public void setPermissionsInfo(String title, String permission, String info) {
        tvTitle.setText(title + "：" + permission);
        tvInfo.setText(info);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.TOP, 0, 0);
        // Runs after showAtLocation, so the tip is already on screen when the request starts.
        lister.agress();
    }
}
