/*
 * Opens a plain screen titled for the request community and passes it no body text.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class ForumActivity extends PlainActivity {

    public static void statrt(Context context) {
        open(context, ForumActivity.class, "求片社区", null);
    }
}
