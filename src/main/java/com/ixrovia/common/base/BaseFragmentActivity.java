/*
 * Gives activities a short toast helper and a click listener type that passes debounced clicks to
 * an overridable hook.
 */
package com.ixrovia.common.base;

import android.view.View;
import android.widget.Toast;

import com.ixrovia.common.interf.NoDoubleClickListener;

/**
 * 带防重复点击和提示的页面基类：ClickListener 把点击交给 onDelayClick
 */
public class BaseFragmentActivity extends BaseAutoActivity {

    /**
     * Does nothing by default; subclasses override it to handle clicks from ClickListener.
     */
    protected void onDelayClick(View v) {
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inner and not static, so each listener calls its own activity's onDelayClick.
     */
    public class ClickListener extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            onDelayClick(v);
        }
    }
}
