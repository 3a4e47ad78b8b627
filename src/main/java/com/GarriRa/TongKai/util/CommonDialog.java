/*
 * Builds and sizes app dialogs: a bottom share sheet with WeChat targets and a right-side playback
 * speed list. The sizing helpers write a width or height into the dialog window's layout
 * parameters, and both show methods call them before showing. The class holds no state, so the
 * shared instance from getInstance only gives access to these methods.
 */
package com.GarriRa.TongKai.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GarriRa.TongKai.R;
import com.ixrovia.common.interf.OnPopListener;

/**
 * 弹出框
 */

public class CommonDialog {
    private static CommonDialog dialogManger;

    private CommonDialog() {
    }

    /**
     * Created on first call without synchronization; every caller gets the same instance.
     */
    public static CommonDialog getInstance() {
        if (dialogManger == null) {
            dialogManger = new CommonDialog();
        }
        return dialogManger;
    }

    /**
     * 设置弹出框长宽
     */
    public void setDialogWidth(Context ctx, double ratio, Dialog dialog) {
        // ctx must be an Activity because of the cast. Width is screen width times ratio,
        // truncated, so 0.8 on a 1080 px screen gives 864 px. Without a window nothing changes.
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = (int) (dm.widthPixels * ratio);
        if (null != window) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = w;
            window.setAttributes(p);
        }
    }

    public void setDialogHeight(Context ctx, double ratio, Dialog dialog) {
        // Height version of setDialogWidth: ratio 0.5 on a 1920 px tall screen gives 960 px.
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int h = (int) (dm.heightPixels * ratio);
        if (null != window) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.height = h;
            window.setAttributes(p);
        }
    }

    /**
     * Sets an absolute pixel height with no screen lookup.
     */
    public void setDialogHeight(int h, Dialog dialog) {
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.height = h;
            window.setAttributes(p);
        }
    }


    /**
     * 分享
     */
    public void showShareDialog(final Context context,String title,String content,String url){
        // Full-width sheet pinned to the bottom; each share button dismisses it before toasting or
        // sharing.
        View v = View.inflate(context, R.layout.dialog_share, null);
        final Dialog dialog = new Dialog(context, R.style.DialogCommon);
        dialog.setContentView(v);
        setDialogWidth(context, 1.0, dialog);
        if (null != dialog.getWindow()) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        v.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.shareToWeChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When WeChat is not installed a short toast is shown and nothing is shared;
                // otherwise the session button shares to a chat and the circle button to the
                // timeline.
                if(!WeChatShareUtils.instance().isWxAppInstall()){
                    Toast.makeText(context,"微信未安装，不能分享",Toast.LENGTH_SHORT).show();
                    return;
                }
                WeChatShareUtils.instance().WXSceneSession(title,content,url);
            }
        });
        v.findViewById(R.id.shareToCircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(!WeChatShareUtils.instance().isWxAppInstall()){
                    Toast.makeText(context,"微信未安装，不能分享",Toast.LENGTH_SHORT).show();
                    return;
                }
                WeChatShareUtils.instance().WXSceneTimeline(title,content,url);
            }
        });
        dialog.show();
    }

    /**
     * 倍速列表
     */
    public void showListSpeedDialog(Context context, int h, OnPopListener listener) {
        final View v = View.inflate(context, R.layout.dialog_speed, null);
        final Dialog dialog = new Dialog(context, R.style.DialogCommon);
        dialog.setContentView(v);
        // The panel takes the caller's pixel height h and sits on the right edge.
        setDialogHeight(h, dialog);
        if (null != dialog.getWindow()) {
            dialog.getWindow().setGravity(Gravity.RIGHT);
        }

        final LinearLayout lineLayoutContent = (LinearLayout) v.findViewById(R.id.llContent);
        lineLayoutContent.removeAllViews();
        // arr and sArr are parallel, so the label at index i names the rate at index i; both must
        // keep the same length and order.
        final String[] arr = { "0.75X","1.0X","1.25X","1.5X","1.75X","2.0X"};

        final float[] sArr = { 0.75f,1,1.25f,1.5f,1.75f,2};
        for (int i = 0; i < arr.length; i++) {
            final View item = View.inflate(context, R.layout.popup_speed_tem, null);
            ((TextView) item.findViewById(R.id.list_pop_item)).setText(arr[i]);
            // The row index is stored as the tag and read back on click, so the third row gives
            // tag 2, "1.25X" and 1.25f. A null listener makes clicks do nothing, and a pick never
            // dismisses the dialog here.
            item.setTag(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int index = (int) v.getTag();
                        listener.onItemClick(arr[index],sArr[index]);
                    }
                }
            });
            lineLayoutContent.addView(item);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
