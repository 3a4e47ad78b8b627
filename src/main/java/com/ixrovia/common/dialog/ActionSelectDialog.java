/*
 * Reuses the photo picker's bottom sheet and only relabels its two items. Callers set one listener
 * with setItemClickListener and tell the choices apart by view id.
 */
package com.ixrovia.common.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ixrovia.common.R;

/**
 * 底部弹窗：选择话术类型，图片（take_photo）或文字（searchAlbum）
 */
public class ActionSelectDialog extends SelectPhotoDialog {

    public ActionSelectDialog(Context context) {
        super(context);
        ((TextView) findViewById(R.id.take_photo)).setText("图片");
        ((TextView) findViewById(R.id.searchAlbum)).setText("文字");
    }
}
