// Stand-in for the outside ad SDK's activity: the ad SDK is not rebuilt, so there is no ad activity.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class AppActivity {
    public static Activity getActivity() {
        return null;
    }
}
