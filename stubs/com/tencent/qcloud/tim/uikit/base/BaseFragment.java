package com.tencent.qcloud.tim.uikit.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for TUIKit's BaseFragment (TUIKit is not served): a fragment that keeps the activity it
 * is attached to.
 */
public class BaseFragment extends Fragment {

    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }
}
