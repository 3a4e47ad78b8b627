package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for TUIKit's PopWindowUtil (not served): shows a focusable full-size popup below its anchor.
 */
public class PopWindowUtil {

    public static PopupWindow popupWindowWithDownAnimal(View contentView, View anchorView, int offX, int offY) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(anchorView, offX, offY);
        return popupWindow;
    }
}
