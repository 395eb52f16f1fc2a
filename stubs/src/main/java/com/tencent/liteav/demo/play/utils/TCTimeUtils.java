// Stand-in for the outside video player demo's time formatter.
package com.tencent.liteav.demo.play.utils;

import java.util.Locale;

public class TCTimeUtils {
    public static String formattedTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
