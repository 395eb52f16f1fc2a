package com.video.lizhi.server.entry;

/**
 * A row of a Douyin activity page: a product (with price) or an activity of the section.
 */
public class DouActivityListItem {
    private String id;
    private String title;
    private String img;
    private String desc;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }
}
