// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves:
// the base of the pickers. A picker's layout goes into contentContainer; shown as a dialog, or else as a
// sheet at the bottom of the activity's decor view over a shade that dismisses it when tapped (if
// cancelable). It slides in without animation.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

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

    /**
     * Puts the picker's layout in contentContainer and gives back its wheels, found by the library's
     * id names: the caller's custom layout (handed to its CustomListener), or else a top bar (cancel,
     * title, submit) over a row of wheels, where submit runs onSubmit and both buttons dismiss.
     */
    WheelView[] initWheels(Runnable onSubmit, String... wheelIds) {
        WheelView[] wheels = new WheelView[wheelIds.length];
        if (mPickerOptions.customListener != null) {
            View layout = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer);
            mPickerOptions.customListener.customLayout(layout);
            for (int i = 0; i < wheelIds.length; i++) {
                wheels[i] = layout.findViewById(context.getResources().getIdentifier(wheelIds[i], "id", context.getPackageName()));
            }
            return wheels;
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        Button cancel = barButton(bar, mPickerOptions.textContentCancel, "取消", mPickerOptions.textColorCancel);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(mPickerOptions.textContentTitle);
        title.setTextColor(mPickerOptions.textColorTitle);
        title.setTextSize(mPickerOptions.textSizeTitle);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button submit = barButton(bar, mPickerOptions.textContentConfirm, "确定", mPickerOptions.textColorConfirm);
        cancel.setOnClickListener(v -> {
            if (mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener.onClick(v);
            }
            dismiss();
        });
        submit.setOnClickListener(v -> {
            onSubmit.run();
            dismiss();
        });
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(mPickerOptions.bgColorWheel);
        for (int i = 0; i < wheelIds.length; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        float dp = context.getResources().getDisplayMetrics().density;
        layout.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp));
        layout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, (int) (150 * dp));
        contentContainer.addView(layout);
        return wheels;
    }

    private Button barButton(LinearLayout bar, String text, String defaultText, int color) {
        Button button = new Button(context);
        button.setText(TextUtils.isEmpty(text) ? defaultText : text);
        button.setTextColor(color);
        button.setTextSize(mPickerOptions.textSizeSubmitCancel);
        bar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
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

    /**
     * Removes the sheet at once, with no slide-out animation and no dismiss callback. The library
     * instead plays its out animation first, when animation is on, and only then removes the view
     * and tells its OnDismissListener.
     */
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
