/*
 * Builds the playback speed popup in code: a vertical list of six speed labels with the current
 * speed highlighted. Tapping a label reports its name and value to the listener and closes the
 * popup. The single instance keeps the open window in popupWindow so the screen can dismiss it.
 */
package com.ixrovia.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovia.common.interf.OnPopListener;

/**
 * 播放页的弹窗：倍速列表。当前弹窗保存在 popupWindow，横竖屏切换时由页面关闭
 */
public class PopUtils {

    /**
     * SPEED_NAMES and SPEEDS are matched by index, so the two arrays must keep the same length and
     * order.
     */
    private static final String[] SPEED_NAMES = {"0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final PopUtils INSTANCE = new PopUtils();

    public PopupWindow popupWindow;

    public static PopUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 倍速列表：全屏时在右侧、竖屏时在播放器下方弹出，当前倍速选中
     */
    public void showListSpeedPop(Context context, View anchor, int height, boolean isFull, float speed, final OnPopListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xcc000000);
        for (int i = 0; i < SPEEDS.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(SPEED_NAMES[i]);
            item.setPadding(40, 20, 40, 20);
            // Floats are compared exactly, so a current speed that is not in SPEEDS, such as 1.1f,
            // highlights no item.
            item.setTextColor(SPEEDS[i] == speed ? 0xff3d7eff : 0xffffffff);
            item.setOnClickListener(v -> {
                listener.onItemClick(SPEED_NAMES[index], SPEEDS[index]);
                // Dismissing also runs the dismiss listener set below, so listener.dismiss follows
                // onItemClick.
                popupWindow.dismiss();
            });
            list.addView(item);
        }
        // The popup is focusable. In full screen it fills the height at the right edge; otherwise
        // it takes the given height below the anchor.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, isFull ? ViewGroup.LayoutParams.MATCH_PARENT : height, true);
        popupWindow.setOnDismissListener(listener::dismiss);
        if (isFull) {
            popupWindow.showAtLocation(anchor, Gravity.END, 0, 0);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
