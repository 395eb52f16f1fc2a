/*
 * Opens a plain screen titled for leaving a message and passes it no body text.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class FeedBackActivity extends PlainActivity {

    public static void startActivity(Context context) {
        open(context, FeedBackActivity.class, "我要留言", null);
    }
}
