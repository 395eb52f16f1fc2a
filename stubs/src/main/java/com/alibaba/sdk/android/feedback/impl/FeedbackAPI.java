// Stand-in for the outside feedback SDK: no feedback service here, so there are no unread replies.
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

public class FeedbackAPI {
    private static JSONObject appExtInfo;

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }
}
