/*
 * Persists replay playback positions and two UI flags in the private "ccReplay" preferences file,
 * opened through the application context. Positions are keyed by session code and totals by the
 * same code plus "Total", so "abc" pairs with "abcTotal". Writes use apply, so they are queued
 * rather than finished before returning.
 */
package com.bokecc.livemodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrovia.common.CommonApplication;

public class SPUtils {

    private static SPUtils spUtils;
    private static SharedPreferences sharedPreferences;


    private final String ShowCCControl = "showCCControl";

    private final String BarrageKey = "barrage";
    private final String notchKey = "notch";

    private SPUtils() {
    }

    /**
     * The preferences field is set only with the first instance, so every method must be reached
     * through getInstance.
     */
    public static SPUtils getInstance() {
        if (spUtils == null) {
            spUtils = new SPUtils();
            sharedPreferences = CommonApplication.getAppContext().getSharedPreferences("ccReplay", Context.MODE_PRIVATE);
        }
        return spUtils;
    }

    /**
     * An empty or null session code is ignored on write, and the getters read it back as 0.
     */
    public void saveReplayTime(String sessionCode, long currentTime) {
        if (TextUtils.isEmpty(sessionCode)) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(sessionCode, currentTime);
        edit.apply();
    }


    public long getReplayTime(String sessionCode) {
        if (TextUtils.isEmpty(sessionCode)) {
            return 0;
        }
        return sharedPreferences.getLong(sessionCode, 0);
    }

    public void setTotalReplayTime(String sessionCode, long currentTime) {
        if (TextUtils.isEmpty(sessionCode)) {
            return;
        }
        sessionCode += "Total";
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(sessionCode, currentTime);
        edit.apply();
    }


    public long getTotalReplayTime(String sessionCode) {
        if (TextUtils.isEmpty(sessionCode)) {
            return 0;
        }
        sessionCode += "Total";
        return sharedPreferences.getLong(sessionCode, 0);
    }

    /**
     * 设置播控界面已展示
     */
    public void saveShowControl() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(ShowCCControl, true);
        edit.apply();
    }


    /**
     * 设置显示弹幕
     */
    public void saveBarrage(boolean isShow) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(BarrageKey, isShow);
        edit.apply();
    }

    /**
     * 获取默认是否显示弹幕
     */
    public boolean getBarrage() {
        // Defaults to true, so the barrage shows until turned off.
        return sharedPreferences.getBoolean(BarrageKey, true);
    }

    /**
     * 获取是否已展示播控
     *
     * @return
     */
    public boolean getShowControl() {
        // Stays false until saveShowControl runs, which keeps the setup overlay showing on first
        // use.
        return sharedPreferences.getBoolean(ShowCCControl, false);
    }
}
