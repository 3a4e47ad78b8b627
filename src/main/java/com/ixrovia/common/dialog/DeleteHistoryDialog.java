/*
 * Confirm dialog with a caller-given title and fixed cancel and confirm labels.
 */
package com.ixrovia.common.dialog;

import android.content.Context;

/**
 * 清空搜索历史的确认弹框：取消和确定两个按钮
 */
public class DeleteHistoryDialog extends SaveWorkStateDialog {

    public DeleteHistoryDialog(Context context, String title) {
        super(context, title, "取消", "确定");
    }
}
