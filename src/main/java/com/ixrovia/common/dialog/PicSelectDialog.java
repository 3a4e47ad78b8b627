/*
 * Bottom sheet as wide as the screen offering album, camera or cancel; the two choices dismiss the
 * sheet and then call the listener if one is set.
 */
package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.GarriRa.TongKai.R;

/**
 * 底部弹窗：从相册选择图片或拍照
 */
public class PicSelectDialog extends Dialog {

    private ButtonOnClickListener mListener;

    public PicSelectDialog(Context context) {
        super(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_pic_select, null);
        setContentView(view);
        // Gravity and full width are applied only when getWindow returns a window.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.findViewById(R.id.tv_select_pic).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onSelectPic();
        });
        view.findViewById(R.id.tv_take_picture).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onTakePicture();
        });
        // Cancel only closes the sheet; neither listener method runs.
        view.findViewById(R.id.tv_pic_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Replaces any earlier listener; it is read at tap time, so it may be set after show.
     */
    public void setButtonOnClickListener(ButtonOnClickListener listener) {
        this.mListener = listener;
    }

    public interface ButtonOnClickListener {
        void onSelectPic();

        void onTakePicture();
    }
}
