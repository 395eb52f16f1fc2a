/*
 * Fills full-screen pages of a RecyclerView from a list of video beans, with one name and one
 * cover per page, and starts no playback itself. A tap on a page's play button finds the
 * RecyclerView that holds the page and asks its ViewPagerLayoutManager to select that page, so
 * whoever listens to the layout manager does the playing.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoPhotoBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/**
 * One full-screen page per short video. DyVideoActivity plays the page on screen with the shared
 * player; the page's play button asks it to start that page again.
 */
public class MaJiaMovieAdapter extends RecyclerView.Adapter<MaJiaMovieAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<VideoPhotoBean> beans;

    public MaJiaMovieAdapter(Context context, ArrayList<VideoPhotoBean> beans, TXVodPlayer player) {
        this.mContext = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_majia_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoPhotoBean bean = beans.get(position);
        holder.tv_name.setText(bean.getName());
        BitmapLoader.ins().loadImage(mContext, bean.getImage(), R.drawable.def_fanqie, holder.cover);
        holder.player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is looked up at click time; a page detached from the list has a null
                // parent, and then the tap does nothing.
                RecyclerView list = (RecyclerView) holder.itemView.getParent();
                // The position is read at click time, not at bind, so a page that has moved since
                // binding still selects itself.
                if (list != null && list.getLayoutManager() instanceof ViewPagerLayoutManager) {
                    ((ViewPagerLayoutManager) list.getLayoutManager()).selectPage(holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Holds the page's cover, play button and name views, looked up once for each inflated page.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final ImageView player;
        private final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            player = itemView.findViewById(R.id.player);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
