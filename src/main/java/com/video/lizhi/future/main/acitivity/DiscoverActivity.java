/*
 * Opens the plain screen titled 发现, with no content line.
 */
package com.video.lizhi.future.main.acitivity;

import android.content.Context;

public class DiscoverActivity extends PlainActivity {

    public static void statrt(Context context) {
        open(context, DiscoverActivity.class, "发现", null);
    }
}
