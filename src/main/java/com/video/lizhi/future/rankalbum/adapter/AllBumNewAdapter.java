/*
 * Lays out a list of sections, each drawn as one row that holds its own nested list of videos. The
 * constructor takes the section list, the colors, the column name and a map, and only passes them
 * on to each row. On bind, a section's style picks the nested column count: style "6" gives three
 * and style "3" gives two. Each holder keeps one BumStyleAdapter with the section it was built
 * for, and rebuilds it only when the holder is bound to a different section. Every row uses the
 * same view type and layout.
 */
package com.video.lizhi.future.rankalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.BumStyleAdapter;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.future.video.view.AllBumNewView;
import com.video.lizhi.server.entry.TVSectionList;

import java.util.ArrayList;
import java.util.HashMap;

public class AllBumNewAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";
    private Context mContext;

    private ArrayList<TVSectionList> section_list;
    /**
     * Not read here; it is passed unchanged to each nested BumStyleAdapter.
     */
    private HashMap newsName;
    /**
     * The three color strings are not parsed here. rootColor goes to the row view, and the text
     * and title colors go to the nested adapter.
     */
    private String txtColor;
    private String titleColor;
    private String rootColor;
    private String column_name;

    public AllBumNewAdapter(Context context, String column_name, ArrayList<TVSectionList> section_list, String rootColor, String titleColor, String txtColor, HashMap hashMap) {
        this.mContext = context;
        this.section_list = section_list;
        this.newsName = hashMap;
        this.rootColor = rootColor;
        this.titleColor = titleColor;
        this.txtColor = txtColor;
        this.column_name = column_name;
    }

    /**
     * Positions at or after fullSpan take span columns, and earlier positions take one. For
     * example, with fullSpan 2 and span 3, positions 0 and 1 take one column each and position 2
     * onward fills three. If the manager is not a GridLayoutManager, the cast throws and the catch
     * leaves the layout unchanged.
     */
    private void setLayoutShows(LinearLayoutManager linearLayoutManager, final int span, final int fullSpan) {
        try {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) linearLayoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= fullSpan) {
                        return span;
                    }
                    return 1;
                }
            });
        } catch (Exception e) {
        }
    }

    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private final AllBumNewView rel;
        private BumStyleAdapter bumStyleAdapter = null;
        /**
         * Holds the section the nested adapter was built for. Together with the null check, a
         * recycled holder builds a new BumStyleAdapter only when it is bound to another section.
         */
        private TVSectionList tag;
        public ViewGroup rl_ad_item;
        private View tv_title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rel = itemView.findViewById(R.id.rel);
            tv_title = itemView.findViewById(R.id.enter_all);
            rl_ad_item = itemView.findViewById(com.baikantv.video.R.id.rl_Ad_video);
        }
    }

    @Override
    public int getItemCount() {
        return section_list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        // Holders are recycled, so every bind shows the row view again and hides the enter-all
        // view.
        categoryViewHolder.rel.setVisibility(View.VISIBLE);

        categoryViewHolder.tv_title.setVisibility(View.GONE);

        // The style is compared as a string. Style "6" builds a three-column row and style "3" a
        // two-column row. A section of any other style gets no initView or adapter from this
        // method.
        if (section_list.get(position).getStyle().equals("6")) {
            categoryViewHolder.rel.initView(mContext, section_list.get(position).getName(), rootColor, 3);
            // Reuse depends on the section itself, so a same-named section with other videos or
            // another style gets its own adapter and column count.
            if (categoryViewHolder.bumStyleAdapter == null || categoryViewHolder.tag != section_list.get(position)) {
                categoryViewHolder.tag = section_list.get(position);
                categoryViewHolder.bumStyleAdapter = new BumStyleAdapter(mContext, section_list.get(position).getTv_list(), column_name, section_list.get(position).getName(), txtColor, titleColor, 3, newsName);
            }
            // The adapter is set on every bind, whether it was just built or reused from the
            // holder.
            categoryViewHolder.rel.setAdapter(categoryViewHolder.bumStyleAdapter);
        } else if (section_list.get(position).getStyle().equals("3")) {
            categoryViewHolder.rel.initView(mContext, section_list.get(position).getName(), rootColor, 2);
            if (categoryViewHolder.bumStyleAdapter == null || categoryViewHolder.tag != section_list.get(position)) {
                categoryViewHolder.tag = section_list.get(position);
                categoryViewHolder.bumStyleAdapter = new BumStyleAdapter(mContext, section_list.get(position).getTv_list(), column_name, section_list.get(position).getName(), txtColor, titleColor, 2, newsName);
            }
            categoryViewHolder.rel.setAdapter(categoryViewHolder.bumStyleAdapter);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.bum_adapter_item, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so any holder can be recycled for any section.
        return 1002;
    }
}
