/*
 * Receives the outcome of a third-party sign-in: either an error message or the profile fields.
 */
package com.video.lizhi.utils.umeng;

public interface LoginCallBack {
    void onFailed(String error);

    void onSuccess(String unionid, String name, String avatar, String sex, String accessToken);
}
