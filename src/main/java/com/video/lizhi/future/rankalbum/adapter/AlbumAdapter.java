/*
 * Shows album entries as a list of cards, each with a cover image and a title. The base adapter
 * gets the entry list and hands each row's entry to onBindViewHolder, which loads the entry's
 * picture into the holder's image and sets its title text.
 */
package com.video.lizhi.future.rankalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nextjoy.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.server.entry.AlbumListEntry;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class AlbumAdapter extends BaseRecyclerAdapter<AlbumAdapter.CategoryViewHolder, AlbumListEntry.DataBean> {
    private Context mContext;
    int width;
    public AlbumAdapter(Context context, ArrayList<AlbumListEntry.DataBean> hislist) {
        super(hislist);
        mContext=context;
        width = ScreenUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.CategoryViewHolder holder, int position, AlbumListEntry.DataBean data) {
        // A null entry returns before binding, so nothing is loaded or set for that row.
        if (data==null){
            return;
        }

        // The picture comes from the entry's pic field and is loaded into the holder's image
        // through the shared BitmapLoader instance.
        BitmapLoader.ins().loadImage(mContext,data.getPic(),holder.image);
        holder.text.setText(data.getTitle());
    }



    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false uses the parent's layout params without attaching
        // the view, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Looks up the row's views once when the holder is created; binding uses only the image and
     * the text.
     */
    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final RelativeLayout rel;
        private final ImageView image;
        private final TextView text;
        private final CardView card_view;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rel = itemView.findViewById(R.id.rel);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }
}
