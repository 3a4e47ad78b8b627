/*
 * Gives each fragment its host activity, context and a loading dialog at attach time, and closes
 * the dialog and releases view bindings when the view goes. Subclasses store their Unbinder in
 * bind.
 */
package com.GarriRa.TongKai.activity.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovia.common.dialog.LoadingDialog;
import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.Unbinder;

/**
 * Fragment 基类：宿主页面、加载弹窗，请求随 Fragment 生命周期取消
 */
public class BaseFragment extends RxFragment {

    protected Activity mActivity;
    protected Context mContext;
    protected LoadingDialog loadingDialog;
    protected Unbinder bind;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (bind != null) {
            // Cleared after unbinding, so a later onDestroyView without a new bind skips it.
            bind.unbind();
            bind = null;
        }
    }
}
