/*
 * Wraps a dialog built from the clock layout through DialogManager. It fills in a title and
 * content and routes both buttons and the checkbox to one listener. The constructor looks up the
 * views and attaches the handlers, and show, hide and setCancelable all act on that single dialog.
 * The listener field is read at each click, so it can be set or replaced after construction. With
 * none set, clicks and check changes do nothing.
 */
package com.bokecc.livemodule.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.ixrovia.common.dialog.DialogManager;
import com.ixrovia.common.dialog.DialogView;

public class ClockDialogView {
    private DialogView mDialogClock;
    private TextView mTvTitle;
    private TextView mTvContent;
    private CheckBox mCbRemind;
    private Button mBtReject;
    private Button mBtClock;

    /**
     * The lookups must finish first, because initData and initListener use the found views.
     */
    public ClockDialogView(Context mContext, String title, String content) {

        mDialogClock = DialogManager.getInstance().initView(mContext, R.layout.dialog_clock);
        mTvTitle = mDialogClock.findViewById(R.id.tv_title);
        mTvContent = mDialogClock.findViewById(R.id.tv_content);
        mCbRemind = mDialogClock.findViewById(R.id.cb_remind);
        mBtReject = mDialogClock.findViewById(R.id.bt_reject);
        mBtClock = mDialogClock.findViewById(R.id.bt_clock);

        initData(title, content);
        initListener();
    }

    private void initData(String title, String content) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    /**
     * Replaces only the content text; the title set at construction stays.
     */
    public void changeData(String content) {
        mTvContent.setText(content);
    }

    private void initListener() {
        // The reject button calls onConfirmExitRoom and the clock button calls onConfirmClock.
        mBtReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmExitRoomListener != null) {
                    confirmExitRoomListener.onConfirmExitRoom();
                }
            }
        });

        mBtClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmExitRoomListener != null) {
                    confirmExitRoomListener.onConfirmClock();
                }
            }
        });

        // Forwards every checked-state change with the new state, including changes made from
        // code.
        mCbRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (confirmExitRoomListener != null) {
                    confirmExitRoomListener.onCheckedChanged(isChecked);
                }
            }
        });
    }

    public void show() {
        DialogManager.getInstance().show(mDialogClock);
    }

    public void hide() {
        DialogManager.getInstance().hide(mDialogClock);
    }

    public void setCancelable(boolean isCancelable) {
        mDialogClock.setCancelable(isCancelable);
    }

    private ConfirmExitRoomListener confirmExitRoomListener;

    public void setConfirmExitRoomListener(ConfirmExitRoomListener confirmExitRoomListener) {
        this.confirmExitRoomListener = confirmExitRoomListener;
    }

    public interface ConfirmExitRoomListener {

        void onConfirmClock();

        void onConfirmExitRoom();

        void onCheckedChanged(boolean isChecked);
    }
}
