/*
 * Shows a small popup with a top option, a delete option and a cancel option for one item,
 * identified by an int position that the caller stores first. The caller sets the position, the
 * top label and a listener, then shows the popup. Clicking top or delete dismisses the popup and
 * passes the stored position to the listener, while cancel only dismisses it. The popup fades in
 * when shown.
 */
package com.GarriRa.TongKai.views;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.ixrovia.common.interf.NoDoubleClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class NoticeOperationPopup extends BasePopupWindow {


    private TextView mTvTop;
    private TextView mTvDelete;
    private TextView mTvCancel;
    /**
     * Must be set before the top or delete rows are clicked, because their handlers call it
     * without checking it.
     */
    private OnPopupClickListener onPopupClickListener;
    /**
     * Passed back unchanged in both callbacks, and stays 0 until setPosition is called.
     */
    private int position;

    public NoticeOperationPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * Inflates the layout and wires the three rows. It runs once from the constructor, so the
     * TextView fields are non-null before setTopText can be used.
     */
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_notice_operation);
        mTvTop = (TextView) view.findViewById(R.id.tv_top);
        mTvDelete = (TextView) view.findViewById(R.id.tv_delete);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        mTvTop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NoticeOperationPopup.this.dismiss();
                onPopupClickListener.onTopClick(position);
            }
        });
        mTvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NoticeOperationPopup.this.dismiss();
                onPopupClickListener.onDeleteClick(position);
            }
        });

        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NoticeOperationPopup.this.dismiss();
            }
        });

        return view;
    }
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    public void setTopText(String text) {
        mTvTop.setText(text);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnPopupClickListener(OnPopupClickListener onPopupClickListener) {
        this.onPopupClickListener = onPopupClickListener;
    }

    public interface OnPopupClickListener {
        void onTopClick(int position);
        void onDeleteClick(int position);

    }
}
