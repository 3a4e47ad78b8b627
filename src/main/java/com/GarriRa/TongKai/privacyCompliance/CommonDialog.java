/*
 * Shows a dialog with a title, a message and two buttons. The back key and outside touches cannot
 * close it. The setters only store the title, message and button labels, and onCreate copies them
 * into the views. So they must be called before the dialog is first shown; later calls change the
 * fields but not views that are already bound. The click handlers only call the yes or no
 * listener, so closing the dialog is up to those listeners.
 */
package com.GarriRa.TongKai.privacyCompliance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.GarriRa.TongKai.R;

/**
 * 隐私政策弹框：标题、带协议链接的正文、同意与不同意两个按钮
 */
public class CommonDialog extends Dialog {

    private Button yes;
    private Button no;
    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
    private CharSequence messageStr;
    private String yesStr;
    private String noStr;

    private noButtonOnclickListener noOnclickListener;
    private yesButtonOnclickListener yesOnclickListener;

    public CommonDialog(Context context) {
        // The R.style.Dialog theme supplies the window look.
        super(context, R.style.Dialog);
    }

    /**
     * A null label keeps whatever label the button already has. The listener is always replaced,
     * even with null, which makes the button do nothing.
     */
    public void setNoOnclickListener(String str, noButtonOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, yesButtonOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together these stop back presses and outside touches from closing the dialog, so the
        // user has to press one of the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        // A null message leaves the layout's own text in place. The movement method only matters
        // when the message is a Spanned with clickable spans.
        if (messageStr != null) {
            messageTv.setText(messageStr);
            // 协议链接可点击
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        // The listener fields are read at click time, not in onCreate, so a listener set after
        // show still takes effect.
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    /**
     * This String overload only stores the title for onCreate. A call with a String argument
     * resolves here rather than to Dialog.setTitle(CharSequence), so the window title is not set.
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    public void setMessage(CharSequence message) {
        messageStr = message;
    }

    public interface yesButtonOnclickListener {
        void onYesClick();
    }

    public interface noButtonOnclickListener {
        void onNoClick();
    }
}
