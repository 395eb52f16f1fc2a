/*
 * Opens a PlainActivity screen titled 登录 that tells the user where to log in.
 */
package com.video.lizhi.future.login;

import android.app.Activity;
import android.content.Context;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class LoginActivity extends PlainActivity {
    private static final String CONTENT = "请在“我的”页面用QQ或微信登录";

    public static void start(Context context) {
        open(context, LoginActivity.class, "登录", CONTENT);
    }

    public static void start(Context context, int requestCode) {
        // Only an Activity can start for a result; from any other context the screen opens
        // normally and no result returns.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent(context, LoginActivity.class, "登录", CONTENT), requestCode);
        } else {
            start(context);
        }
    }
}
