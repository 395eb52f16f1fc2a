// Stands in for the outside library's load-more wrapper around a RecyclerView (com.nextjoy.library.widget.loadmore.LoadMoreRecycleViewContainer).
package com.nextjoy.library.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecycleViewContainer extends FrameLayout implements LoadMoreContainer {
    private final TextView mFooter;
    private LoadMoreHandler mHandler;
    private boolean mAutoLoadMore = true;
    private boolean mLoading;
    private boolean mHasMore = true;

    public LoadMoreRecycleViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setText("加载中…");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findRecyclerView(this).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mAutoLoadMore && isLastItemVisible(recyclerView)) {
                    loadMore();
                }
            }
        });
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        View last = count == 0 ? null : manager.getChildAt(manager.getChildCount() - 1);
        return last != null && manager.getPosition(last) == count - 1;
    }

    private void loadMore() {
        if (mLoading || !mHasMore || mHandler == null) {
            return;
        }
        mLoading = true;
        mFooter.setText("加载中…");
        mHandler.onLoadMore(this);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mHandler = handler;
    }

    @Override
    public void setFooterVisibility(int visibility) {
        mFooter.setVisibility(visibility);
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        mFooter.setText(hasMore ? "加载中…" : emptyResult ? "暂无数据" : "没有更多了");
    }
}
