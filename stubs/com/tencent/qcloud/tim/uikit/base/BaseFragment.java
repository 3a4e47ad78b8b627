package com.tencent.qcloud.tim.uikit.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixrovia.common.utils.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stand-in for TUIKit's BaseFragment (TUIKit is not served): a fragment that keeps the activity it
 * is attached to; one that registers itself on EventBus gets the app's messages in
 * {@link #onReceiveEvent}.
 */
public class BaseFragment extends Fragment {

    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage event) {
        onReceiveEvent(event);
    }

    public void onReceiveEvent(EventMessage event) {
    }
}
