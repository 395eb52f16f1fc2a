// Stands in for the outside library class com.nextjoy.library.util.DensityUtil.
package com.nextjoy.library.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return dip2px(context, dp);
    }
}
