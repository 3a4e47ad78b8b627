/*
 * Checks the React Native permissions tool under Robolectric with the IM manager shadowed. Calling
 * the init method must store consent, set the IM app id and set the uuid. A permission request
 * must resolve its promise only after the system grant result comes back.
 */
package com.GarriRa.TongKai.rn_bridge.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.GarriRa.TongKai.util.AppUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovia.common.BaseConfig;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.utils.CommonSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowV2TIMManagerImpl.class)
public class PermissionsRequesTest {

    @Test
    public void agreeingStoresConsentAndStartsTheSdks() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Consent, uuid and app id are cleared first, so each assertion below proves that
        // initAllLibarySDK set it.
        CommonSPUtils.getInstance().saveIsAgreeInitSDK(false);
        BaseConfig.uuid = null;
        ShadowV2TIMManagerImpl.sdkAppID = 0;

        PermissionsReques tool = ReactHost.module(new ReactApplicationContext(app), "PermissionsRequestTool");
        tool.initAllLibarySDK();

        assertTrue(CommonSPUtils.getInstance().getIsAgreeInitSDK());
        assertEquals(UrlConfig.getIMSDKAPPid(), ShadowV2TIMManagerImpl.sdkAppID);
        assertEquals(AppUtil.getUUID(app), BaseConfig.uuid);
        // Consent is cleared again so later tests start without it.
        CommonSPUtils.getInstance().saveIsAgreeInitSDK(false);
    }

    @Test
    public void theAnswerWaitsForTheUserToGrantInTheSystemDialog() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Resuming the host gives the module a current activity to make the request from.
        context.onHostResume(activity);
        RecordingPromise promise = new RecordingPromise();

        ReactHost.<PermissionsReques>module(context, "PermissionsRequestTool").requestPermissionsList(promise);
        shadowOf(Looper.getMainLooper()).idle();
        // While the system dialog is still unanswered, the promise must stay pending.
        assertFalse(promise.isResolved);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every asked permission
        // counts as granted; the promise then resolves with "0".
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals("0", promise.resolved);
    }
}
