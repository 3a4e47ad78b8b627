/*
 * Shows a popup built from the dialog_clear_msg layout with two clear choices and a cancel row,
 * and forwards the tapped choice to a listener set by the caller. The constructor builds the
 * content view once, and each click closes the popup before any callback runs.
 */
package com.tencent.qcloud.tim.uikit.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

import razerdp.basepopup.BasePopupWindow;

public class ClearMsgPopup extends BasePopupWindow implements View.OnClickListener{

    /**
     * Receives the chosen action. It must be set through setOnClearListener before either choice
     * row is tapped, because onClick calls it without a null check.
     */
    OnClearListener onClearListener;
    TextView tv_clear_file,tv_clear_all;

    public ClearMsgPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        ViewGroup v = (ViewGroup) createPopupById(R.layout.dialog_clear_msg);
        tv_clear_file = v.findViewById(R.id.tv_clear_file);
        tv_clear_all = v.findViewById(R.id.tv_clear_all);
        tv_clear_file.setOnClickListener(this);
        tv_clear_all.setOnClickListener(this);
        v.findViewById(R.id.tvCancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the popup is already closing when the listener reacts.
        // tvCancel matches neither branch, so it only dismisses.
        dismiss();
        if (view.getId() == R.id.tv_clear_file) {
            onClearListener.onClearFile();
        } else if (view.getId() == R.id.tv_clear_all) {
            onClearListener.onClearAll();
        }
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface OnClearListener {

        void onClearFile();

        void onClearAll();
    }
}
