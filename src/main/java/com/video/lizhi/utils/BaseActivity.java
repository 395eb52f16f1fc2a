package com.video.lizhi.utils;

public abstract class BaseActivity extends com.nextjoy.library.base.BaseActivity {

    /**
     * This build has no swipe-back gesture, so there is nothing to switch.
     */
    public void setSwipeBackEnable(boolean enable) {
    }
}
