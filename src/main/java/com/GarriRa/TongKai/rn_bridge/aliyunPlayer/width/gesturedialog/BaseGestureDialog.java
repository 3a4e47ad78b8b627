/*
 * Fixed-size popup holding a seek bar and an image, sized from dimension resources in the
 * constructor and placed over a given view by show. Callers set the screen mode before show,
 * because the mode picks between centering on the view and centering in the window. The seek bar
 * and image fields are package-visible, so other classes in this package can set them.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.GarriRa.TongKai.R;

/**
 * 封装底部滑动提示框，
 */
public class BaseGestureDialog extends PopupWindow {

    SeekBar mSeekBar;
    private int mDialogWidth;
    private int mDialogHeight;
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    ImageView mImageView;

    public BaseGestureDialog(Context ctx) {
        LayoutInflater mInflater = (LayoutInflater) ctx.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = mInflater.inflate(R.layout.alivc_dialog_gesture, null);
        mainView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(mainView);
        mSeekBar = (SeekBar) mainView.findViewById(R.id.gesture_seekbar);
        mImageView = (ImageView) mainView.findViewById(R.id.gesture_image);
        mDialogWidth = ctx.getResources().getDimensionPixelSize(R.dimen.alivc_player_gesture_dialog_size);
        mDialogHeight = ctx.getResources().getDimensionPixelSize(R.dimen.alivc_player_gesture_dialog_height);
        setWidth(mDialogWidth);
        setHeight(mDialogHeight);
    }

    /**
     * 显示
     */
    public void show(View rootView) {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        // Centers the popup on rootView in screen coordinates. A view at (0, 100) that is 1080 by
        // 600, with a 300 by 200 popup, gives x = 0 + 780/2 = 390 and y = 100 + 400/2 = 300.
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
