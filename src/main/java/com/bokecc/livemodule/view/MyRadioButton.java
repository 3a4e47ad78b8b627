/*
 * A radio button that resizes its compound drawable to a size set in XML, with 25dp square as the
 * fallback. The size is read once in the XML constructor and applied on every measure pass.
 */
package com.bokecc.livemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.utils.DensityUtil;

public class MyRadioButton extends RadioButton {

    private float mImg_width;
    private float mImg_height;

    public MyRadioButton(Context context) {
        super(context);

    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        // getDimension returns pixels, so the 25dp default is converted to pixels as well.
        mImg_width = a.getDimension(R.styleable.MyRadioButton_rb_width, DensityUtil.dp2px(context,25f));
        mImg_height = a.getDimension(R.styleable.MyRadioButton_rb_height,  DensityUtil.dp2px(context,25f));
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        //设置图片大小
        Drawable left = getCompoundDrawables()[0];
        Drawable top = getCompoundDrawables()[1];
        Drawable right = getCompoundDrawables()[2];
        Drawable bottom = getCompoundDrawables()[3];


        // setBounds must run before setCompoundDrawables, which uses the drawable's current
        // bounds. Each setCompoundDrawables call replaces all four sides, so only one drawable
        // survives. When several are set, the last non-null one in the order left, right, top,
        // bottom is kept.
        if (left != null) {
            left.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
            this.setCompoundDrawables(left, null, null, null);
        }
        if (right != null) {
            right.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
            this.setCompoundDrawables(null, null, right, null);
        }
        if (top != null) {
            top.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
            this.setCompoundDrawables(null, top, null, null);
        }

        if (bottom != null) {
            bottom.setBounds(0, 0, (int) mImg_width, (int) mImg_height);
            this.setCompoundDrawables(null, null, null, bottom);
        }

    }

}
