/*
 * Components are kept by key in insertion order, and each added view fills the container. Player
 * and custom events go to every component, while an event from one component goes to all the
 * others and then to the page listener. Touches pass through a GestureDetector whose callbacks
 * reach only components that implement OnTouchGestureListener. Components share one
 * SettingViewModel from the hosting context and read player state through the StateGetter set
 * here.
 */
package com.zalnotec.bjy_livemodule.component;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zalnotec.bjy_livemodule.listener.OnTouchGestureListener;
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组件容器：按 key 管理组件，把播放器事件、页面事件和手势分发给组件，组件发出的事件交给其它组件和页面
 */
public class ComponentContainer extends FrameLayout {

    public interface OnComponentEventListener {
        void onReceiverEvent(int eventCode, Bundle bundle);
    }

    /** 播放器的状态，单位秒 */
    public interface StateGetter {
        int getDuration();

        int getCurrentPosition();

        boolean isPlaying();
    }

    private final Map<String, BaseComponent> components = new LinkedHashMap<>();
    private final GestureDetector gestureDetector;
    private OnComponentEventListener listener;
    private StateGetter stateGetter;

    public ComponentContainer(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onDown(e);
                // Returning true on down makes onTouchEvent report the gesture as handled, so this
                // view keeps receiving its later events.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only once a double tap is ruled out, and it is passed on as
                // onSingleTapUp.
                for (OnTouchGestureListener l : gestureListeners()) l.onSingleTapUp(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnTouchGestureListener l : gestureListeners()) l.onScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
    }

    private ArrayList<OnTouchGestureListener> gestureListeners() {
        // The list is rebuilt from the current map on each call, so components added or removed
        // during a gesture are picked up.
        ArrayList<OnTouchGestureListener> list = new ArrayList<>();
        for (BaseComponent c : components.values()) {
            if (c instanceof OnTouchGestureListener) list.add((OnTouchGestureListener) c);
        }
        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Up and cancel end the gesture for every listener, whatever the detector made of it.
            for (OnTouchGestureListener l : gestureListeners()) l.onEndGesture();
        }
        return handled;
    }

    public SettingViewModel getSettingViewModel() {
        // getContext must be a ViewModelStoreOwner or the cast throws; the provider returns the
        // same instance per store, so every component shares one model.
        return new ViewModelProvider((ViewModelStoreOwner) getContext()).get(SettingViewModel.class);
    }

    public StateGetter getStateGetter() {
        // Returns null until setStateGetter is called.
        return stateGetter;
    }

    public void setStateGetter(StateGetter stateGetter) {
        this.stateGetter = stateGetter;
    }

    public void setOnComponentEventListener(OnComponentEventListener listener) {
        this.listener = listener;
    }

    public void addComponent(BaseComponent component) {
        components.put(component.getKey(), component);
        addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // attach runs last, so a component's init hooks already find it in the map and its view in
        // the layout.
        component.attach(this);
    }

    public void removeComponent(String key) {
        BaseComponent component = components.remove(key);
        // An unknown key removes nothing.
        if (component != null) removeView(component.getView());
    }

    public BaseComponent getComponent(String key) {
        return components.get(key);
    }

    public void dispatchPlayEvent(int eventCode, Bundle bundle) {
        // The loop runs over a copy, so a handler may add or remove components.
        for (BaseComponent c : new ArrayList<>(components.values())) c.onPlayerEvent(eventCode, bundle);
    }

    public void dispatchCustomEvent(int eventCode, Bundle bundle) {
        for (BaseComponent c : new ArrayList<>(components.values())) c.onCustomEvent(eventCode, bundle);
    }

    void onComponentEvent(BaseComponent from, int eventCode, Bundle bundle) {
        for (BaseComponent c : new ArrayList<>(components.values())) {
            // The identity check means the sender never gets its own event.
            if (c != from) c.onComponentEvent(eventCode, bundle);
        }
        if (listener != null) listener.onReceiverEvent(eventCode, bundle);
    }
}
