/*
 * Read-only holder for a show flag and five strings for the main screen's bottom background and
 * top icons, with getters only and no setters.
 */
package com.video.lizhi.server.entry;

public class AppSplashImageBean {
    /**
     * Kept as an int flag rather than a boolean, so it is read as a number.
     */
    private int is_show;
    /**
     * The remaining strings are passed on as they arrive, with no defaults, so a missing field
     * reads as null.
     */
    private String dynamic_main_bottom_bg;
    private String dynamic_main_top_more_icon;
    private String dynamic_main_top_shadow_icon;
    private String dynamic_main_top_download_icon;
    private String dynamic_main_top_history_icon;

    public int getIs_show() {
        return is_show;
    }

    public String getDynamic_main_bottom_bg() {
        return dynamic_main_bottom_bg;
    }

    public String getDynamic_main_top_more_icon() {
        return dynamic_main_top_more_icon;
    }

    public String getDynamic_main_top_shadow_icon() {
        return dynamic_main_top_shadow_icon;
    }

    public String getDynamic_main_top_download_icon() {
        return dynamic_main_top_download_icon;
    }

    public String getDynamic_main_top_history_icon() {
        return dynamic_main_top_history_icon;
    }
}
