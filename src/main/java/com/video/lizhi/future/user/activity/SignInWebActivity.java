/*
 * Shows a sign-in screen whose body text gives the int from extra, which is 0 when the starter did
 * not set one.
 */
package com.video.lizhi.future.user.activity;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class SignInWebActivity extends PlainActivity {

    @Override
    public void initView() {
        super.initView();
        show("签到", "来源：" + getIntent().getIntExtra("from", 0));
    }
}
