package com.tencent.qcloud.tim.uikit.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stand-in for TUIKit's BaseFragment (TUIKit is not served): a fragment that keeps the activity it
 * is attached to and hands the app's EventBus messages to {@link #onReceiveEvent}.
 */
public class BaseFragment extends Fragment {

    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage event) {
        onReceiveEvent(event);
    }

    public void onReceiveEvent(EventMessage event) {
    }
}
