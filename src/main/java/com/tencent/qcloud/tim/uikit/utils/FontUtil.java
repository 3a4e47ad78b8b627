/*
 * Thickens or thins a TextView's text by stroking its paint, and the two helpers pass fixed widths
 * of 1 or 0 to the shared setter.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

public class FontUtil {

    public static final float MEDIUM = 1f;
    public static final float REGULAR = 0f;

    public static void setStrokeWidth(TextView tv, float strokeWidth){
        TextPaint paint = tv.getPaint();
        paint.setStrokeWidth(strokeWidth);
        // Stroke width only affects drawing when the style includes stroke.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public static void setStrokeWidthMedium(TextView tv){
        FontUtil.setStrokeWidth(tv, FontUtil.MEDIUM);
    }

    public static void setStrokeWidthRegular(TextView tv){
        FontUtil.setStrokeWidth(tv, FontUtil.REGULAR);
    }

}
