/*
 * Wraps a "list" array of VideoThmeStyleModel items from one response.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class VideoLsitThmeStyleModel {
    private ArrayList<VideoThmeStyleModel> list;

    public ArrayList<VideoThmeStyleModel> getList() {
        return list;
    }
}
