/*
 * Wraps a single value in a new Bundle under a fixed key for its type. Receivers such as the
 * controller bar read the same literal keys back. Each call allocates a fresh Bundle and nothing
 * is reused.
 */
package com.zalnotec.bjy_livemodule.event;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 组件事件的参数：每种类型放在固定的 key 下
 */
public class BundlePool {
    public static final String BOOL_DATA = "bool_data";
    public static final String INT_DATA = "int_data";
    public static final String LONG_DATA = "long_data";
    public static final String STRING_DATA = "string_data";
    public static final String PARCELABLE_DATA = "parcelable_data";
    public static final String SERIALIZABLE_DATA = "serializable_data";

    public static Bundle obtain(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BOOL_DATA, value);
        return bundle;
    }

    /**
     * Overloads resolve by static type: obtain(5) stores under int_data and obtain(5L) under
     * long_data, so the receiver must read the matching key.
     */
    public static Bundle obtain(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(INT_DATA, value);
        return bundle;
    }

    public static Bundle obtain(long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(LONG_DATA, value);
        return bundle;
    }

    public static Bundle obtain(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(STRING_DATA, value);
        return bundle;
    }

    public static Bundle obtain(Parcelable value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARCELABLE_DATA, value);
        return bundle;
    }

    public static Bundle obtain(Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERIALIZABLE_DATA, value);
        return bundle;
    }
}
