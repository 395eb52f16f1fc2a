package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Ads are not part of this build: there is no ad to give, so the container stays empty.
 */
public class ADSearchUtils {
    private static final ADSearchUtils instance = new ADSearchUtils();

    public static ADSearchUtils ins() {
        return instance;
    }

    public void loadAllAdList(Context context, ViewGroup container) {
    }
}
