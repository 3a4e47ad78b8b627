/*
 * Draws a single rectangle from the bottom edge upward. Each setter stores its value and
 * invalidates, so onDraw repaints.
 */
package com.ixrovia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar that fills upwards from its bottom edge, progress / max of its height, in one colour.
 */
public class VerticalProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing when max or progress is zero or below, which also avoids dividing by zero.
        if (max <= 0 || progress <= 0) return;
        // Progress above max is clamped. For example, height 200, max 100 and progress 30 give a
        // top of 140, filling the lower 60 px.
        float top = getHeight() * (1f - Math.min(progress, max) / (float) max);
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
