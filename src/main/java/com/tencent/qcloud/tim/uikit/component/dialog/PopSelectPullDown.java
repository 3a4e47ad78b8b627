/*
 * Wraps a plain PopupWindow that drops down under an anchor view with two choices, and reports the
 * tapped one to a listener as an int code. The constructor inflates pop_select_pull_down and
 * creates a focusable window sized to its content. It then configures the window and wires the
 * rows, and show anchors the window below the given view.
 */
package com.tencent.qcloud.tim.uikit.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tencent.qcloud.tim.uikit.R;

public class PopSelectPullDown {
    private Activity mContext;
    private PopupWindow pop;
    private View view;

    public PopSelectPullDown(Activity mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_select_pull_down, null);
        // The final argument makes the window focusable from creation. initPop sets this again.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPop();
        initView();
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A non-null background drawable is set alongside outside-touchable so that taps outside
        // the window dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        view.findViewById(R.id.tv_user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                // tv_user_name reports 1 and tv_class reports 2. The window closes before the
                // callback, and the listener must be set before any tap.
                onClickItemListener.onClickItem(1);
            }
        });
        view.findViewById(R.id.tv_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                onClickItemListener.onClickItem(2);
            }
        });
    }

    public void show(View v){
        pop.showAsDropDown(v);
    }

    /**
     * Set after construction. The click handlers read it only at tap time, so setting it any time
     * before the first tap works.
     */
    OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItem(int which);
    }
}
