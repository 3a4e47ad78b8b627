/*
 * A one-time guide overlay for the player controls. It shows until the know button is tapped,
 * which hides it and records that in SPUtils so later instances start hidden.
 */
package com.bokecc.livemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.utils.SPUtils;

public class ShowControlSetupView extends RelativeLayout {

    private Context context;

    public ShowControlSetupView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ShowControlSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        View.inflate(context, R.layout.layout_control_setup, this);

        View setUpView = findViewById(R.id.setUpView);

        // mutate gives this view its own drawable, so alpha 200 of 255 does not change other views
        // sharing that background.
        setUpView.getBackground().mutate().setAlpha(200);

        findViewById(R.id.tvKnow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                // 隐藏
                SPUtils.getInstance().saveShowControl();
            }
        });

        boolean showControl = SPUtils.getInstance().getShowControl();
        setVisibility(showControl ? GONE : VISIBLE);

        // While the overlay is visible it consumes touches, so they do not reach the views
        // underneath.
        if (getVisibility() == VISIBLE) {

            setUpView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return getVisibility() == VISIBLE;
                }
            });
        }

    }
}
