/*
 * Keeps the signed-in user as a JSON-serialised User in preferences, loading it when an instance
 * is built and rewriting it on each save. Login state comes from the user id alone. The instance
 * is rebuilt, re-reading storage, whenever the app context changes.
 */
package com.video.lizhi.utils.logic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.PreferenceHelper;

/**
 * The logged-in user, kept in preferences. loginUser is never null: an empty User when logged out.
 */
public class UserManager {
    /**
     * Preference key holding the User JSON, which is read in the constructor and written by
     * saveUserInfo.
     */
    private static final String KEY_USER = "login_user";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static UserManager instance;
    private final Context context;
    public User loginUser;

    private UserManager() {
        context = ScreenUtils.getAppContext();
        String json = PreferenceHelper.ins().getStringShareData(KEY_USER, "");
        // A missing or empty value gives an empty User. A non-empty but malformed value makes Gson
        // throw here.
        loginUser = TextUtils.isEmpty(json) ? new User() : new Gson().fromJson(json, User.class);
    }

    public static synchronized UserManager ins() {
        if (instance == null || instance.context != ScreenUtils.getAppContext()) {
            instance = new UserManager();
        }
        return instance;
    }

    public User getLoginUser() {
        return loginUser;
    }

    public boolean isLogin() {
        // Logged in means a non-empty uid, so an empty User fails this check.
        return !TextUtils.isEmpty(loginUser.getUid());
    }

    /**
     * True when the user must log in first (the caller opens the login screen).
     */
    public boolean isLoginStartAuto() {
        return !isLogin();
    }

    public String getUid() {
        return loginUser.getUid();
    }

    public String getNickname() {
        return loginUser.getNickname();
    }

    public String getHeadpic() {
        return loginUser.getHeadpic();
    }

    public int getFirm_finish() {
        return loginUser.getFirm_finish();
    }

    public int getIdcard_finish() {
        return loginUser.getIdcard_finish();
    }

    public long getRemaining_time() {
        return loginUser.getRemaining_time();
    }

    /**
     * Committed at once, separately from the user record.
     */
    public void saveLoginType(int type) {
        PreferenceHelper.ins().storeIntShareData(KEY_LOGIN_TYPE, type);
        PreferenceHelper.ins().commit();
    }

    public void saveUserInfo(User user) {
        // Saving null logs the user out by storing an empty User. This keeps loginUser non-null,
        // and the next instance reads the same state back.
        loginUser = user == null ? new User() : user;
        PreferenceHelper.ins().storeShareStringData(KEY_USER, new Gson().toJson(loginUser));
        PreferenceHelper.ins().commit();
    }
}
