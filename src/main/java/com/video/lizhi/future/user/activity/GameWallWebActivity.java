/*
 * Opens a plain screen for the points wall whose body text is "来源：" followed by the caller's from
 * value.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class GameWallWebActivity extends PlainActivity {

    public static void statrt(Context context, String from) {
        open(context, GameWallWebActivity.class, "积分墙", "来源：" + from);
    }
}
