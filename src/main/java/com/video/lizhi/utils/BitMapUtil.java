package com.video.lizhi.utils;

import android.graphics.Color;

public class BitMapUtil {

    /**
     * True when the colour's perceived brightness is at least half.
     */
    public static boolean isLightColor(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness >= 127.5;
    }
}
