/*
 * Calls the protected getPackages of the application's ReactNativeHost through reflection, then
 * searches the modules of those packages for one whose getName matches a JS name.
 */
package com.GarriRa.TongKai.testing;

import com.GarriRa.TongKai.MainApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Method;
import java.util.List;

/** The React host's part: the packages the Application hands to React Native, and a module by its JS name. */
public final class ReactHost {

    private ReactHost() {
    }

    @SuppressWarnings("unchecked")
    public static List<ReactPackage> packages(MainApplication app) throws Exception {
        // getPackages is looked up on the base class and made accessible, and invoke still runs
        // the app host's override.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        return (List<ReactPackage>) getPackages.invoke(app.getReactNativeHost());
    }

    @SuppressWarnings("unchecked")
    public static <T extends NativeModule> T module(ReactApplicationContext context, String name) throws Exception {
        // The application context must be a MainApplication, or the cast throws. Each package's
        // createNativeModules is called anew, so the result is a new module, and the first match
        // in package order wins.
        for (ReactPackage reactPackage : packages((MainApplication) context.getApplicationContext())) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if (module.getName().equals(name)) {
                    return (T) module;
                }
            }
        }
        // Throws AssertionError so that the calling test fails with the missing name.
        throw new AssertionError("no native module " + name);
    }
}
