/*
 * Shows albums from API_GameVideo in a two-column grid under the PlainActivity title bar, loading
 * one more page whenever the load-more container asks. The field page is shared by the first
 * request in initView and by onLoadMore. The single callback reads page to decide whether to
 * replace the list or append to it.
 */
package com.video.lizhi.future.main.acitivity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.widget.loadmore.LoadMoreContainer;
import com.nextjoy.library.widget.loadmore.LoadMoreHandler;
import com.nextjoy.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.adapter.AlbumAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.AlbumListEntry;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

/**
 * The albums in two columns, the next page loaded at the end of the list.
 */
public class AlbumActivity extends PlainActivity implements LoadMoreHandler {
    private static final String TAG = "AlbumActivity";
    private final ArrayList<AlbumListEntry.DataBean> albums = new ArrayList<>();
    private AlbumAdapter adapter;
    private LoadMoreRecycleViewContainer load_more;
    private int page = 1;

    public static void statrt(Context context) {
        open(context, AlbumActivity.class, "专辑", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initView() {
        // PlainActivity.initView sets the title and back control, so activity_album must contain
        // plain_title and plain_back; plain_content may be absent.
        super.initView();
        WrapRecyclerView album_list = findViewById(R.id.album_list);
        album_list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new AlbumAdapter(this, albums);
        album_list.setAdapter(adapter);
        load_more = findViewById(R.id.album_load_more);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        API_GameVideo.ins().getAlbumList(TAG, page, albumCallBack);
    }

    /**
     * Initialised with the instance, before initView runs, so the first request already has a
     * non-null callback.
     */
    private final StringResponseCallback albumCallBack = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache) {
            if (data != null && code == 200) {
                ArrayList<AlbumListEntry.DataBean> list = GsonUtils.jsonToList(data, AlbumListEntry.DataBean.class);
                // Page 1 replaces the list and later pages append: 10 albums on page 1 and 6 on
                // page 2 leave the grid with 16.
                if (page == 1) {
                    albums.clear();
                }
                albums.addAll(list);
                adapter.notifyDataSetChanged();
                // The second argument is false only when this page came back empty; the first is
                // true only when nothing at all has loaded.
                load_more.loadMoreFinish(albums.isEmpty(), list.size() > 0);
            } else {
                load_more.loadMoreFinish(false, false);
            }
            return false;
        }
    };

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Advances page before requesting, so the callback sees the number of the page it answers.
        page++;
        API_GameVideo.ins().getAlbumList(TAG, page, albumCallBack);
    }
}
