package com.video.lizhi;

/**
 * Compile-time constants are inlined into callers, so rebuild every reader after changing one.
 */
public final class AppConfig {
    public static final boolean debug = false;
    public static final String applicationId = "com.baikantv.video";
    public static final String flavor = "";

    public static final int versionCode = 76;
    public static final String versionName = "1.7.6";
    public static final String buildType = "release";

    public static final String tabDefaultColor = "#333333";
    public static final String tabSelectedColor = "#FF4040";
    public static final String tabNormalColor = "#666666";
    /** Reset to -1 by the home page whenever it is shown or its tab changes. */
    public static int currentPosition = -1;


}
