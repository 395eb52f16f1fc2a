/*
 * Common video fields shared by FilterTVBean, PichVariethBean and RankInfo.Lists. Every field
 * comes from the server reply and has only a getter, so items are read and never changed here.
 */
package com.video.lizhi.server.entry;

/**
 * One video as the server lists it (tab sections, filter results, search results, rank lists).
 */
public class VideoThmeStyleModel {
    /**
     * The id used to collect a video through API_User.addCollect and to open it from a hot search
     * word.
     */
    private String news_id;
    private String title;
    private String pic;
    /**
     * A second picture string next to pic, so a layout can pick one of two images.
     */
    private String ver_pic;
    private String type;
    private String cat;
    private String area;
    private String year;
    private String act;
    private String desc;
    /**
     * Kept as a String, so any numeric sorting or comparison has to parse it first.
     */
    private String score;
    /**
     * The only int field here; it is 0 when missing from the reply.
     */
    private int news_type;

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public String getType() {
        return type;
    }

    public String getCat() {
        return cat;
    }

    public String getArea() {
        return area;
    }

    public String getYear() {
        return year;
    }

    public String getAct() {
        return act;
    }

    public String getDesc() {
        return desc;
    }

    public String getScore() {
        return score;
    }

    public int getNews_type() {
        return news_type;
    }
}
