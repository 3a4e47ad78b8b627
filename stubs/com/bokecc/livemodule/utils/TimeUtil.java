// Stand-in for the CC live demo module: time formatting for players and countdowns.
package com.bokecc.livemodule.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /** Milliseconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String getFormatTime(long ms) {
        return displayHHMMSS((int) (ms / 1000));
    }

    public static String displayHHMMSS(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds / 60 % 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** Seconds from now until a "yyyy-MM-dd HH:mm:ss" time; negative once it has passed, 0 if unreadable. */
    public static long getBetweenSceondFromNow(String time) {
        try {
            long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
            return (then - System.currentTimeMillis()) / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
