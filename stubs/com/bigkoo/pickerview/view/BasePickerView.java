// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves:
// the base of the pickers. A picker's layout goes into contentContainer; shown as a dialog, or else as a
// sheet at the bottom of the activity's decor view over a shade that dismisses it when tapped (if
// cancelable). It slides in without animation.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {

    private final Context context;
    protected ViewGroup contentContainer;
    private ViewGroup rootView;
    private Dialog mDialog;
    protected PickerOptions mPickerOptions;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        if (isDialog()) {
            FrameLayout dialogView = new FrameLayout(context);
            dialogView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog = new Dialog(context);
            mDialog.setContentView(dialogView);
            mDialog.setCancelable(mPickerOptions.cancelable);
        } else {
            if (mPickerOptions.decorView == null) {
                mPickerOptions.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            }
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(mPickerOptions.outSideColor);
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    protected void initAnim() {
    }

    protected void initEvents() {
    }

    public void setDialogOutSideCancelable() {
        if (mDialog != null) {
            mDialog.setCancelable(mPickerOptions.cancelable);
        }
    }

    public BasePickerView setOutSideCancelable(boolean isCancelable) {
        if (rootView != null) {
            rootView.setOnClickListener(isCancelable ? v -> dismiss() : null);
        }
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (isDialog()) {
            mDialog.show();
        } else if (!isShowing()) {
            mPickerOptions.decorView.addView(rootView);
        }
    }

    public boolean isShowing() {
        return isDialog() ? mDialog.isShowing() : rootView.getParent() != null;
    }

    public void dismiss() {
        if (isDialog()) {
            mDialog.dismiss();
        } else if (isShowing()) {
            mPickerOptions.decorView.removeView(rootView);
        }
    }

    public boolean isDialog() {
        return false;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
