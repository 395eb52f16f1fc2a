package com.video.lizhi.utils.ad;

import android.util.Log;

import com.video.lizhi.utils.BaseActivity;

/**
 * Ads are not part of this build: a full-screen ad request is only logged.
 */
public class ADTableScreenUtils {
    private static final ADTableScreenUtils instance = new ADTableScreenUtils();

    public enum TableType {
        MY, RETURNHOM
    }

    public static ADTableScreenUtils ins() {
        return instance;
    }

    public void LoadFullVideo(BaseActivity activity, Object adInfo, TableType type, Object listener) {
        Log.d("ADTableScreenUtils", "full-screen ad requested (" + type + "): no ad in this build");
    }
}
