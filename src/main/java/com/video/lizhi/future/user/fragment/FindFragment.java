/*
 * Shows a two-column staggered grid of VideoPhotoBean items loaded through
 * API_GameVideo.getVideoPhoto. The layout is inflated once and cached; initView wires the grid and
 * the load-more listener, then starts the first load. Each load-more raises the shared page
 * counter and calls initData again. The callback reads page to decide whether to replace the list
 * or append to it, and to drop responses after the fifth page.
 */
package com.video.lizhi.future.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.user.adpater.FindAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.VideoPhotoBean;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

public class FindFragment extends BaseFragment implements View.OnClickListener {
    private WrapRecyclerView ry_find;
    private FindAdapter findAdapter;
    private SmartRefreshLayout smart_refresh;
    private View top_view;
    /**
     * Cached so the view and the first load are created only once per fragment instance.
     */
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find, null);
            initView();
        }

        return rootView;
    }

    /**
     * Starts at 1 and is only ever increased, by each load-more before its request. The request
     * itself carries an empty string, not this number.
     */
    private int page = 1;
    /**
     * Replaced by the parsed list when a first response with results arrives; later pages are
     * appended to it.
     */
    private ArrayList<VideoPhotoBean> videoList = new ArrayList<>();

    private void initData() {
        API_GameVideo.ins().getVideoPhoto("", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache) {
                try {
                    // at most five pages are loaded
                    if (code == 200&&page<6) {
                        // page is already incremented when a response is dropped, so after the cap
                        // every further load-more still sends a request whose answer is ignored.
                        ArrayList<VideoPhotoBean> list = GsonUtils.jsonToList(data, VideoPhotoBean.class);
                        // Page one, or any answer while no adapter exists yet (an empty first
                        // page, or a load-more sent before it came), replaces the list, and the
                        // adapter is created only when that answer has results.
                        if (page == 1 || findAdapter == null) {
                            videoList = list;
                            // A null or empty first result leaves the grid without an adapter, so
                            // the next response takes this branch again.
                            if (videoList != null && videoList.size() > 0) {
                                findAdapter = new FindAdapter(getActivity(), videoList);
                                ry_find.setAdapter(findAdapter);
                            }
                        } else {
                            // A null parse result makes addAll throw. The catch below swallows it,
                            // and the grid stays unchanged.
                            videoList.addAll(list);
                            findAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    private void initView() {
        ry_find = rootView.findViewById(R.id.ry_find);
        top_view = rootView.findViewById(R.id.top_view);
        smart_refresh = rootView.findViewById(R.id.smart_refresh);
        top_view.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ry_find.setLayoutManager(gridLayoutManager);
        // Pull-to-refresh is off; the only gesture that fetches is load-more at the bottom.
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                initData();
                // Called right after initData starts the request, not from its callback, so the
                // footer is closed independently of the response.
                refreshlayout.finishLoadMore();
            }
        });
        // The first request runs with page still at 1, so its result takes the replace branch.
        initData();
    }
    @Override
    public void onClick(View v) {

    }
}
