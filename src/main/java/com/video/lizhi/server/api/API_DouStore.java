/*
 * Wraps two GET requests for Douyin store activity data behind one shared instance. Each method
 * builds its parameter map, appends a path to the current server base address and hands the
 * request tag and callback straight to HttpUtils.
 */
package com.video.lizhi.server.api;

import com.nextjoy.library.net.HttpUtils;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_DouStore {
    /**
     * Created eagerly when the class loads, so ins() needs no locking and always returns this one
     * object.
     */
    private static final API_DouStore INSTANCE = new API_DouStore();

    public static API_DouStore ins() {
        return INSTANCE;
    }

    /**
     * data: H5PageLinkBean, the activity's links and share command.
     */
    public void goActivitySpik(String tag, String activity_id, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", activity_id);
        // The base address is read at call time, so a change to ServerAddressManager affects every
        // request made afterwards.
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/doustore/activity_link", params, tag, callback);
    }

    /**
     * data: array of DouActivityListItem, the activities of the section.
     */
    public void getActivityList(String tag, String sectionid, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sectionid", sectionid);
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/doustore/activity_list", params, tag, callback);
    }
}
