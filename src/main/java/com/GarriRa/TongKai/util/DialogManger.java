/*
 * Shows the app's dialogs from a lazily created shared instance. Each dialog inflates its own
 * layout into a Dialog styled with R.style.Dialog, sets its width through one of the
 * setDialogWidth overloads, and then shows. Every button dismisses the dialog before calling the
 * listener, so the listener code runs with the dialog already closed. The Context passed in must
 * be an Activity, because setDialogWidth casts it to read the screen metrics.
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
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.interfaces.OnDialogListener;
import com.GarriRa.TongKai.interfaces.OnSureListener;
import com.bokecc.livemodule.utils.CommonUtils;

public class DialogManger {

    private static DialogManger dialogManger;

    /**
     * Sets the dialog width to a fraction of the screen width, truncated to int. For example, 0.8
     * on a 1080px-wide screen gives 864. It does nothing if the dialog has no window.
     */
    public void setDialogWidth(Context context, double percentage, Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = (int) (dm.widthPixels * percentage);
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = screenWidth;
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * Sets the dialog width to the screen width minus the dp margin converted by AppUtil.dp2px,
     * counted once for each side. For example, if 33 converts to 99px, then 1080 - 198 = 882.
     */
    public void setDialogWidth(Context context,int margin, Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - AppUtil.dp2px(context,margin)*2;
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = screenWidth;
            dialogWindow.setAttributes(p);
        }
    }


    private DialogManger(){

    }

    /**
     * Created on first call with no locking, so it relies on being used from the main thread.
     */
    public static DialogManger getInstance() {
        if (dialogManger==null){
            dialogManger = new DialogManger();
        }
        return dialogManger;
    }

    /**
     * 无网络情况下弹窗提醒
     */
    public void noNetDialog(Context context, OnDialogListener listener) {
        // The tvSet button maps to listener.left() and tvSure maps to listener.right().
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_no_net, null);
        dialog.setContentView(view);
        view.findViewById(R.id.tvSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.left();
            }
        });
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.right();
            }
        });
        setDialogWidth(context, 0.8, dialog);
        dialog.show();
    }
    /**
     * Puts the count into the confirmation text and uses the default title. Confirming calls
     * listener.delete().
     */
    public void showM3u8DeleteDialog(Context context, int count, final OnSureListener listener){
        showDialog(context,"您确定要删除这"+"("+count+"个文件么)",listener);
    }


    /**
     * 展示消息
     * @param context
     * @param message
     * @param listener
     */
    public void showDialog(Context context,String message,final OnSureListener listener){
        // Uses "提醒" as the default title.
        showDialog(context,message,"提醒",listener);
    }
    /**
     * 展示消息
     * @param context
     * @param message
     * @param listener
     */
    public void showDialog(Context context,String message,String title,final OnSureListener listener){
        // tvCancel maps to listener.cancel() and tvSure maps to listener.delete(), whatever the
        // message is about.
        View view =View.inflate(context,R.layout.dialog_m3u8_delete,null);
        final Dialog dialog = new Dialog(context,R.style.Dialog);
        TextView tvMessage = (TextView)view.findViewById(R.id.tvDelete);
        TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
        tvMessage.setText( message);
        tvTitle.setText(title);
        dialog.setContentView(view);

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancel();
            }
        });

        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.delete();
            }
        });
        setDialogWidth(context, 0.8, dialog);
        dialog.show();
    }

    /**
     * 流量下的提示弹窗弹框
     * @param context
     * @param listener
     */
    public void showFlowTipDialog(Context context, OnSureListener listener){
        // Reads the body and title from string resources and relabels the confirm button.
        // Confirming calls listener.delete() and cancelling calls listener.cancel().
        showNormalTipDialog(context,context.getResources().getString(R.string.tip_flow),context.getResources().getString(R.string.tip_flow_title),"确定下载",listener);
    }

    /**
     * 普通的弹窗
     * @param context
     * @param content
     * @param title
     * @param sureText
     * @param listener
     */
    private void showNormalTipDialog(Context context, String content, String title, String sureText, OnSureListener listener) {
        View view =View.inflate(context,R.layout.dialog_normal,null);
        final Dialog dialog = new Dialog(context,R.style.Dialog);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
        TextView tvSure = (TextView)view.findViewById(R.id.tvSure);
        tvContent.setText(content);
        tvTitle.setText(title);
        dialog.setContentView(view);
        tvSure.setText(sureText);

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancel();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.delete();
            }
        });
        // The int literal 33 selects the margin overload, not the percentage one, so this dialog
        // leaves a 33dp margin on each side.
        setDialogWidth(context, 33, dialog);
        dialog.show();
    }

    public void showShareDialog(final Context context, final String title, final String desc, final String url){
        View view = View.inflate(context,R.layout.dialog_share,null);
        final Dialog dialog = new Dialog(context,R.style.Dialog);
        dialog.setContentView(view);
        // Full screen width, pinned to the bottom of the screen as a bottom sheet.
        setDialogWidth(context,1.0,dialog);
        if(dialog.getWindow()!=null){
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.shareToWeChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares to a WeChat chat session. shareToCircle below shares to the timeline
                // instead, with the same title, description and url.
                WeChatShareUtils.instance().WXSceneSession(title,desc,url);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.shareToCircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShareUtils.instance().WXSceneTimeline(title,desc,url);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showSaveWebNetImageDialog(final Context context, final String url2) {
        View view = View.inflate(context,R.layout.dialog_save_img,null);
        final Dialog dialog = new Dialog(context,R.style.Dialog);
        dialog.setContentView(view);
        setDialogWidth(context,1.0,dialog);
        if(dialog.getWindow()!=null){
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_save_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the image url to CommonUtils for saving. The dialog closes right away and
                // does not wait for the save.
                CommonUtils.getInstance().saveWebNetImage(context,url2);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
