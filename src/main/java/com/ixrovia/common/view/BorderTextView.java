/*
 * Gives the text view one of two rounded backgrounds. Each is built as a fresh GradientDrawable
 * that replaces whatever background was there, so a fill and a border never combine.
 */
package com.ixrovia.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView on a rounded background whose colour the code can change.
 */
public class BorderTextView extends AppCompatTextView {

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置背景色
     */
    public void setBackgrounds(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius is 4 dp, so density 3 gives 12 px.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        drawable.setColor(color);
        setBackground(drawable);
    }

    /**
     * 设置边框色，背景透明
     */
    public void setBorderWidthColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        // The stroke is 1 dp cut to whole pixels, so density 2.75 gives 2 px. No fill colour is
        // set, so the inside stays transparent.
        drawable.setStroke((int) getResources().getDisplayMetrics().density, color);
        setBackground(drawable);
    }
}
