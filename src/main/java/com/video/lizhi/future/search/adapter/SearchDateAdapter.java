/*
 * Renders search-result rows and opens TVParticularsActivity with the tapped item's news id. The
 * key given to the constructor colours its first match in each title. The list is held by
 * reference, so the caller owns its contents and must notify after changing it.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/**
 * Search results: poster, title with the key coloured, actors; a tap opens the detail page.
 */
public class SearchDateAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PichVariethBean> list;
    private String key;

    public SearchDateAdapter(Context context, ArrayList<PichVariethBean> list, String type, String key) {
        this.context = context;
        this.list = list;
        this.key = key;
    }

    /**
     * Finds the three row views once per inflated row.
     */
    class DateViewHolder extends RecyclerItemBaseHolder {
        private ImageView iv_cover;
        private TextView tv_title;
        private TextView tv_act;

        public DateViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            tv_title = view.findViewById(R.id.tv_title);
            tv_act = view.findViewById(R.id.tv_act);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_date, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DateViewHolder holder = (DateViewHolder) viewHolder;
        PichVariethBean bean = list.get(i);
        BitmapLoader.ins().loadImage(context, bean.getVer_pic(), holder.iv_cover);
        SpannableString span = new SpannableString(bean.getTitle());
        // isEmpty also covers a null key, so indexOf never receives null; indexOf is
        // case-sensitive and finds only the first occurrence.
        int start = TextUtils.isEmpty(key) ? -1 : bean.getTitle().indexOf(key);
        // Example: title 西游记之大圣归来 with key 大圣 gives start 4, so the span covers characters 4 to 6
        // (end exclusive) and colours only 大圣.
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5722")), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tv_title.setText(span);
        holder.tv_act.setText("主演：" + bean.getAct());
        // A new listener is set on every bind, so a recycled row opens the item it now shows
        // rather than the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TVParticularsActivity.instens(context, bean.getNews_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
