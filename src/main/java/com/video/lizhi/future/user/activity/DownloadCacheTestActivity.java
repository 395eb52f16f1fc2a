package com.video.lizhi.future.user.activity;

import java.util.ArrayList;

/**
 * The download screen is DownloadTestActivity; this holds the ids its rows select in remove mode.
 */
public class DownloadCacheTestActivity {
    public static ArrayList<String> arrayList = new ArrayList<>();
}
