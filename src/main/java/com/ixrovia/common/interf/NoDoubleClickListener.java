/*
 * Forwards a click to onNoDoubleClick only when a full second has passed since the last forwarded
 * click.
 */
package com.ixrovia.common.interf;

import android.view.View;

/**
 * 防重复点击：两次点击相隔不到 MIN_CLICK_DELAY_TIME 时，后一次不算
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only forwarded clicks reset the timer: after one at t, a click at t+600 ms is dropped
        // and one at t+1000 ms passes.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
