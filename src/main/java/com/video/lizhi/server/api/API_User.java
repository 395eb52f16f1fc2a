/*
 * Wraps the user requests (collect toggling, third-party login and profile reading) and builds the
 * two static page links. Collect and profile requests take the uid from UserManager at the moment
 * of the call, so they need a logged-in user first, while login needs only the third-party openid
 * and token. The page link methods just build URLs and send nothing.
 */
package com.video.lizhi.server.api;

import com.nextjoy.library.net.HttpUtils;
import com.nextjoy.library.net.JsonResponseCallback;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

public class API_User {
    private static final API_User INSTANCE = new API_User();

    public static API_User ins() {
        return INSTANCE;
    }

    /**
     * type 0 adds news_id to the user's collects, 1 removes it. data: {"news_id", "collected"}.
     */
    public void addCollect(String tag, String news_id, int type, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The uid is read on every call, so a request made before login, or after logout, carries
        // whatever UserManager returns then.
        params.put("uid", UserManager.ins().getUid());
        params.put("news_id", news_id);
        params.put("type", type);
        // Collect changes go out as POST, while reading the profile is a GET.
        HttpUtils.post(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/user/collect", params, tag, callback);
    }

    /**
     * data: the User of the openid, created on its first login.
     */
    public void thirdLogin(String tag, String openid, String access_token, String login_type, JsonResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("access_token", access_token);
        params.put("login_type", login_type);
        // login_type tells the server which third-party platform issued the openid and token.
        HttpUtils.post(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/user/third_login", params, tag, callback);
    }

    /**
     * data: the logged-in User.
     */
    public void getUserInfo(String tag, JsonResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.ins().getUid());
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/user/info", params, tag, callback);
    }

    /**
     * Only builds the agreement URL from the current base address; no request is made.
     */
    public String getUserUprot() {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + "/page/agreement";
    }

    /**
     * Only builds the privacy page URL from the current base address; no request is made.
     */
    public String getUserPrivacy() {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + "/page/privacy";
    }
}
