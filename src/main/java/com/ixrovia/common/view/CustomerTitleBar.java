/*
 * Builds the title bar in code. The constructor creates both text views, pads them by 12 dp and
 * pins them to the start and end edges. The page reaches tvLeft and tvRight directly through the
 * public fields to change their text or show the right one. It registers one CustomerTitleBarClick
 * to receive both taps.
 */
package com.ixrovia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back text on the left and an action text on the right (hidden until the page
 * shows it), each reported to the page through CustomerTitleBarClick.
 */
public class CustomerTitleBar extends RelativeLayout {

    public final TextView tvLeft;
    public final TextView tvRight;
    private CustomerTitleBarClick customerTitleBarClick;

    public CustomerTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, for example 36 px at density 3.
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        tvLeft = new TextView(context);
        tvLeft.setText("返回");
        tvLeft.setGravity(Gravity.CENTER);
        tvLeft.setPadding(padding, padding, padding, padding);
        tvLeft.setOnClickListener(v -> {
            // Taps that come before a listener is set, or after it is set to null, are ignored.
            if (customerTitleBarClick != null) customerTitleBarClick.onLefClick(v);
        });
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_START);
        addView(tvLeft, left);
        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(padding, padding, padding, padding);
        // GONE takes no space, so the bar holds only the back text until the page makes tvRight
        // visible.
        tvRight.setVisibility(GONE);
        tvRight.setOnClickListener(v -> {
            if (customerTitleBarClick != null) customerTitleBarClick.onRightClick(v);
        });
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_END);
        addView(tvRight, right);
    }

    public void setCustomerTitleBarClick(CustomerTitleBarClick customerTitleBarClick) {
        this.customerTitleBarClick = customerTitleBarClick;
    }

    public interface CustomerTitleBarClick {
        void onLefClick(android.view.View v);

        void onRightClick(android.view.View v);
    }
}
