// Stands in for the outside library's load-more callback (com.nextjoy.library.widget.loadmore.LoadMoreHandler).
package com.nextjoy.library.widget.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
