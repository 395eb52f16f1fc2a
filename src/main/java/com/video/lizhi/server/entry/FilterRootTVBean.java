/*
 * Wraps the page of filtered videos returned by API_GameVideo.getFilterTVList.
 */
package com.video.lizhi.server.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterRootTVBean {
    /**
     * Maps the JSON key "list" onto a field with a different Java name.
     */
    @SerializedName("list")
    private ArrayList<FilterTVBean> mFilterTVBeans;

    public ArrayList<FilterTVBean> getmFilterTVBeans() {
        return mFilterTVBeans;
    }
}
