/*
 * Holds an activity's H5 page link and a nested full-screen block with a link and a share command.
 */
package com.video.lizhi.server.entry;

public class H5PageLinkBean {
    private String h5_page_link;
    private FullScreen full_screen;

    public String getH5_page_link() {
        return h5_page_link;
    }

    public FullScreen getFull_screen() {
        return full_screen;
    }

    /**
     * Parsed from the nested full_screen object; it is null when that object is absent.
     */
    public static class FullScreen {
        private String zlink;
        private String share_command;

        public String getZlink() {
            return zlink;
        }

        public String getShare_command() {
            return share_command;
        }
    }
}
