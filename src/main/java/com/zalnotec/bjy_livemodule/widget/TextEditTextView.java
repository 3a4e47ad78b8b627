/*
 * An edit text that drops its focus when the back key is released, before the input method sees
 * the key.
 */
package com.zalnotec.bjy_livemodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 聊天输入框：按返回键时先收起输入法
 */
public class TextEditTextView extends AppCompatEditText {

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        // Calling through keeps the default back handling, so the keyboard still closes.
        return super.onKeyPreIme(keyCode, event);
    }
}
