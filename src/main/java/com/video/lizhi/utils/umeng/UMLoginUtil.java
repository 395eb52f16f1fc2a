/*
 * Fetches the user's profile from a social platform through UMShareAPI. It turns the SDK's
 * callbacks into a LoginCallBack result, either success with profile fields or a failure message,
 * while start events are ignored.
 */
package com.video.lizhi.utils.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party sign-in through the sign-in service.
 */
public class UMLoginUtil {
    private final Activity activity;

    public UMLoginUtil(Activity activity) {
        this.activity = activity;
    }

    public void login(SHARE_MEDIA media, final LoginCallBack callBack) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Profile fields are read from the result map by key, so a missing key passes null
                // to the callback.
                callBack.onSuccess(data.get("uid"), data.get("name"), data.get("iconurl"), data.get("gender"), data.get("accessToken"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Falls back to a fixed failure message when no throwable is given.
                callBack.onFailed(t == null ? "登录失败" : t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // A cancelled sign-in is reported through onFailed as well, with its own fixed
                // message.
                callBack.onFailed("取消登录");
            }
        });
    }
}
