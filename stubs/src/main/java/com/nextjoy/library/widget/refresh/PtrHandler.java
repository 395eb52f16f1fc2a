// Stands in for the outside library's pull-to-refresh callback (com.nextjoy.library.widget.refresh.PtrHandler).
package com.nextjoy.library.widget.refresh;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
