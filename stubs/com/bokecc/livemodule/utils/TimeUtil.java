// Stand-in for the CC live demo module's time formatting (com.bokecc.livemodule.utils, not served here).
package com.bokecc.livemodule.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * 毫秒显示为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String getFormatTime(long time) {
        long seconds = time / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
