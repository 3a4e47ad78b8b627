/*
 * Gives each native screen a loading dialog, a short toast, keyboard hiding and an opt-in EventBus
 * route. onCreate builds the dialog and registers when isRegisteredEventBus returns true. Messages
 * arrive on the main thread in onEventBusCome and are passed to onReceiveEvent. onDestroy
 * unregisters and closes the dialog. As an RxAppCompatActivity, it lets requests be bound to the
 * screen's lifecycle.
 */
package com.GarriRa.TongKai.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixrovia.common.dialog.LoadingDialog;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventMessage;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原生页面的基类：加载弹窗、提示、EventBus 注册（isRegisteredEventBus 为 true 时）和防重复点击；请求随页面生命周期取消
 */
public class BaseFragmentActivity extends RxAppCompatActivity {

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        // isRegisteredEventBus is asked again in onDestroy, so it must give the same answer both
        // times or registration and unregistration fall out of step.
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (isRegisteredEventBus()) {
            EventBusUtils.unregister(this);
        }
        // Closed before super.onDestroy, so no dialog stays attached to the window being torn
        // down.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /** Screens that answer EventBus messages return true; they get them in onReceiveEvent. */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage event) {
        onReceiveEvent(event);
    }

    public void onReceiveEvent(EventMessage event) {
    }

    /** Clicks of views given a ClickListener, at most one a second. */
    protected void onDelayClick(View v) {
    }

    /**
     * An inner, non-static class, so each listener calls onDelayClick on the activity that created
     * it.
     */
    public class ClickListener extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            onDelayClick(v);
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String msg) {
        // Skipped while the activity is finishing, as its window may already be going away.
        if (!isFinishing()) {
            loadingDialog.setMsgTextWithShow(msg);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Hides the soft keyboard of the focused view. */
    public void hideSoftInputView() {
        View focus = getCurrentFocus();
        // getCurrentFocus is null when no view has focus; nothing is hidden then.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
