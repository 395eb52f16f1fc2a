/*
 * Binds a list of DouActivityListItem to inflated item_dou_activity rows. The adapter keeps the
 * caller's list by reference, so the caller changes that list and then calls a notify method;
 * getItemCount reads its size directly.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.server.entry.DouActivityListItem;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/**
 * Rows of a Douyin activity page: picture, title, description and price.
 */
public class DouActivityListAdapter extends RecyclerView.Adapter<DouActivityListAdapter.ItemHolder> {
    private Context context;
    private ArrayList<DouActivityListItem> items;

    public DouActivityListAdapter(Context context, ArrayList<DouActivityListItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_dou_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        DouActivityListItem item = items.get(position);
        BitmapLoader.ins().loadImage(context, item.getImg(), holder.img);
        holder.title.setText(item.getTitle());
        holder.desc.setText(item.getDesc());
        // A null price shows an empty field instead of "¥null"; otherwise the symbol is prefixed,
        // so "19.9" becomes "¥19.9".
        holder.price.setText(item.getPrice() == null ? "" : "¥" + item.getPrice());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding a recycled row only sets values.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView title;
        final TextView desc;
        final TextView price;

        ItemHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.dou_item_img);
            title = itemView.findViewById(R.id.dou_item_title);
            desc = itemView.findViewById(R.id.dou_item_desc);
            price = itemView.findViewById(R.id.dou_item_price);
        }
    }
}
