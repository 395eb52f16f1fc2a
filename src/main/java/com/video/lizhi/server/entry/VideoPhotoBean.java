package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * A short video of the find feed: cover image, name and an m3u8 play_url.
 */
public class VideoPhotoBean implements Serializable {
    private String id;
    private String name;
    private String image;
    private String play_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPlay_url() {
        return play_url;
    }
}
