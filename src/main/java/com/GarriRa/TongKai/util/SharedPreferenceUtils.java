/*
 * Static get and put helpers over one private SharedPreferences file named by NAME, reached
 * through MainApplication.instance(), so the application instance must exist before any call.
 * Writes use apply(), which updates the in-memory values at once and writes to disk later, so a
 * get right after a put sees the new value. Each getter fixes its own default for a missing key.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.GarriRa.TongKai.MainApplication;

public class SharedPreferenceUtils {
    /**
     * Every helper opens this file, so changing the name makes all earlier stored values
     * unreachable.
     */
    final static String NAME = "Kyy01";


    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getString(String key) {
        SharedPreferences sharedPreferences = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A missing key gives an empty string rather than null.
        String value = sharedPreferences.getString(key, "");
        return value;
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }
    /**
     * Reading a key that was stored with another type throws ClassCastException, as with any
     * SharedPreferences getter.
     */
    public static boolean getBooleanDefaultFalse(String key) {
        SharedPreferences sharedPreferences = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        boolean value = sharedPreferences.getBoolean(key, false);
        return value;
    }
    public static void putLong(String key, long value) {
        SharedPreferences.Editor edit = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.apply();
    }
    public static long getLongDefault(String key) {
        SharedPreferences sharedPreferences = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // -1 stands for a missing key, so a stored -1 cannot be told apart from an absent one.
        long value = sharedPreferences.getLong(key, -1);
        return value;
    }
    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.apply();
    }
    /**
     * The caller picks the default, unlike the other getters.
     */
    public static int getIntDefault(String key,int Default) {
        SharedPreferences sharedPreferences = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        int value = sharedPreferences.getInt(key, Default);
        return value;
    }

    public static boolean getBooleanDefaultTure(String key) {
        SharedPreferences sharedPreferences = MainApplication.instance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Same as getBooleanDefaultFalse except that a missing key reads as true.
        boolean value = sharedPreferences.getBoolean(key, true);
        return value;
    }

}
