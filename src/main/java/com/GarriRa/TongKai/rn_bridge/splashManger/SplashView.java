/*
 * A LinearLayout that inflates the launch screen layout into itself from all three constructors,
 * so it looks the same whether built in code or from XML.
 */
package com.GarriRa.TongKai.rn_bridge.splashManger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.GarriRa.TongKai.R;

/**
 * desc   : 自定义Launch启动控件
 */
public class SplashView extends LinearLayout {
    public SplashView(Context context) {
        super(context);
        initView();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * 完成view动态加载的效果
     */
    private void initView() {
        // Passing this as the root attaches the inflated content as children of this view.
        View.inflate(getContext(), R.layout.launch_screen, this);
    }
}
