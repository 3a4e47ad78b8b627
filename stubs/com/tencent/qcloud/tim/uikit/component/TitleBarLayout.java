/*
 * The constructor builds the row in code from left to right: back icon, middle title taking the
 * spare width (weight 1), work-state icon and text hidden until a caller shows them, right title,
 * right icon; icons are 48dp, the state icon 16dp.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * Stand-in for TUIKit's TitleBarLayout (not served): a back icon, a middle title with a work-state
 * icon and text, and a right title and icon.
 */
public class TitleBarLayout extends LinearLayout {

    private final ImageView leftIcon;
    private final TextView middleTitle;
    private final ImageView rightIcon;
    private final ImageView ivIcon;
    private final TextView tvWorkState;
    private final TextView rightTitle;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (getResources().getDisplayMetrics().density * 48);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.mipmap.icon_rollback);
        addView(leftIcon, new LayoutParams(size, size));
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivIcon = new ImageView(context);
        ivIcon.setVisibility(GONE);
        addView(ivIcon, new LayoutParams(size / 3, size / 3));
        tvWorkState = new TextView(context);
        tvWorkState.setVisibility(GONE);
        addView(tvWorkState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightTitle = new TextView(context);
        addView(rightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightIcon = new ImageView(context);
        addView(rightIcon, new LayoutParams(size, size));
    }

    public void setTitle(String title, ITitleBarLayout.POSITION position) {
        (position == ITitleBarLayout.POSITION.RIGHT ? rightTitle : middleTitle).setText(title);
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvWorkState() {
        return tvWorkState;
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
        rightIcon.setOnClickListener(listener);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}
