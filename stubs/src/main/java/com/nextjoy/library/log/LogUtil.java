// Stands in for the outside library class com.nextjoy.library.log.LogUtil.
package com.nextjoy.library.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(Object obj) {
        Log.d(TAG, String.valueOf(obj));
    }
}
