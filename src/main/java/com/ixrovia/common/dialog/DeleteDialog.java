/*
 * Reuses the two-button confirm dialog with fixed delete wording and turns its confirm button into
 * a callback carrying the stored row position.
 */
package com.ixrovia.common.dialog;

import android.content.Context;

/**
 * 删除通知的确认弹框：确定后回调要删除的那一条（setPosition 设置）
 */
public class DeleteDialog extends SaveWorkStateDialog {

    private int position;

    public DeleteDialog(Context context) {
        super(context, "确定删除这条通知吗？", "取消", "删除");
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The position is read only when confirm is tapped, so calling setPosition(3) after this still
     * reports 3; cancel only closes the dialog.
     */
    public void setButtonOnClickListener(ButtonOnClickListener listener) {
        super.setButtonOnClickListener(new SaveWorkStateDialog.ButtonOnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                listener.onConfirmDelete(position);
            }
        });
    }

    public interface ButtonOnClickListener {
        void onConfirmDelete(int position);
    }
}
