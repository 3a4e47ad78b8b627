package com.ixrovia.common;

import android.app.Application;
import android.content.Context;

/**
 * The shared module's Application: keeps the application context for the module's classes.
 */
public class CommonApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
