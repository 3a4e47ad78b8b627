/*
 * Builds fresh 300 ms animations for a view's text: vertical slides measured in halves of the
 * view's own height, and fades in or out.
 */
package com.ixrovia.common.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 开关切换时文字的动画：上移/回到中间，渐显/渐隐
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * 从中间移到上方（以自身高度的一半计）
     */
    public static Animation moveToViewTop() {
        // For a view 40 px high, it starts 20 px lower and slides up to its own position; ending
        // at 0 leaves no offset once the animation is done.
        return translateY(0.5f, 0f);
    }

    /**
     * 从上方回到中间
     */
    public static Animation moveToViewCenter() {
        return translateY(-0.5f, 0f);
    }

    public static Animation alphaShow() {
        return alpha(0f, 1f);
    }

    public static Animation alphaHind() {
        // Ends at zero opacity, but an Animation without fillAfter lets the view show fully again
        // afterwards unless the view is also hidden.
        return alpha(1f, 0f);
    }

    private static Animation translateY(float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(DURATION);
        return animation;
    }

    private static Animation alpha(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(DURATION);
        return animation;
    }
}
