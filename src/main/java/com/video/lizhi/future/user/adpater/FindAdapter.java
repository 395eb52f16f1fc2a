/*
 * Shows video entries as image tiles with titles, giving each cover a random height, and opens
 * DyVideoActivity when a cover is tapped. onBindViewHolder loads the cover through BitmapLoader
 * and sizes it from heightList, which is rebuilt on every bind.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.util.DensityUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.DyVideoActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.VideoPhotoBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.Random;

public class FindAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so later changes to that list show
     * here directly.
     */
    private ArrayList<VideoPhotoBean> arrayList = new ArrayList<>();
    private ArrayList<Integer> heightList;

    public FindAdapter(Context context, ArrayList<VideoPhotoBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }


    class VideoItemViewHolder extends RecyclerItemBaseHolder {

        private ImageView coverImage;
        private TextView titleText;

        public VideoItemViewHolder(View view) {
            super(view);
            this.coverImage = view.findViewById(R.id.video_img);
            this.titleText = view.findViewById(R.id.tv_title);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();//返回数据项的总个数
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VideoItemViewHolder viewHolder_home = (VideoItemViewHolder) viewHolder;

        // heightList is rebuilt on every bind with one new value per item, so a row gets a new
        // height each time it rebinds. nextInt(200) + 100 ranges over 100 to 299 dp; for example,
        // a draw of 57 gives 157 dp, which is converted to pixels below.
        heightList = new ArrayList<>();
        for (int j = 0; j < arrayList.size(); j++) {
            heightList.add(new Random().nextInt(200) + 100);
        }

        BitmapLoader.ins().loadImage(context, arrayList.get(i).getImage(), viewHolder_home.coverImage);//加载图片
        viewHolder_home.titleText.setText(arrayList.get(i).getName());

        ViewGroup.LayoutParams layoutParams = viewHolder_home.coverImage.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(context, heightList.get(i));
        viewHolder_home.coverImage.setLayoutParams(layoutParams);

        // The tap sends the whole list under "bean" and the bind-time index under "index", so the
        // receiver gets every video along with the tapped position.
        viewHolder_home.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DyVideoActivity.class);
                intent.putExtra("bean", arrayList);
                intent.putExtra("index", i);
                context.startActivity(intent);

            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates against viewGroup without attaching it, so the tile takes the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.find_item_layout, viewGroup, false);
        return new VideoItemViewHolder(view);
    }
}
