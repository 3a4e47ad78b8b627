/*
 * Title-less dialog holding a spinner with a text view beside it, made non-cancelable so it stays
 * up until code dismisses it.
 */
package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹窗：一个转圈的进度条，等到请求有结果
 */
public class LoadingDialog extends Dialog {

    private final TextView msgText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The default horizontal orientation puts the message to the right of the progress bar.
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        msgText = new TextView(context);
        layout.addView(msgText);
        setContentView(layout);
        // The back key and outside taps cannot close it; the caller must call dismiss when the
        // request ends.
        setCancelable(false);
    }

    /** Shows the dialog; the message is its title and is shown beside the spinner. */
    public void setMsgTextWithShow(String msg) {
        setTitle(msg);
        msgText.setText(msg);
        show();
    }
}
