/*
 * Lists videos matching one filter key/value pair in a three-column grid with endless loading.
 * startSearchItemDateActivity passes the pair as the param and value extras. initView turns them
 * into a one-entry map, sends the first getFilterTVList request, and sets up the grid and the
 * load-more container. Each response goes through stringResponseCallback, which replaces the list
 * when page is 1 and appends otherwise. onLoadMore increments page and requests the next batch
 * with the same map.
 */
package com.video.lizhi.future.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.util.StatusBarUtil;
import com.nextjoy.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.nextjoy.library.widget.loadmore.LoadMoreContainer;
import com.nextjoy.library.widget.loadmore.LoadMoreHandler;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.video.adapter.VideoRootThreeItemAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.VideoLsitThmeStyleModel;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchItemDateActivity extends BaseActivity implements LoadMoreHandler {
    private String TAG = "SearchItemDateActivity";
    private WrapRecyclerView rv_community;
    private LoadMoreRecycleViewContainer load_more;
    private ArrayList<VideoThmeStyleModel> mVideoThmeStyleModels = new ArrayList<>();
    private VideoRootThreeItemAdapter videoRootThreeItemAdapter;
    private String param;
    private String value;
    private HashMap<String, String> objectObjectHashMap;

    public static void startSearchItemDateActivity(Context context, String param, String value) {
        Intent intent = new Intent(context, SearchItemDateActivity.class);
        intent.putExtra("param", param);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }


    @Override
    public void initView() {

        param = getIntent().getStringExtra("param");
        value = getIntent().getStringExtra("value");
        objectObjectHashMap = new HashMap<>();
        // The map holds only this pair and is reused unchanged by every onLoadMore request.
        objectObjectHashMap.put(param, value);
        // The first request passes page 0 while the page field stays 1, so its response still
        // takes the page == 1 branch and replaces the list.
        API_GameVideo.ins().getFilterTVList(TAG, objectObjectHashMap, 0, stringResponseCallback);

        ((TextView) findViewById(R.id.tv_title)).setText(value);
        if (!ScreenUtils.isNightMode(this)) {
            StatusBarUtil.setStatusBarLightMode(this, true);
            ScreenUtils.setStatusBarColor(this);
        }

        rv_community = findViewById(R.id.rv_community);

        load_more = findViewById(R.id.load_more);
        load_more.setFooterVisibility(View.GONE);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        findViewById(R.id.title_bar).setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_community.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                rv_community.setItemAnimator(new DefaultItemAnimator());
                // Positions at or beyond the data count take all 3 spans; e.g. with 7 videos,
                // positions 0 to 6 take one column each and position 7 takes a whole row.
                if (mVideoThmeStyleModels.size() <= position) {
                    return 3;
                }
                return 1;
            }
        });
        videoRootThreeItemAdapter = new VideoRootThreeItemAdapter(this, mVideoThmeStyleModels, "", "");
        rv_community.setAdapter(videoRootThreeItemAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_item_layout;
    }

    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache) {
            if (!TextUtils.isEmpty(data) && code == 200) {
                Gson gson = new Gson();
                ArrayList<VideoThmeStyleModel> VideoThmeStyleModels = gson.fromJson(data, VideoLsitThmeStyleModel.class).getList();
                // page is read when the response arrives, so it reflects the latest onLoadMore
                // increment.
                if (page == 1) {
                    mVideoThmeStyleModels.clear();
                }
                if (VideoThmeStyleModels != null) {
                    mVideoThmeStyleModels.addAll(VideoThmeStyleModels);
                }
                videoRootThreeItemAdapter.notifyDataSetChanged();
                // The container is told the load finished; when the page came back null or empty,
                // it is then finished again with both flags false, the same call the failure
                // branch makes.
                load_more.loadMoreFinish(true, true);
                if (VideoThmeStyleModels == null || VideoThmeStyleModels.size() == 0) {
                    load_more.loadMoreFinish(false, false);
                }

            } else {
                load_more.loadMoreFinish(false, false);
                ToastUtil.showBottomToast(msg + "");
            }
            return false;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar:
                // The isFinishing check keeps a second tap during closing from calling finish
                // again.
                if (!isFinishing()) finish();
                break;

        }
    }

    /**
     * Shared by onLoadMore and the callback; it starts at 1 and is only incremented, so each
     * load-more asks for the next page number.
     */
    int page = 1;

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // E.g. the first load-more sends page 2, whose rows are appended after the first batch.
        page++;

        API_GameVideo.ins().getFilterTVList(TAG, objectObjectHashMap, page, stringResponseCallback);

    }
}
