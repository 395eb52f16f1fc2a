package com.video.lizhi.server.entry;

import java.util.ArrayList;

/**
 * One section of a column: style "6" (three columns) or "3" (two columns) over tv_list.
 */
public class TVSectionList {
    private String name;
    private String style;
    private ArrayList<VideoThmeStyleModel> tv_list;

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public ArrayList<VideoThmeStyleModel> getTv_list() {
        return tv_list;
    }
}
