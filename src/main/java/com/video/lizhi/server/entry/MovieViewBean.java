/*
 * Carries three controls of one short-video page (bottom bar, progress bar and play/pause icon) as
 * a single object. The setters fill it, and a receiver then reads the getters to hide or change
 * those views later.
 */
package com.video.lizhi.server.entry;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The controls of one short-video page, handed to the delayed hide message.
 */
public class MovieViewBean {
    /**
     * The bean holds direct View references, so while it lives it keeps those views and their
     * activity reachable.
     */
    private LinearLayout bottom_ll;
    private ProgressBar bottom_progressbar;
    private ImageView pause_play;

    public LinearLayout getBottom_ll() {
        return bottom_ll;
    }

    public void setBottom_ll(LinearLayout bottom_ll) {
        this.bottom_ll = bottom_ll;
    }

    public ProgressBar getBottom_progressbar() {
        return bottom_progressbar;
    }

    public void setBottom_progressbar(ProgressBar bottom_progressbar) {
        this.bottom_progressbar = bottom_progressbar;
    }

    public ImageView getPause_play() {
        return pause_play;
    }

    public void setPause_play(ImageView pause_play) {
        this.pause_play = pause_play;
    }
}
