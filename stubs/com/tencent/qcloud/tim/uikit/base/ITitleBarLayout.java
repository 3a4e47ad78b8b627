package com.tencent.qcloud.tim.uikit.base;

/**
 * Stand-in for TUIKit's ITitleBarLayout (TUIKit is not served): the places of a title bar's texts.
 */
public interface ITitleBarLayout {

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
