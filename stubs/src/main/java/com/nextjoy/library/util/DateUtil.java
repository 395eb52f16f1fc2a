// Stands in for the outside library class com.nextjoy.library.util.DateUtil.
package com.nextjoy.library.util;

public class DateUtil {

    public static String getFriendlyDay(String epochSeconds) {
        return TimeUtil.formatDay(epochSeconds);
    }
}
