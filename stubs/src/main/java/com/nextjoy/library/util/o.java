// Stands in for the outside library's obfuscated network class com.nextjoy.library.util.o.
package com.nextjoy.library.util;

import android.content.Context;

public class o {

    public static boolean d(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
