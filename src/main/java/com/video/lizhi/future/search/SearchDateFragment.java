/*
 * Shows search results for a key. search asks API_Search for page 1 and parses the reply with
 * Gson. It then either shows the first result group in a fresh SearchDateAdapter or shows the
 * empty label instead. search uses the views found in onCreateView, so it must be called only
 * after the fragment's view exists.
 */
package com.video.lizhi.future.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.future.search.adapter.SearchDateAdapter;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.SearchDateInfo;

/**
 * @功能：搜索结果
 */
public class SearchDateFragment extends BaseFragment {

    private String TAG = "SearchDateFragment";
    private RecyclerView rv_search_date;
    private TextView tv_empty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_date, container, false);
        rv_search_date = rootView.findViewById(R.id.rv_search_date);
        tv_empty = rootView.findViewById(R.id.tv_empty);
        rv_search_date.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    public void search(final String key) {
        API_Search.ins().getSearchList(TAG, key, 1, getActivity(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String content, int stateCode, String info, int requestId, boolean fromCache) {
                SearchDateInfo searchDateInfo = null;
                // A non-200 code or an empty body leaves searchDateInfo null, which falls into the
                // empty branch below.
                if (stateCode == 200 && !TextUtils.isEmpty(content)) {
                    searchDateInfo = new Gson().fromJson(content, SearchDateInfo.class);
                }
                // The checks short-circuit left to right, so get(0) is reached only when
                // search_list has an element; groups after the first are never shown.
                if (searchDateInfo == null || searchDateInfo.getSearch_list().size() == 0 || searchDateInfo.getSearch_list().get(0).getList().size() == 0) {
                    rv_search_date.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    rv_search_date.setVisibility(View.VISIBLE);
                    // A new adapter per search replaces the old rows wholesale; the key goes along
                    // so the titles can colour it.
                    rv_search_date.setAdapter(new SearchDateAdapter(getActivity(), searchDateInfo.getSearch_list().get(0).getList(), "1001", key));
                }
                return false;
            }
        });
    }
}
