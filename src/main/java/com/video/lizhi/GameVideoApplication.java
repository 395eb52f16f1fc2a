/*
 * Process-wide setup. The static block gives every SmartRefreshLayout a classic header and footer
 * before any instance exists. onCreate publishes the application context, and then the resumed
 * activity, through ScreenUtils' static fields, for code that has no Context of its own. addAlias
 * reads that context, so it works only after onCreate has run.
 */
package com.video.lizhi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;
import com.video.lizhi.utils.logic.UserManager;

public class GameVideoApplication extends Application {

    static {
        // Runs once at class load, so the defaults are in place before any screen inflates a
        // refresh layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenUtils.appContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ScreenUtils.currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // When moving from A to B, B is resumed before A is destroyed; comparing first
                // keeps B instead of wiping it.
                if (ScreenUtils.currentActivity == activity) {
                    ScreenUtils.currentActivity = null;
                }
            }
        });
    }

    /**
     * Registers the logged-in user's id as the push alias.
     */
    public static void addAlias() {
        PushAgent.getInstance(ScreenUtils.getAppContext()).setAlias(UserManager.ins().getUid(), "uid");
    }
}
