/*
 * Reuses the parent's cell layout and tap-to-detail handling, and only changes which picture each
 * cell loads and the colour of its title.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A section's cells: upright pictures in three columns, wide pictures in two, titles in titleColor.
 */
public class BumStyleAdapter extends VideoRootThreeItemAdapter {
    private final String titleColor;
    private final int spanCount;

    public BumStyleAdapter(Context context, ArrayList<VideoThmeStyleModel> list, String column_name, String name, String txtColor, String titleColor, int spanCount, HashMap newsName) {
        super(context, list, column_name, name);
        this.titleColor = titleColor;
        this.spanCount = spanCount;
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position, VideoThmeStyleModel data) {
        // Any spanCount other than 2 loads the upright picture, so both 3 and 1 get ver_pic.
        holder.bind(mContext, spanCount == 2 ? data.getPic() : data.getVer_pic(), data.getTitle());
        if (!TextUtils.isEmpty(titleColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as
            // one without a leading '#'; an empty or null colour keeps the layout's default.
            holder.title.setTextColor(Color.parseColor(titleColor));
        }
    }
}
