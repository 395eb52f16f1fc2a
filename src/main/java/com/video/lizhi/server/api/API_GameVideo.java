/*
 * Groups the GET requests behind the video tabs, filters, short-video feed, column sections and
 * albums under one eagerly created instance. Each method builds its parameters, appends a path to
 * the server base address and passes the tag and callback to HttpUtils. The tab list has a
 * separate version request, so a caller can compare times before fetching the list itself.
 */
package com.video.lizhi.server.api;

import com.nextjoy.library.callback.JsonArrayCallback;
import com.nextjoy.library.net.HttpUtils;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_GameVideo {
    /**
     * Built once when the class loads, so every ins() call returns this same object.
     */
    private static final API_GameVideo INSTANCE = new API_GameVideo();

    public static API_GameVideo ins() {
        return INSTANCE;
    }

    /**
     * data: {"times": n}, the version of the tab list.
     */
    public void getVideoTabListType(String tag, StringResponseCallback callback) {
        // The request has no parameters, so null is passed in place of a map.
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/video/tab_type", null, tag, callback);
    }

    /**
     * data: VideoTab.
     */
    public void getVideoTabList(String tag, StringResponseCallback callback) {
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/video/tab_list", null, tag, callback);
    }

    /**
     * data: array of FilterObjBean.
     */
    public void getVideoFilterList(String tag, JsonArrayCallback callback) {
        // This request takes a JsonArrayCallback, unlike the other requests here, which take a
        // StringResponseCallback.
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/video/filters", null, tag, callback);
    }

    /**
     * data: {"list": [video]}, the page of videos matching every filter ("全部" matches all).
     */
    public void getFilterTVList(String tag, HashMap<String, String> filters, int page, StringResponseCallback callback) {
        // Copying the filters keeps the caller's map unchanged when page is added, and any filter
        // named "page" is replaced. For example, {area: 全部} with page 2 sends {area: 全部, page: 2}.
        HashMap<String, Object> params = new HashMap<>(filters);
        params.put("page", page);
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/video/filter_list", params, tag, callback);
    }

    /**
     * data: array of VideoPhotoBean.
     */
    public void getVideoPhoto(String tag, StringResponseCallback callback) {
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/video/photo", null, tag, callback);
    }

    /**
     * data: array of TVSectionList, the sections of the column.
     */
    public void getColumnSections(String tag, String column_id, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The column id comes from VideoTab.ListBean.getColumn_id for the chosen tab.
        params.put("column_id", column_id);
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/video/column_sections", params, tag, callback);
    }

    /**
     * data: array of AlbumListEntry.DataBean, one page.
     */
    public void getAlbumList(String tag, int page, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the page number is sent; the album list takes no filter.
        params.put("page", page);
        HttpUtils.get(ServerAddressManager.DEFAULT_BASE_ADDRESS + "/video/albums", params, tag, callback);
    }
}
