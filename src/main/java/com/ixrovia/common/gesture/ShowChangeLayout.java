/*
 * Overlay that shows one label and a horizontal bar for a gesture change. Both show methods set
 * the text and bar, then share showNow, which makes the view visible and schedules it to hide
 * after one second.
 */
package com.ixrovia.common.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 手势调节时的提示：0 音量、1 亮度（百分比），2 进度（秒/总秒数）。显示一秒后隐藏
 */
public class ShowChangeLayout extends LinearLayout {
    private final TextView textView;
    private final ProgressBar progressBar;
    /**
     * A single Runnable instance is kept so removeCallbacks can cancel the pending hide that was
     * posted earlier.
     */
    private final Runnable hide = () -> setVisibility(GONE);

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(0xffffffff);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(textView);
        addView(progressBar);
        setVisibility(GONE);
    }

    public void show(int type, int percent) {
        // Only type 0 is labelled as volume; any other value shows the brightness label, and the
        // bar is fixed to a 0 to 100 scale.
        textView.setText((type == 0 ? "音量 " : "亮度 ") + percent + "%");
        progressBar.setMax(100);
        progressBar.setProgress(percent);
        showNow();
    }

    public void show(int type, int seconds, int maxSeconds) {
        // Splits seconds into minutes and seconds without capping the minutes; for example, 125 of
        // 3600 shows "02:05/60:00", and Locale.US keeps the digits ASCII.
        textView.setText(String.format(Locale.US, "%02d:%02d/%02d:%02d", seconds / 60, seconds % 60, maxSeconds / 60, maxSeconds % 60));
        progressBar.setMax(maxSeconds);
        progressBar.setProgress(seconds);
        showNow();
    }

    private void showNow() {
        setVisibility(VISIBLE);
        // Cancelling the pending hide before posting a new one means repeated calls keep the
        // overlay up until one second after the last call.
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }
}
