package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for TUIKit's CircleImageView (TUIKit is not served): the points module's round picture
 * view under TUIKit's name.
 */
public class CircleImageView extends com.soldabex.feature_point.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
