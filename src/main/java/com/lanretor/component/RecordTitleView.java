/*
 * A title bar for the player's control layer, inflated from its layout into this LinearLayout and
 * driven by the player as an IControlComponent. Back clicks go to the listener given through
 * setOnClickGoBackListener. The share, projection and subtitle icons are only handed out through
 * getters, so the hosting screen wires their clicks itself. Lock changes hide the bar when locked
 * and show it when unlocked, and play-state changes leave it as it is.
 */
package com.lanretor.component;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretor.R;
import com.videoplayer.controller.ControlWrapper;
import com.videoplayer.controller.IControlComponent;

/**
 * 录播标题栏：返回、标题、字幕、投屏、分享，随控制栏显示和隐藏
 */
public class RecordTitleView extends LinearLayout implements IControlComponent {

    public interface OnClickGoBackListener {
        void onClickGoBack();
    }

    private ControlWrapper mControlWrapper;
    private OnClickGoBackListener goBackListener;
    private final TextView mTitle;
    private final ImageView share, projectionBtn, subtitle;

    public RecordTitleView(Context context) {
        super(context);
        // Inflating into this view must come first, because the findViewById calls below search
        // the inflated children and would return null before it.
        View.inflate(context, R.layout.dkplayer_layout_record_title_view, this);
        mTitle = findViewById(R.id.title);
        share = findViewById(R.id.iv_share);
        projectionBtn = findViewById(R.id.iv_projection);
        subtitle = findViewById(R.id.iv_subtitle);
        findViewById(R.id.back).setOnClickListener(v -> {
            // The listener is read at click time, so it may be set after construction; with none
            // set, a click does nothing.
            if (goBackListener != null) goBackListener.onClickGoBack();
        });
    }

    public void setOnClickGoBackListener(OnClickGoBackListener listener) {
        goBackListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public ImageView getShare() {
        return share;
    }

    public ImageView getProjectionBtn() {
        return projectionBtn;
    }

    public ImageView getSubtitle() {
        return subtitle;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void show(Animation animation) {
        setVisibility(VISIBLE);
        // A null animation, as onLockStateChanged passes, makes the change instant.
        if (animation != null) startAnimation(animation);
    }

    @Override
    public void hide(Animation animation) {
        setVisibility(GONE);
        if (animation != null) startAnimation(animation);
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) hide(null);
        else show(null);
    }
}
