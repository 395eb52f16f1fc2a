// Stands in for the outside library's tab strip host (com.nextjoy.library.widget.magicindicator.MagicIndicator).
package com.nextjoy.library.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.a_2;

public class MagicIndicator extends FrameLayout {
    private a_2 mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(a_2 navigator) {
        if (mNavigator == navigator) {
            return;
        }
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void b(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }
}
