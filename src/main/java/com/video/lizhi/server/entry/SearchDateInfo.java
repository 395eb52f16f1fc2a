/*
 * Search response made of named groups, each with a list of matching videos.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class SearchDateInfo {
    /**
     * The API comment puts the requested page of matches in the first group.
     */
    private ArrayList<SearchListBean> search_list;

    public ArrayList<SearchListBean> getSearch_list() {
        return search_list;
    }

    public static class SearchListBean {
        private String name;
        /**
         * Items are PichVariethBean, so they carry the full VideoThmeStyleModel fields.
         */
        private ArrayList<PichVariethBean> list;

        public String getName() {
            return name;
        }

        public ArrayList<PichVariethBean> getList() {
            return list;
        }
    }
}
