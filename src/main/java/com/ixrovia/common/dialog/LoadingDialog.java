package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
