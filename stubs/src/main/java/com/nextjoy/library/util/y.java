// Stands in for the outside library's obfuscated status-bar class com.nextjoy.library.util.y.
package com.nextjoy.library.util;

import android.app.Activity;

public class y {

    public static void a(Activity activity, boolean dark) {
        StatusBarUtil.setStatusBarMode(activity, dark);
    }
}
