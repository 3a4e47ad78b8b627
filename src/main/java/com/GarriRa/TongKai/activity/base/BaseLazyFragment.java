/*
 * Builds each fragment's view from setLayoutID, runs initViews and initListener, and defers
 * loadData to the first onResume after that view was built. onCreateView clears the isLoaded flag;
 * onResume sets it and loads. A fragment whose view is rebuilt therefore loads once more. EventBus
 * registration follows the view: it is made in onCreateView and dropped in onDestroyView.
 */
package com.GarriRa.TongKai.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixrovia.common.dialog.LoadingDialog;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventMessage;
import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 懒加载 Fragment 基类：视图建好后 initViews、initListener，第一次可见时 loadData；
 * isRegisteredEventBus 为 true 时在 onReceiveEvent 收 EventBus 消息
 */
public abstract class BaseLazyFragment extends RxFragment {

    protected Activity mActivity;
    protected Context mContext;
    protected View rootView;
    protected LoadingDialog loadingDialog;
    /**
     * False from each onCreateView until the next onResume; it limits loadData to one call per
     * built view.
     */
    private boolean isLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mContext = context;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setLayoutID(), container, false);
        isLoaded = false;
        initViews(rootView);
        initListener();
        // Registered only after initViews, so onReceiveEvent can use views that are already set
        // up.
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: onCreateView, then onResume loads; pausing and resuming skips; the view is
        // destroyed and rebuilt, the flag is reset, and the next onResume loads again.
        if (!isLoaded) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        if (isRegisteredEventBus()) {
            EventBusUtils.unregister(this);
        }
        super.onDestroyView();
    }

    protected abstract int setLayoutID();

    protected void initViews(View view) {
    }

    protected void initListener() {
    }

    /** Runs when the fragment is first shown. */
    protected abstract void loadData();

    protected boolean isRegisteredEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage event) {
        onReceiveEvent(event);
    }

    public void onReceiveEvent(EventMessage event) {
    }
}
