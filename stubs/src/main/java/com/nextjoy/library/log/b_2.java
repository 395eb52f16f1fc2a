// Stands in for the outside library's obfuscated log class com.nextjoy.library.log.b_2.
package com.nextjoy.library.log;

import android.util.Log;

public class b_2 {
    private static final String TAG = "b_2";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
