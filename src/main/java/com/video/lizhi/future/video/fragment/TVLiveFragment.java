package com.video.lizhi.future.video.fragment;

/**
 * The live tab: the sections of the column named like the tab.
 */
public class TVLiveFragment extends CheckTvFragment {

    public static TVLiveFragment newInstance(String name) {
        return with(new TVLiveFragment(), name, name);
    }
}
