/*
 * Lists the words of one hot list, each numbered by its place, and passes the tapped word to
 * OnSearchClickListener. SearchTabPagerAdapter builds one of these per page from a SearchHotItem's
 * word_list. The listener is called without a null check, so it must be set.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * The words of one hot list with their rank; the first three ranks are coloured.
 */
public class SearchTabItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SearchHotItem.WordListBean> list;
    private OnSearchClickListener listener;

    public interface OnSearchClickListener {
        void onSearchClick(String str);
    }

    public SearchTabItemAdapter(Context context, ArrayList<SearchHotItem.WordListBean> list, OnSearchClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Holds the rank and word views, found once per inflated row.
     */
    class WordViewHolder extends RecyclerItemBaseHolder {
        private TextView tv_rank;
        private TextView tv_word;

        public WordViewHolder(View view) {
            super(view);
            tv_rank = view.findViewById(R.id.tv_rank);
            tv_word = view.findViewById(R.id.tv_word);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new WordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_tab_word, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        WordViewHolder holder = (WordViewHolder) viewHolder;
        // Captured as final so the click sends the word this bind showed; the capture is redone
        // each time the row is recycled.
        final String title = list.get(i).getTitle();
        // Ranks are 1-based: position 0 shows 1.
        holder.tv_rank.setText(String.valueOf(i + 1));
        // i < 3 colours ranks 1 to 3 orange; rank 4 onward is grey.
        holder.tv_rank.setTextColor(i < 3 ? Color.parseColor("#FF5722") : Color.parseColor("#999999"));
        holder.tv_word.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSearchClick(title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
