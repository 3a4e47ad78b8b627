/*
 * Starts the application under Robolectric and prints what it shows instead of asserting. It lists
 * each React package with its native modules and view managers, then walks the first launch: the
 * launcher's consent dialog and its buttons, the activity that agreeing starts, and the
 * MainActivity built from that intent with its component, theme and splash state. A second
 * launcher run shows where a later start goes once consent is stored.
 */
package com.GarriRa.TongKai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.GarriRa.TongKai.activity.LaunchActivity;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.ShadowReactInstanceManager;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixrovia.common.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A try, not part of the suite: starts the app under Robolectric and prints what it shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowReactInstanceManager.class, ShadowReactInstanceManager.ShadowReactMarker.class, ShadowV2TIMManagerImpl.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Throws if the launcher or MainActivity starts an activity the manifest does not resolve.
        shadowOf(app).checkActivities(true);
        System.out.println("Application: " + app.getClass().getName() + " (" + app.getString(R.string.app_name) + ")");
        ReactApplicationContext context = new ReactApplicationContext(app);
        // Creating the modules and views here fails early if any package cannot build them under
        // Robolectric.
        for (ReactPackage reactPackage : ReactHost.packages(app)) {
            System.out.println("React package " + reactPackage.getClass().getSimpleName() + ":");
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                System.out.println("  native module  " + module.getName());
            }
            for (ViewManager view : reactPackage.createViewManagers(context)) {
                System.out.println("  view manager   " + view.getName());
            }
        }

        // the launcher, as a user starts the app: first run
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        // The launch intent is passed in so the activity sees what a user tap would give it.
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        // On a first run the latest dialog is the consent dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("  shows: " + text(privacy, R.id.title) + " / " + text(privacy, R.id.message));
        System.out.println("  buttons: [" + text(privacy, R.id.yes) + "] [" + text(privacy, R.id.no) + "]");
        // Agreeing stores consent and starts the next activity, read back below.
        privacy.findViewById(R.id.yes).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        System.out.println("  同意 -> " + next.getComponent().getClassName());
        // MainActivity is built from the intent the launcher produced, not from a bare one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("MainActivity: component " + main.getMainComponentName() + ", theme "
                + (Utils.isDarkMode(main) ? "AppNight" : "AppLight") + ", splash showing: " + ShadowDialog.getLatestDialog().isShowing());
        // the next run goes straight on
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        System.out.println("Next run: launcher -> " + shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Dialog dialog, int id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
