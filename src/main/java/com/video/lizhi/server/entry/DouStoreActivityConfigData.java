/*
 * Describes one Douyin activity page: its ids, title, image, remarks, colour, live button flag and
 * product id list. Every field is a String or an ArrayList of String, so the whole object can go
 * through Java serialisation, for example inside an Intent extra.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Douyin activity page's configuration; products holds product ids.
 */
public class DouStoreActivityConfigData implements Serializable {
    private String activity_id;
    private String sectionid;
    private String title;
    private String img;
    private String remarks;
    private String background_color;
    /**
     * Held as a String rather than a boolean, so callers compare text.
     */
    private String show_live_hom_btn;
    /**
     * These ids can be put into the map for API_ShopInfo.getShopDetail, where the list is sent
     * comma-joined.
     */
    private ArrayList<String> products;

    public String getActivity_id() {
        return activity_id;
    }

    public String getSectionid() {
        return sectionid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getShow_live_hom_btn() {
        return show_live_hom_btn;
    }

    public ArrayList<String> getProducts() {
        return products;
    }
}
