/*
 * Fixed-size popup pairing a seek bar with a text label. Its width and its own height come from
 * dimension resources, and show places it over a given view according to the screen mode set
 * beforehand.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.GarriRa.TongKai.R;

/**
 * 滑动到亮度、声音等改变时，显示的提示框
 */

public class BaseSeekGestureDialog extends PopupWindow {

    TextView mTextView;
    SeekBar mSeekBar;
    private int mDialogWidth = 0;
    private int mDialogHeight = 0;
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    public BaseSeekGestureDialog(Context ctx) {
        LayoutInflater mInflater = (LayoutInflater) ctx.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = mInflater.inflate(R.layout.alivc_dialog_gesture_progress, null);
        mainView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(mainView);
        mSeekBar = (SeekBar) mainView.findViewById(R.id.gesture_seekbar);
        mTextView = (TextView) mainView.findViewById(R.id.gesture_progress);
        mDialogWidth = ctx.getResources().getDimensionPixelSize(R.dimen.alivc_player_gesture_dialog_size);
        mDialogHeight = ctx.getResources().getDimensionPixelSize(R.dimen.alivc_player_gesture_progress_dialog_height);
        setWidth(mDialogWidth);
        setHeight(mDialogHeight);
    }

    /**
     * 显示
     */
    public void show(View rootView) {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        // In small mode the popup is centered over rootView from its on-screen position. A view at
        // (20, 0) of 800 by 450, with a 300 by 120 popup, gives x = 20 + 250 = 270 and y = 0 + 165
        // = 165. In full mode the popup is centered in the window instead.
        int x = location[0] + (rootView.getRight() - rootView.getLeft() - mDialogWidth) / 2;
        int y = location[1] + (rootView.getBottom() - rootView.getTop() - mDialogHeight) / 2;
        if (mCurrentScreenMode == AliyunScreenMode.Small) {
            showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, x, y);
        } else {
            showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    public void setScreenMode(AliyunScreenMode mode) {
        mCurrentScreenMode = mode;
    }


}
