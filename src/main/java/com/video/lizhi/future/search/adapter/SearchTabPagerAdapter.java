/*
 * Builds pages for a ViewPager, one per SearchHotItem. Each page is a vertical list of that item's
 * words, driven by SearchTabItemAdapter with the shared click listener.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.SearchHotItem;

import java.util.ArrayList;

/**
 * One page per hot list, each a list of its words.
 */
public class SearchTabPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<SearchHotItem> list;
    private SearchTabItemAdapter.OnSearchClickListener listener;

    public SearchTabPagerAdapter(Context context, ArrayList<SearchHotItem> list, SearchTabItemAdapter.OnSearchClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout's root must be a RecyclerView for this cast to succeed.
        RecyclerView page = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.item_search_tab_page, container, false);
        page.setLayoutManager(new LinearLayoutManager(context));
        page.setAdapter(new SearchTabItemAdapter(context, list.get(position).getWord_list(), listener));
        container.addView(page);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view drops its list; when the page is needed again, instantiateItem builds
        // a new RecyclerView and adapter.
        container.removeView((View) object);
    }
}
