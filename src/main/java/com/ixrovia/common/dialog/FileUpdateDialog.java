/*
 * Builds a title-less dialog in code: a vertical stack of title, message, an open button and an
 * update button, each button passing its tap to the listener. Neither button dismisses the dialog,
 * so the listener or caller must close it.
 */
package com.ixrovia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 讲义有更新时的提醒：打开本地的旧讲义，或下载最新的
 */
public class FileUpdateDialog extends Dialog {

    public interface ButtonOnClickListener {
        void onOpenClick();

        void onUpdateClick();
    }

    private ButtonOnClickListener listener;

    public FileUpdateDialog(Context context, String title, String message) {
        super(context);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        Button open = new Button(context);
        open.setText("打开");
        // setButtonOnClickListener must be called before either button is tapped, since both
        // lambdas use the listener directly.
        open.setOnClickListener(v -> listener.onOpenClick());
        Button update = new Button(context);
        update.setText("更新");
        update.setOnClickListener(v -> listener.onUpdateClick());
        layout.addView(tvTitle);
        layout.addView(tvMessage);
        layout.addView(open);
        layout.addView(update);
        setContentView(layout);
    }

    public void setButtonOnClickListener(ButtonOnClickListener listener) {
        this.listener = listener;
    }
}
