/*
 * Inflates a title and a nested RecyclerView into a vertical LinearLayout. The owner calls
 * initView to set the title, background and column count, then setAdapter to supply the items,
 * because the grid has no layout manager until initView runs.
 */
package com.video.lizhi.future.video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;

/**
 * A section: its title above a grid of its items, on the section's colour.
 */
public class AllBumNewView extends LinearLayout {
    private TextView tv_title;
    private RecyclerView rv_list;

    public AllBumNewView(Context context) {
        this(context, null);
    }

    public AllBumNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as root and attach set to true puts the layout's views directly
        // under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_all_bum_new, this, true);
        tv_title = findViewById(R.id.tv_bum_title);
        rv_list = findViewById(R.id.rv_bum);
        // With nested scrolling off the grid does not scroll on its own, and scroll gestures go to
        // the outer list that holds the sections.
        rv_list.setNestedScrollingEnabled(false);
    }

    /** A section spans the whole width offered to it, also inside a wrap-content row. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered size is kept but its mode is forced to EXACTLY, so an AT_MOST 1080 px spec
        // becomes exactly 1080 px; an UNSPECIFIED spec of size 0 gives a width of 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void initView(Context context, String name, String rootColor, int spanCount) {
        tv_title.setText(name);
        if (!TextUtils.isEmpty(rootColor)) {
            // parseColor throws IllegalArgumentException on a string it cannot read; an empty or
            // null colour leaves the current background.
            setBackgroundColor(Color.parseColor(rootColor));
        }
        // Each call installs a new GridLayoutManager, so calling initView again on the same view
        // resets the column count and the grid's scroll position.
        rv_list.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        rv_list.setAdapter(adapter);
    }
}
