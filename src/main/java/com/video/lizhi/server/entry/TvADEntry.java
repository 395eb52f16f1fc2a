/*
 * Search ad entry with an empty nested SearchBean type.
 */
package com.video.lizhi.server.entry;

public class TvADEntry {
    public static class SearchBean {
    }
}
