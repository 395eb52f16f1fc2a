/*
 * Holds the logged-in user's profile, login token and verification flags, parsed from JSON by
 * formatUser.
 */
package com.video.lizhi.server.entry;

import com.google.gson.Gson;

public class User {
    private String uid;
    private String nickname;
    private String headpic;
    private String code;
    /**
     * Passed with idcard_finish to RoundedAuthImageView.setAuthState, where only 1 shows a badge.
     */
    private int firm_finish;
    private int idcard_finish;
    /**
     * A long, so large values do not overflow an int.
     */
    private long remaining_time;
    private String token;

    /**
     * Builds a new Gson for each call; malformed JSON throws Gson's JsonSyntaxException.
     */
    public static User formatUser(String json) {
        return new Gson().fromJson(json, User.class);
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getCode() {
        return code;
    }

    public int getFirm_finish() {
        return firm_finish;
    }

    public int getIdcard_finish() {
        return idcard_finish;
    }

    public long getRemaining_time() {
        return remaining_time;
    }

    public String getToken() {
        return token;
    }
}
