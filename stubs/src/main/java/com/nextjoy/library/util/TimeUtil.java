// Stands in for the outside library class com.nextjoy.library.util.TimeUtil.
package com.nextjoy.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {

    public static String formatDay(String epochSeconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(epochSeconds) * 1000L);
        Calendar now = Calendar.getInstance();
        if (sameDay(day, now)) {
            return "今天";
        }
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, now)) {
            return "昨天";
        }
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(day.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDuration(long seconds) {
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }
}
