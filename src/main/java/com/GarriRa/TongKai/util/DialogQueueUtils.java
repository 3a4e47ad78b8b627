/*
 * Keeps one shared queue of dialogs and shows them one at a time. show takes the head only while
 * no dialog is current. Each dialog's close or dismiss callback clears the current one and calls
 * show again, which moves the queue on until it is empty. Callers queue dialogs with addDialog and
 * then call show.
 */
package com.GarriRa.TongKai.util;

import com.GarriRa.TongKai.dialog.ExamInformationDialog;
import com.ixrovia.common.dialog.ConfirmAndCancelDialog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 弹窗队列：排队的表单弹窗依次显示，前一个关闭后再显示下一个
 */
public class DialogQueueUtils {

    private static DialogQueueUtils sInstance;
    private final Queue<Object> mDialogQueue = new LinkedList<>();
    private Object mCurrentDialog;

    public static DialogQueueUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DialogQueueUtils();
        }
        return sInstance;
    }

    public void addDialog(Object dialog) {
        mDialogQueue.offer(dialog);
    }

    /**
     * 正在显示的弹窗，没有时为 null
     */
    public Object getmCurrentDialog() {
        return mCurrentDialog;
    }

    /**
     * 没有弹窗在显示时，显示队首的一个
     */
    public void show() {
        if (mCurrentDialog != null) {
            return;
        }
        // On an empty queue poll returns null, leaving nothing current, so the next show can start
        // again.
        mCurrentDialog = mDialogQueue.poll();
        if (mCurrentDialog instanceof ExamInformationDialog) {
            ExamInformationDialog dialog = (ExamInformationDialog) mCurrentDialog;
            dialog.setButtonOnClickListener(new ExamInformationDialog.ButtonOnClickListener() {
                @Override
                public void onSubmitClick() {
                }

                @Override
                public void onCloseClick() {
                    // For this dialog type the queue advances only on the close button, not on
                    // submit.
                    showNext();
                }
            });
            dialog.show();
        } else if (mCurrentDialog instanceof ConfirmAndCancelDialog) {
            ConfirmAndCancelDialog dialog = (ConfirmAndCancelDialog) mCurrentDialog;
            dialog.setOnDismissListener(d -> showNext());
            dialog.show();
        }
    }

    private void showNext() {
        // Cleared first because show returns at once while a dialog is current.
        mCurrentDialog = null;
        show();
    }
}
