/*
 * Inflates the permission layout, sets the title and a formatted explanation, and wires two
 * buttons that dismiss the dialog before calling the listener if one is set.
 */
package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.GarriRa.TongKai.R;

/**
 * 申请权限前的说明弹窗：说明权限的用途，用户同意后再申请
 */
public class PermissionDialog extends Dialog {

    private ButtonOnClickListener mListener;

    /**
     * @param use   权限用来做什么，如 “获取手机相册中图片”
     * @param title 权限名称，如 “相册权限”
     * @param desc  申请的目的，如 “来确保 您能够发送图片”
     */
    public PermissionDialog(Context context, String use, String title, String desc) {
        super(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_permission, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tv_permission_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_permission_content))
                .setText(context.getString(R.string.permission_dialog_content, use, title, desc));
        // With no listener set, cancel and agree only close the dialog.
        view.findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.cancel();
        });
        view.findViewById(R.id.tv_permission_agree).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.agree();
        });
    }

    public void setButtonOnClickListener(ButtonOnClickListener listener) {
        this.mListener = listener;
    }

    public interface ButtonOnClickListener {
        void agree();

        void cancel();
    }
}
