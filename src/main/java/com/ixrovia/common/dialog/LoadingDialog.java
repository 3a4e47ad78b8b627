package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中弹窗：一个转圈的进度条，等到请求有结果
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /** Shows the dialog; the message is its title. */
    public void setMsgTextWithShow(String msg) {
        setTitle(msg);
        show();
    }
}
