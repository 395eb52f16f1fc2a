package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Ads are not part of this build: there is no ad to give, so the container stays empty.
 */
public class ADEpisUtils {
    private static final ADEpisUtils instance = new ADEpisUtils();

    public static ADEpisUtils ins() {
        return instance;
    }

    public void loadAllAdList(Context context, ViewGroup container, Object listener) {
    }
}
