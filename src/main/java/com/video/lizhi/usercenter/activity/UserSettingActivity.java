/*
 * Opens a plain personal-information screen titled "个人信息" through PlainActivity.open.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class UserSettingActivity extends PlainActivity {

    public static void startActivity(Context context) {
        open(context, UserSettingActivity.class, "个人信息", null);
    }
}
