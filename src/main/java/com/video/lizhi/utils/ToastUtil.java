/*
 * Shows short toasts with the application context, either in the default place, centred, or raised
 * above the bottom edge.
 */
package com.video.lizhi.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.video.lizhi.ScreenUtils;

public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(ScreenUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showBottomToast(String text) {
        Toast toast = Toast.makeText(ScreenUtils.getAppContext(), text, Toast.LENGTH_SHORT);
        // The y offset is 80 dip in pixels, for example 220 px at density 2.75, which lifts the
        // toast off the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DeviceUtil.dipToPixel(80, ScreenUtils.getAppContext()));
        toast.show();
    }

    public static void showCenterToast(String text) {
        Toast toast = Toast.makeText(ScreenUtils.getAppContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
