// Stands in for the outside library class com.nextjoy.library.log.Logger.
package com.nextjoy.library.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void logArgs(String key, String value) {
        Log.d(TAG, key + ": " + value);
    }
}
