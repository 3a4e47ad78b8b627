/*
 * Covers the player with a black message and retry text while the player reports state -1, and
 * hides for any other state. Retry hides the view and asks the attached ControlWrapper to replay.
 */
package com.lanretor.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretor.R;
import com.videoplayer.controller.ControlWrapper;
import com.videoplayer.controller.IControlComponent;

/**
 * 播放出错提示：出错时显示，点击重试
 */
public class ErrorView extends LinearLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;

    public ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.black));
        TextView message = new TextView(context);
        message.setText(R.string.dkplayer_error_message);
        message.setTextColor(getResources().getColor(R.color.white));
        addView(message);
        TextView retry = new TextView(context);
        retry.setId(R.id.status_btn);
        retry.setText(R.string.dkplayer_retry);
        retry.setTextColor(getResources().getColor(R.color.white));
        retry.setOnClickListener(v -> {
            setVisibility(GONE);
            // attach must have run before a tap, because the wrapper field starts null.
            mControlWrapper.replay(false);
        });
        addView(retry);
        // Starts hidden until a state change shows it.
        setVisibility(GONE);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == -1) {
            // bringToFront raises it above its sibling views.
            bringToFront();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
