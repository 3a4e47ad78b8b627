/*
 * Bottom sheet built from the select-photo layout. Only the cancel item closes it on its own,
 * while the two choice items call whatever single listener the caller supplies.
 */
package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.GarriRa.TongKai.R;

/**
 * 底部弹窗：拍照或从相册选择，点击的条目交给调用方处理
 */
public class SelectPhotoDialog extends Dialog {

    private final View view;

    public SelectPhotoDialog(Context context) {
        super(context, R.style.Dialog);
        view = View.inflate(context, R.layout.dialog_select_photo, null);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * One listener serves both items, so it branches on v.getId() against R.id.take_photo and
     * R.id.searchAlbum; tapping an item does not dismiss the sheet.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        view.findViewById(R.id.take_photo).setOnClickListener(listener);
        view.findViewById(R.id.searchAlbum).setOnClickListener(listener);
    }
}
