/*
 * Opens a plain settings screen titled "系统设置" through PlainActivity.open, passing null as the last
 * argument.
 */
package com.video.lizhi.information;

import android.content.Context;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class SettingActivity extends PlainActivity {

    public static void startActivity(Context context) {
        open(context, SettingActivity.class, "系统设置", null);
    }
}
