package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nextjoy.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.FilterTVBean;

import java.util.ArrayList;

/**
 * Filter results as cells of a wide picture and a title; the caller handles taps.
 */
public class AllVideoAdapter extends BaseRecyclerAdapter<VideoRootThreeItemAdapter.CellHolder, FilterTVBean> {
    private Context mContext;

    public AllVideoAdapter(Context context, ArrayList<FilterTVBean> list) {
        super(list);
        mContext = context;
    }

    // The cells keep no per-position state (the ad stand-in inserts none), so a refresh has nothing to drop.
    public void clearMap() {
    }

    @Override
    public VideoRootThreeItemAdapter.CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoRootThreeItemAdapter.CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoRootThreeItemAdapter.CellHolder holder, int position, FilterTVBean data) {
        holder.bind(mContext, data.getPic(), data.getTitle());
    }
}
