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


}
