/*
 * Inflates setLayoutID and calls initViews, initListener and loadData in that order, all inside
 * onCreateView, so data is requested each time the view is rebuilt. EventBus registration is tied
 * to the view: it is made after loadData and undone in onDestroyView. Both subscriber methods take
 * EventMessage, so every posted message reaches onReceiveEvent and onReceiveStickyEvent alike.
 */
package com.GarriRa.TongKai.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventMessage;
import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：视图建好后 initViews、initListener、loadData；
 * isRegisteredEventBus 为 true 时在 onReceiveEvent 收 EventBus 消息，在 onReceiveStickyEvent 收粘性消息
 */
public abstract class BaseNormalFragment extends RxFragment {

    protected FragmentActivity mActivity;
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setLayoutID(), container, false);
        initViews(rootView);
        initListener();
        // Runs before registration, so any sticky message is delivered after loadData, not before
        // it.
        loadData();
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
        return rootView;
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

    /**
     * On registration, EventBus hands this method the latest sticky EventMessage, if one was
     * posted. After that it gets every later post, as onEventBusCome does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(EventMessage event) {
        onReceiveStickyEvent(event);
    }

    public void onReceiveStickyEvent(@NonNull EventMessage event) {
    }
}
