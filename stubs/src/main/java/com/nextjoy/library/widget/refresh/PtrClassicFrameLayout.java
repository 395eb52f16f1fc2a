// Stands in for the outside library's classic pull-to-refresh layout (com.nextjoy.library.widget.refresh.PtrClassicFrameLayout).
package com.nextjoy.library.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
