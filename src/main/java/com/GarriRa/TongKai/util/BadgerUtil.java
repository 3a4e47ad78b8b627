/*
 * Sets the launcher icon's count through ShortcutBadger and stores it under the "badgeCount"
 * preference; a count of zero or less clears both.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 应用图标显示未读数量
 *
 */

public class BadgerUtil {

    public static void showBadge(Context context, int count) {
        if (count > 0) {
            ShortcutBadger.applyCount(context, count);
            SharedPreferenceUtils.putInt("badgeCount", count);
        } else {
            clear(context);
        }
    }

    public static void clear(Context context) {
        SharedPreferenceUtils.putInt("badgeCount", 0);
        ShortcutBadger.removeCount(context);
    }
}
