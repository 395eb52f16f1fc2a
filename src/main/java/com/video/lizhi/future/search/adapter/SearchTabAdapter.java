/*
 * Shows one selectable title per SearchHotItem. position holds the selected index, 0 at start. A
 * tap updates it, redraws every row through notifyDataSetChanged, and then reports the index to
 * the listener, which must not be null.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.SearchHotItem;

import java.util.ArrayList;

/**
 * The hot-list titles in a row; the selected one is bold and coloured.
 */
public class SearchTabAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SearchHotItem> list;
    private OnTabSelectedListener listener;
    private int position = 0;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public SearchTabAdapter(Context context, ArrayList<SearchHotItem> list, OnTabSelectedListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Replaces the list but keeps position; if the new list has no row at position, no tab appears
     * selected until setPosition is called.
     */
    public void setDate(ArrayList<SearchHotItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    class TabViewHolder extends RecyclerItemBaseHolder {
        private TextView tv_tab;

        public TabViewHolder(View view) {
            super(view);
            tv_tab = view.findViewById(R.id.tv_tab);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_tab, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TabViewHolder holder = (TabViewHolder) viewHolder;
        holder.tv_tab.setText(list.get(i).getTitle());
        // Example: with position 2, row 2 is bold orange and every other row is plain grey.
        boolean selected = i == position;
        holder.tv_tab.setTextColor(selected ? Color.parseColor("#FF5722") : Color.parseColor("#666666"));
        holder.tv_tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time instead of the bind-time i, which can
                // be stale after the list changes.
                int pos = holder.getAdapterPosition();
                // The highlight moves before the listener runs, so whatever the listener does sees
                // the new selection.
                setPosition(pos);
                listener.onTabSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
