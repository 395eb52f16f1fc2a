/*
 * Base adapter for video grids: every cell inflates the same cell layout, loads a picture and sets
 * a title through CellHolder.bind, and a tap opens the detail screen for that entry's news_id.
 * Subclasses and the other grid adapters reuse CellHolder and choose only which picture and text
 * to pass to bind.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nextjoy.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/**
 * Grid cells of a picture and a title; a tap opens the video's detail screen.
 */
public class VideoRootThreeItemAdapter extends BaseRecyclerAdapter<VideoRootThreeItemAdapter.CellHolder, VideoThmeStyleModel> {
    protected Context mContext;

    public VideoRootThreeItemAdapter(Context context, ArrayList<VideoThmeStyleModel> list, String column_name, String name) {
        super(list);
        mContext = context;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // The tap reads from the list given to the constructor, so the caller must change
                // that same list, not swap in a new one, for taps to match the cells.
                TVParticularsActivity.instens(mContext, list.get(position).getNews_id());
            }
        });
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position, VideoThmeStyleModel data) {
        // The base cell uses the upright picture; BumStyleAdapter overrides this to load the wide
        // picture in two-column grids.
        holder.bind(mContext, data.getVer_pic(), data.getTitle());
    }

    public static class CellHolder extends BaseRecyclerViewHolder {
        final ImageView pic;
        final TextView title;

        public CellHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.video_cell_pic);
            title = itemView.findViewById(R.id.video_cell_title);
        }

        void bind(Context context, String url, String text) {
            // Every call passes the upright default drawable, also when the url is a wide picture.
            BitmapLoader.ins().loadImage(context, url, R.drawable.def_fanqie_v, pic);
            title.setText(text);
        }
    }
}
