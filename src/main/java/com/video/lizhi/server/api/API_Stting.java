/*
 * Sends one GET request for the QQ group number and join key, with no parameters.
 */
package com.video.lizhi.server.api;

import com.nextjoy.library.net.HttpUtils;
import com.nextjoy.library.net.JsonResponseCallback;
import com.video.lizhi.server.net.ServerAddressManager;

public class API_Stting {
    private static final API_Stting INSTANCE = new API_Stting();

    public static API_Stting ins() {
        return INSTANCE;
    }

    /**
     * data: {"qq": group number, "qq_key": join key}.
     */
    public void getQq(String tag, JsonResponseCallback callback) {
        // The callback is a JsonResponseCallback, so the reply is handled as JSON by HttpUtils.
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/setting/qq", null, tag, callback);
    }
}
