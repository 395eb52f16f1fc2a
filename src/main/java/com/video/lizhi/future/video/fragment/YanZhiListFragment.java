package com.video.lizhi.future.video.fragment;

import com.video.lizhi.future.user.fragment.FindFragment;

/**
 * The 颜值 tab: the short-video feed.
 */
public class YanZhiListFragment extends FindFragment {

    public static YanZhiListFragment newInstance(String name) {
        return new YanZhiListFragment();
    }
}
