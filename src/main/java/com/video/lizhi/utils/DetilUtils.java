package com.video.lizhi.utils;

import android.app.Activity;
import android.view.View;

import com.tencent.rtmp.TXVodPlayer;

public class DetilUtils {

    /**
     * Ads are not part of this build: the bottom ad box is hidden.
     */
    public static void showSearchBomAd(View adRoot, View videoRoot, TXVodPlayer player, Activity activity) {
        if (adRoot != null) {
            adRoot.setVisibility(View.GONE);
        }
    }
}
