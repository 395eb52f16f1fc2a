/*
 * Opens a plain screen titled "关于我们" through PlainActivity.open.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class AboutActivity extends PlainActivity {

    public static void start(Context context) {
        open(context, AboutActivity.class, "关于我们", null);
    }
}
