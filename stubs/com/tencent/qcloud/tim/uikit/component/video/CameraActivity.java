package com.tencent.qcloud.tim.uikit.component.video;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * Stand-in for TUIKit's CameraActivity (TUIKit is not served). The camera is a device that is not
 * stood in: the screen reports to {@link #mCallBack} that no picture was taken and closes.
 */
public class CameraActivity extends Activity {

    public static IUIKitCallBack mCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallBack != null) {
            mCallBack.onError("CameraActivity", -1, "camera not available");
        }
        finish();
    }
}
