package com.GarriRa.TongKai;

import com.GarriRa.TongKai.testing.ReactHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A try, not part of the suite: starts the app under Robolectric and prints what it shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " (" + app.getString(R.string.app_name) + ")");
        ReactApplicationContext context = new ReactApplicationContext(app);
        for (ReactPackage reactPackage : ReactHost.packages(app)) {
            System.out.println("React package " + reactPackage.getClass().getSimpleName() + ":");
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                System.out.println("  native module  " + module.getName());
            }
            for (ViewManager view : reactPackage.createViewManagers(context)) {
                System.out.println("  view manager   " + view.getName());
            }
        }
    }
}
