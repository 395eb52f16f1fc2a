/*
 * Fetches product details by id with one GET request, flattening any list parameter into a single
 * comma-separated string first so that each key sends one value.
 */
package com.video.lizhi.server.api;

import com.nextjoy.library.net.HttpUtils;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class API_ShopInfo {
    private static final API_ShopInfo INSTANCE = new API_ShopInfo();

    public static API_ShopInfo ins() {
        return INSTANCE;
    }

    /**
     * data: array of DouActivityListItem, the products of the given ids in that order. List values
     * are sent joined by commas.
     */
    public void getShopDetail(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object value = e.getValue();
            // Only List values are joined. Strings, numbers and other objects go into params
            // unchanged.
            if (value instanceof List) {
                StringBuilder sb = new StringBuilder();
                for (Object o : (List<?>) value) {
                    // The comma is added only when something has already been written, so [a, b,
                    // c] becomes "a,b,c", [a] becomes "a" and an empty list becomes "".
                    sb.append(sb.length() > 0 ? "," : "").append(o);
                }
                value = sb.toString();
            }
            // The key is kept as it is, so the server sees the same names the caller used.
            params.put(e.getKey(), value);
        }
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/shop/detail", params, tag, callback);
    }
}
