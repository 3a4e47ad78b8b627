/*
 * Popup that covers a given view with a radio-group list and dismisses itself when the cancel view
 * is clicked. Its size is taken on every show from the view's current width and height, so it
 * follows layout changes between calls. The group field is package-visible so code in this package
 * can fill it.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.GarriRa.TongKai.R;

public class BaseRightListGestureDialog extends PopupWindow {
    RadioGroup mRadioGroup;
    View v_cancel;
    Context mContext;
    private int mDialogWidth;
    private int mDialogHeight;
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;


    public BaseRightListGestureDialog(Context ctx) {
        mContext = ctx;
        LayoutInflater mInflater = (LayoutInflater) ctx.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = mInflater.inflate(R.layout.alivc_dialog_right_list, null);
        mainView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(mainView);
        v_cancel = mainView.findViewById(R.id.v_cancel);
        mRadioGroup = (RadioGroup) mainView.findViewById(R.id.radio_group_track_info);
        v_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Lets the popup extend past the screen edges instead of being pushed inside them, so it
        // stays aligned with the view at the given location.
        setClippingEnabled(false);
    }

    /**
     * 显示
     */
    public void show(View rootView) {
        setWidth(rootView.getWidth());
        setHeight(rootView.getHeight());
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        showAtLocation(rootView, Gravity.TOP, location[0], location[1]);
    }
}
