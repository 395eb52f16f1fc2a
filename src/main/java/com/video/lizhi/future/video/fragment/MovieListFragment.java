package com.video.lizhi.future.video.fragment;

import com.video.lizhi.future.user.fragment.FindFragment;

/**
 * The 刷一刷 tab: the short-video feed.
 */
public class MovieListFragment extends FindFragment {

    public static MovieListFragment newInstance(String name, int index) {
        return new MovieListFragment();
    }
}
