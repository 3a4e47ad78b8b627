/*
 * Builds and shows two styled dialogs for the live module through a lazily created shared
 * instance. Each dialog inflates its own layout, wires buttons that dismiss it, and then sets its
 * window width through one of two private overloads, chosen by the argument type. One overload
 * takes a fraction of the screen width, the other a side margin. The context must be an Activity,
 * because both width helpers cast it to read display metrics.
 */
package com.bokecc.livemodule.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.interf.OnSureListener;
import com.bokecc.livemodule.utils.DensityUtil;
import com.bumptech.glide.Glide;

public class DialogUtils {
    private static DialogUtils instance;

    private DialogUtils() {

    }

    /**
     * The instance is created on the first call and reused afterwards; the class holds no
     * per-dialog state.
     */
    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }

        return instance;
    }

    /**
     * Width is the screen width in pixels times the fraction; with 1080 px and 1.0 the dialog
     * spans all 1080 px.
     */
    private void setDialogWidth(Context context, double widthDensity, Dialog dialog) {
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * widthDensity);
        if(window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    private void setDialogWidth(Context context, int marginPx,  Dialog dialog) {
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The margin argument goes through dp2px and is subtracted from both sides, so the value
        // is treated as density-independent pixels rather than raw pixels.
        int width = dm.widthPixels - DensityUtil.dp2px(context, marginPx) * 2;
        if(window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            window.setAttributes(lp);
        }
    }


    /**
     * 领取信息
     */
    public void showReceiveInfoDialog(Context context, String iconUrl, String desc, final OnSureListener onSureListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        View dialogView = View.inflate(context, R.layout.layout_receiving_info_dialog, null);
        dialog.setContentView(dialogView);
        TextView text = (TextView) dialogView.findViewById(R.id.text);
        text.setText(desc);
        dialogView.findViewById(R.id.cancelImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tvSaveImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one the confirm button only dismisses the
                // dialog.
                if (onSureListener != null) {
                    onSureListener.sure();
                }
                dialog.dismiss();
            }
        });

        ImageView iconImageView = (ImageView) dialogView.findViewById(R.id.iconImageView);
        Glide.with(context).load(iconUrl).into(iconImageView);
        // The int literal selects the margin overload; for example, on a 1080 px screen at density
        // 3, 33 becomes 99 px per side, leaving 882 px.
        setDialogWidth(context, 33, dialog);
        dialog.setCancelable(true);
        dialog.show();
    }


    public void showControlSetup(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        View dialogView = View.inflate(context, R.layout.layout_control_setup, null);
        dialog.setContentView(dialogView);
        // The double literal selects the fraction overload, making the dialog full width.
        setDialogWidth(context, 1.0, dialog);
        View setUpView = dialogView.findViewById(R.id.setUpView);
        TextView tvKnow = (TextView) dialogView.findViewById(R.id.tvKnow);
        ViewGroup.LayoutParams layoutParams = setUpView.getLayoutParams();
        // The panel height is one third of the value DensityUtil.getHeight returns, minus 10 dp.
        layoutParams.height = (DensityUtil.getHeight(context) / 3 - DensityUtil.dp2px(context, 10));
        setUpView.setLayoutParams(layoutParams);
        Drawable background = setUpView.getBackground();
        // mutate gives this view its own copy of the drawable state, so the alpha change does not
        // spread to other views that share the same background resource.
        background.mutate().setAlpha(80);//0~255透明度值
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity TOP pins the dialog to the top of the screen rather than centring it.
        window.setGravity(Gravity.TOP);
        window.setAttributes(params);
        dialog.show();
    }
}
