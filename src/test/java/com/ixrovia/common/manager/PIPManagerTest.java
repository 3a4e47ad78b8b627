/*
 * Robolectric tests of PIPManager's picture-in-picture checks. allowPip turns on the system
 * picture-in-picture feature in the shadow package manager and sets the app-op mode for this app's
 * uid and package. The tests then query the shared manager. isSysPipModel holds with the feature
 * on even when the op is ignored, while isCanPipModel and checkPipModelOpen also need the op to be
 * allowed.
 */
package com.ixrovia.common.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PIPManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared instance taken from the Kotlin companion rather than a newly built object.
     */
    private final PIPManager manager = PIPManager.Companion.getSInstance();

    private void allowPip(int mode) {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the mode for this app's own uid and package name, the pair that identifies the
        // activity's app to AppOpsManager.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, activity.getApplicationInfo().uid,
                activity.getPackageName(), mode);
    }

    @Test
    public void entersPictureInPictureWhenAllowed() {
        allowPip(AppOpsManager.MODE_ALLOWED);
        assertTrue(manager.isCanPipModel(activity));

        manager.enterPiPMode(activity, true, false);
        // The shadow activity now reports picture-in-picture mode.
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void onlyAnAllowedOpCountsAsOpen() {
        allowPip(AppOpsManager.MODE_IGNORED);
        assertTrue(manager.isSysPipModel(activity));
        assertFalse(manager.isCanPipModel(activity));
        // Neither MODE_IGNORED nor MODE_DEFAULT counts as open; only the MODE_ALLOWED case above
        // does.
        allowPip(AppOpsManager.MODE_DEFAULT);
        assertFalse(manager.checkPipModelOpen(activity));
    }

    @Test
    public void noPipWithoutTheSystemFeature() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, false);
        assertFalse(manager.isSysPipModel(activity));
        assertFalse(manager.isCanPipModel(activity));
    }
}
