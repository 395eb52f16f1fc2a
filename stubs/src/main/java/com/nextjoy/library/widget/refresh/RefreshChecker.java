// Stands in for the outside library's pull-down check (com.nextjoy.library.widget.refresh.RefreshChecker).
package com.nextjoy.library.widget.refresh;

import android.view.View;

public class RefreshChecker {
    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
