package com.video.lizhi.future.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Ads are not part of this build: the ad strip has nothing to show and stays hidden.
 */
public class AdFlowView extends FrameLayout {

    public AdFlowView(Context context) {
        super(context);
    }

    public AdFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int type) {
        setVisibility(GONE);
    }
}
