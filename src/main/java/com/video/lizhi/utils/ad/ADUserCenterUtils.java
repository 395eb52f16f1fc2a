package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Ads are not part of this build: there is no ad to give, so the container stays empty.
 */
public class ADUserCenterUtils {
    private static final ADUserCenterUtils instance = new ADUserCenterUtils();

    public static ADUserCenterUtils ins() {
        return instance;
    }

    public void loadAllAdList(Context context, ViewGroup container) {
    }
}
