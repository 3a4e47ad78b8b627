/*
 * Reuses the clear-message layout as a two-option menu. The two rows get new label texts, and
 * their clicks map to onClickItem1 and onClickItem2 of a listener the caller supplies. The view is
 * built once in the constructor, and every click dismisses the popup before dispatching.
 */
package com.tencent.qcloud.tim.uikit.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

import razerdp.basepopup.BasePopupWindow;

public class OrderPopup extends BasePopupWindow implements View.OnClickListener{

    OnActionListener onActionListener;
    TextView tv_clear_file, tv_clear_all;

    public OrderPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        ViewGroup v = (ViewGroup) createPopupById(R.layout.dialog_clear_msg);
        tv_clear_file = v.findViewById(R.id.tv_clear_file);
        tv_clear_all = v.findViewById(R.id.tv_clear_all);

        // The row ids keep their clear-file and clear-all names from the shared layout. Only the
        // visible text changes, so those ids still drive onClick.
        tv_clear_file.setText("按时间排序");
        tv_clear_all.setText("按名称排序");

        tv_clear_file.setOnClickListener(this);
        tv_clear_all.setOnClickListener(this);
        v.findViewById(R.id.tvCancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.tv_clear_file) {
            // The first row maps to item 1 and the second to item 2. The listener must already be
            // set before either is tapped.
            onActionListener.onClickItem1();
        } else if (view.getId() == R.id.tv_clear_all) {
            onActionListener.onClickItem2();
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onClickItem1();

        void onClickItem2();
    }
}
