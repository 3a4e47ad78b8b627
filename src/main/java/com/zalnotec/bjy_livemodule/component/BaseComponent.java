/*
 * The constructor calls setKey and then onCreateComponentView, so both run before any subclass
 * field initialisers. ComponentContainer's addComponent calls attach, which stores the container
 * and runs onInitView, onInitListener and onNoDoubleClick in that order. Until then, getViewModel,
 * getStateGetter and notifyComponentEvent have no container to reach. The three event hooks do
 * nothing unless overridden.
 */
package com.zalnotec.bjy_livemodule.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel;

/**
 * 播放区域上的一个组件：由 ComponentContainer 加入，收播放器事件和页面事件，向容器发组件事件
 */
public abstract class BaseComponent {

    protected String key;
    private final Context context;
    private final View view;
    private ComponentContainer container;

    public BaseComponent(Context context) {
        this.context = context;
        // setKey must assign key here, because the container stores components under getKey.
        setKey();
        view = onCreateComponentView(context);
    }

    protected abstract void setKey();

    protected abstract View onCreateComponentView(Context context);

    protected abstract void onInitView();

    protected abstract void onInitListener();

    protected abstract void onNoDoubleClick();

    void attach(ComponentContainer container) {
        this.container = container;
        onInitView();
        onInitListener();
        onNoDoubleClick();
    }

    public String getKey() {
        return key;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected SettingViewModel getViewModel() {
        return container.getSettingViewModel();
    }

    protected ComponentContainer.StateGetter getStateGetter() {
        return container.getStateGetter();
    }

    protected void notifyComponentEvent(int eventCode, Bundle bundle) {
        // The event goes to every other component, then to the container's page listener.
        container.onComponentEvent(this, eventCode, bundle);
    }

    public void onCustomEvent(int eventCode, Bundle bundle) {
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void onComponentEvent(int eventCode, Bundle bundle) {
    }
}
