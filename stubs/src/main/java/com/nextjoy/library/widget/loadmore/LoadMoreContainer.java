// Stands in for the outside library's load-more container type (com.nextjoy.library.widget.loadmore.LoadMoreContainer).
package com.nextjoy.library.widget.loadmore;

public interface LoadMoreContainer {
    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void setFooterVisibility(int visibility);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
