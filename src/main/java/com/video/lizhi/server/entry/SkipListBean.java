/*
 * Filter presets, Serializable so they can travel between screens. Each field maps to one filter
 * of the all-videos grid.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * Filter presets for the all-videos grid; a null value means "全部".
 */
public class SkipListBean implements Serializable {
    /**
     * Each field is a plain String with a setter, so a preset can be built field by field before
     * it is passed on.
     */
    private String type;
    private String cat;
    private String area;
    /**
     * Leaving a field unset keeps it null, which the class comment reads as "全部".
     */
    private String year;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
