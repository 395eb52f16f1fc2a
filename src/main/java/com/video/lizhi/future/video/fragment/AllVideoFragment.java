/*
 * Loads pages of filtered videos from the server into a two-column grid, and keeps the filters,
 * the page number and every loaded item as fragment fields. onCreateView builds the view once,
 * fills the filter map from the argument and requests page 1; onLoadMore advances the page and
 * requests again with the same filters. Every response goes to the one callback, which replaces
 * the list on page 1 and appends on later pages, then tells the load-more container whether more
 * pages may follow.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.net.StringResponseCallback;
import com.nextjoy.library.widget.loadmore.LoadMoreContainer;
import com.nextjoy.library.widget.loadmore.LoadMoreHandler;
import com.nextjoy.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.nextjoy.library.widget.recycle.BaseRecyclerAdapter;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.adapter.AllVideoAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.FilterRootTVBean;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.server.entry.SkipListBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Two-column grid of the videos matching the presets of the "listBean" argument (none: all videos),
 * loading the next page at the end of the list.
 */
public class AllVideoFragment extends BaseFragment implements LoadMoreHandler {
    private static final String TAG = "AllVideoFragment";
    private View rootView;
    private LoadMoreRecycleViewContainer load_more;
    private AllVideoAdapter adapter;
    private final ArrayList<FilterTVBean> tvBeansList = new ArrayList<>();
    /**
     * Filter name to value, sent with every page request; an empty value is never added, so that
     * filter is left out of the request.
     */
    private final HashMap<String, String> hashMap = new HashMap<>();
    /**
     * The 1-based page of the latest request; the callback compares it with 1 to choose between
     * replacing and appending.
     */
    private int page = 1;

    public static AllVideoFragment newInstance(SkipListBean listBean) {
        AllVideoFragment fragment = new AllVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listBean", listBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view survives view recreation, so the filters are set and page 1 is requested only
        // the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_video_grid, container, false);
            // The arguments are read without a null check, so the fragment must be created through
            // newInstance; a null listBean only leaves the filter map empty.
            SkipListBean listBean = (SkipListBean) getArguments().getSerializable("listBean");
            if (listBean != null) {
                preset("type", listBean.getType());
                preset("cat", listBean.getCat());
                preset("area", listBean.getArea());
                preset("year", listBean.getYear());
            }
            WrapRecyclerView rv_community = rootView.findViewById(R.id.all_video_list);
            rv_community.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            adapter = new AllVideoAdapter(getActivity(), tvBeansList);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // The position indexes tvBeansList directly, which is the list the adapter was
                    // built on.
                    TVParticularsActivity.instens(getActivity(), tvBeansList.get(position).getNews_id());
                }
            });
            rv_community.setAdapter(adapter);
            load_more = rootView.findViewById(R.id.all_video_load_more);
            // The footer starts hidden, and with auto load on the container calls this fragment's
            // onLoadMore by itself when the end of the list is reached.
            load_more.setFooterVisibility(View.GONE);
            load_more.setAutoLoadMore(true);
            load_more.setLoadMoreHandler(this);
            API_GameVideo.ins().getFilterTVList(TAG, hashMap, page, tvCallBack);
        }
        return rootView;
    }

    private void preset(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            hashMap.put(name, value);
        }
    }

    private final StringResponseCallback tvCallBack = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String data, int code, String msg, int requestId, boolean fromCache) {
            if (data != null && code == 200) {
                ArrayList<FilterTVBean> list = new Gson().fromJson(data, FilterRootTVBean.class).getmFilterTVBeans();
                // Page 1 replaces the list and later pages append, so page 2's 20 items follow
                // page 1's 20 at positions 20 to 39.
                if (page == 1) {
                    tvBeansList.clear();
                }
                tvBeansList.addAll(list);
                adapter.notifyDataSetChanged();
                // hasMore is true only for a non-empty page, so a page that comes back empty ends
                // the automatic loading.
                load_more.loadMoreFinish(false, list.size() > 0);
            } else {
                // A failed response also reports that no more pages follow, so automatic loading
                // stops at that point.
                load_more.loadMoreFinish(false, false);
            }
            return false;
        }
    };

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The counter advances before the request, so the callback already sees the new page
        // number when the response arrives.
        page++;
        API_GameVideo.ins().getFilterTVList(TAG, hashMap, page, tvCallBack);
    }
}
