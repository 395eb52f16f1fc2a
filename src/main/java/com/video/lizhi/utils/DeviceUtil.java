/*
 * Converts density-independent sizes to pixels and reads the install channel from the manifest
 * meta-data, falling back to a caller default.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DeviceUtil {

    public static int dipToPixel(int dip, Context context) {
        // Scales by screen density and adds 0.5 before truncating, so positive values round to
        // nearest: 10 dip at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The manifest meta-data "UMENG_CHANNEL", else the given default.
     */
    public static String getChannelName(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? defaultChannel : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return defaultChannel;
        }
    }
}
