/*
 * Holds the video tab list from getVideoTabList. Each entry names a tab, gives the column id used
 * by getColumnSections and gives the search box's default text.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class VideoTab {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * The only setter here, so the whole tab list can be replaced, for example by a stored copy.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String name;
        private String column_id;
        private String search_default_text;

        public String getName() {
            return name;
        }

        public String getColumn_id() {
            return column_id;
        }

        public String getSearch_default_text() {
            return search_default_text;
        }
    }
}
