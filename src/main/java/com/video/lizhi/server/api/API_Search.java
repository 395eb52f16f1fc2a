/*
 * Sends the three search GET requests (hot words, result pages and suggestions) through one
 * eagerly created instance. Each request appends a path to the server base address and sends the
 * key, plus the page where needed. The Context arguments are not forwarded to HttpUtils.
 */
package com.video.lizhi.server.api;

import android.content.Context;

import com.nextjoy.library.net.HttpUtils;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Search {
    private static final API_Search INSTANCE = new API_Search();

    public static API_Search ins() {
        return INSTANCE;
    }

    /**
     * data: array of SearchHotItem.
     */
    public void getHotList(String tag, StringResponseCallback callback) {
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/search/hot", null, tag, callback);
    }

    /**
     * data: SearchDateInfo; its first group holds the page of all matches.
     */
    public void getSearchList(String tag, String key, int page, Context context, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The key is placed in the map unchanged; any encoding is left to HttpUtils.
        params.put("key", key);
        // The page is sent as an Integer, so the caller's page count sets which slice of results
        // comes back.
        params.put("page", page);
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/search/list", params, tag, callback);
    }

    /**
     * data: array of strings, the titles and actors containing the key.
     */
    public void getAssociateList(String tag, String key, Context context, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", key);
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/search/associate", params, tag, callback);
    }
}
