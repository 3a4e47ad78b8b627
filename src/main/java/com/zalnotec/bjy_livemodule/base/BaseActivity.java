/*
 * onCreate sets the status bar and then registers with EventBus only when isRegisteredEventBus
 * returns true. onDestroy asks again before unregistering, so that method must give the same
 * answer for the activity's whole lifetime. Orientation changes arrive at subclasses as
 * requestLayout with a landscape flag.
 */
package com.zalnotec.bjy_livemodule.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.PhoneBarUtils;
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播模块页面的基类：状态栏、fragment 替换和弹窗、横竖屏切换时重新布局、EventBus 事件
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected SettingViewModel settingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingBar();
        if (isRegisteredEventBus()) {
            // Registration works even when a subclass adds no subscriber, because this class
            // already declares the annotated onReceiveEvent.
            EventBusUtils.register(this);
        }
    }

    /** 默认黑色状态栏，页面可改 */
    protected void settingBar() {
        PhoneBarUtils.setStatusBarColor(this, android.R.color.black);
    }

    protected boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * Events are delivered on the main thread, so overrides may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage<Object> event) {
    }

    protected void replaceFragment(@IdRes int containerId, Fragment fragment) {
        // commitAllowingStateLoss commits after state is saved instead of throwing, but the change
        // can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** 弹窗没显示时才显示 */
    protected void showDialogFragment(DialogFragment fragment) {
        if (fragment.isAdded()) return;
        // The tag is the class's simple name; without the check above, showing a fragment that is
        // already added would throw.
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    /** 横竖屏切换后的布局，页面按需调整 */
    protected void requestLayout(boolean isLandscape) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        if (isRegisteredEventBus()) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }
}
