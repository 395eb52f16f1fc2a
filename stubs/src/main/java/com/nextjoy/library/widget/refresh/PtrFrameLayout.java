// Stands in for the outside library's pull-to-refresh layout (com.nextjoy.library.widget.refresh.PtrFrameLayout), built on SwipeRefreshLayout.
package com.nextjoy.library.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PtrFrameLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private PtrHandler mPtrHandler;
    private boolean mKeepHeaderWhenRefresh;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void b(boolean keepHeaderWhenRefresh) {
        mKeepHeaderWhenRefresh = keepHeaderWhenRefresh;
    }

    public void j() {
        setRefreshing(false);
    }

    // Child 0 is SwipeRefreshLayout's spinner (the header), child 1 the content.
    private boolean canDoRefresh() {
        return mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, getChildAt(1), getChildAt(0));
    }

    @Override
    public boolean canChildScrollUp() {
        return mPtrHandler == null ? super.canChildScrollUp() : !canDoRefresh();
    }

    @Override
    public void onRefresh() {
        if (!canDoRefresh()) {
            setRefreshing(false);
            return;
        }
        setRefreshing(true);
        mPtrHandler.onRefreshBegin(this);
    }
}
