/*
 * Sends a named custom event through the analytics SDK's MobclickAgent, either on its own or with
 * a map of string attributes attached.
 */
package com.video.lizhi.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UMUpLog {

    public static void upLog(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void upLog(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }
}
