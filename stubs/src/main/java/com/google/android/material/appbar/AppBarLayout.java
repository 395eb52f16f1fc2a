// Stand-in for the outside design library's AppBarLayout (the refresh layout names it; needed on the JVM).
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * JVM-only stand-in. SmartRefreshLayout's DesignUtil names AppBarLayout (Material) without the app
 * depending on Material: ART tolerates the missing class, HotSpot's bytecode verifier does not
 * (NoClassDefFoundError: AppBarLayout$OnOffsetChangedListener when a SmartRefreshLayout is attached).
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) { super(context); }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {}
}
