/*
 * Mutable name and list of values for one filter, with setters so that code can build or rewrite
 * filters locally.
 */
package com.video.lizhi.server.entry;

import java.util.ArrayList;

public class FilterBean {
    private String name;
    /**
     * Holds plain strings, unlike FilterObjBean, whose values may also be a map.
     */
    private ArrayList<String> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
