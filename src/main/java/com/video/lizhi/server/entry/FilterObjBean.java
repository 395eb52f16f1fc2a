package com.video.lizhi.server.entry;

/**
 * One filter as the server sends it: values is a list of strings, or for "cat" a map of lists.
 */
public class FilterObjBean {
    private String name;
    private Object values;

    public String getName() {
        return name;
    }

    public Object getValues() {
        return values;
    }
}
