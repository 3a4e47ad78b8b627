// Stand-in for the CC live demo module: asks before leaving a live or replay room.
package com.bokecc.livemodule.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ExitPopupWindow {

    public interface ConfirmExitRoomListener {
        void onConfirmExitRoom();
    }

    private final PopupWindow popupWindow;
    private ConfirmExitRoomListener listener;

    public ExitPopupWindow(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        TextView tip = new TextView(context);
        tip.setText("您确认结束观看吗?");
        TextView confirm = new TextView(context);
        confirm.setText("确认");
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        content.addView(tip);
        content.addView(confirm);
        content.addView(cancel);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmExitRoom();
            }
        });
        cancel.setOnClickListener(v -> dismiss());
    }

    public void setConfirmExitRoomListener(ConfirmExitRoomListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
