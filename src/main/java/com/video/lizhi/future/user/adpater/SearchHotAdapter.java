/*
 * Binds a caller-owned list of strings to word rows in a RecyclerView and reports a tap to the
 * listener as a position. setKerWord only stores the key, so a row shows the new highlight at its
 * next bind and the caller must refresh rows that are already visible. getItemCount reads the same
 * list on every call, so the caller has to notify the adapter after it changes that list.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;

import java.util.ArrayList;

/**
 * Associate words under the search box; the typed key is coloured inside each word.
 */
public class SearchHotAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> list;
    private OnItemClickListener listener;
    /**
     * It starts empty so no row is highlighted before a key is set; the isEmpty check treats null
     * the same way.
     */
    private String kerWord = "";

    public interface OnItemClickListener {
        void clickItem(int pos);
    }

    public SearchHotAdapter(Context context, ArrayList<String> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setKerWord(String kerWord) {
        this.kerWord = kerWord;
    }

    class HotViewHolder extends RecyclerItemBaseHolder {
        private TextView tv_word;

        public HotViewHolder(View view) {
            super(view);
            tv_word = view.findViewById(R.id.tv_word);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_hot, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HotViewHolder holder = (HotViewHolder) viewHolder;
        String word = list.get(position);
        SpannableString span = new SpannableString(word);
        if (!TextUtils.isEmpty(kerWord)) {
            // Only the first occurrence is coloured and the match is case-sensitive: key "ab" in
            // "xabab" colours the characters from index 1 up to 3 and leaves the second "ab"
            // plain.
            int start = word.indexOf(kerWord);
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
                // edge of the match.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5722")), start, start + kerWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tv_word.setText(span);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so it stays correct
                // after items move; it is NO_POSITION (-1) if the row was removed before the
                // click.
                listener.clickItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
