/*
 * Holds the album list item type for a paged album response, exposing title and picture through
 * getters.
 */
package com.video.lizhi.server.entry;

public class AlbumListEntry {
    public static class DataBean {
        private String id;
        private String title;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }
    }
}
