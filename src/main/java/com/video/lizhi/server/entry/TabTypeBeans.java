/*
 * Tab list version number returned by getVideoTabListType.
 */
package com.video.lizhi.server.entry;

public class TabTypeBeans {
    /**
     * An int that defaults to 0 when the field is missing from the reply.
     */
    private int times;

    public int getTimes() {
        return times;
    }
}
