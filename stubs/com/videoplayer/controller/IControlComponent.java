// Stand-in for the DKVideoPlayer fork's control component (com.videoplayer, not served here): a
// component of the served DKVideoPlayer, shown and hidden through show and hide; a component is its own
// view and leaves alone what it does not follow.
package com.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent extends xyz.doikki.videoplayer.controller.IControlComponent {

    void attach(ControlWrapper controlWrapper);

    default void show(Animation animation) {
    }

    default void hide(Animation animation) {
    }

    @Override
    default View getView() {
        return (View) this;
    }

    @Override
    default void onPlayerStateChanged(int playerState) {
    }

    @Override
    default void setProgress(int duration, int position) {
    }

    @Override
    default void onLockStateChanged(boolean isLocked) {
    }

    /** 横竖屏变化时给刘海留出空间：orientation 为 ActivityInfo 的屏幕方向，space 为刘海高度 */
    default void adjustView(int orientation, int space) {
    }

    @Override
    default void attach(xyz.doikki.videoplayer.controller.ControlWrapper controlWrapper) {
        attach(controlWrapper instanceof ControlWrapper ? (ControlWrapper) controlWrapper
                : new ControlWrapper(controlWrapper, controlWrapper));
    }

    @Override
    default void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) show(anim);
        else hide(anim);
    }
}
