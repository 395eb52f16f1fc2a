// Stand-in for the outside pager layout manager: a LinearLayoutManager that shows one snapping page per screen.
package com.dingmouren.layoutmanagergroup.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private a_2 listener;
    private RecyclerView recyclerView;
    private boolean firstLayoutDone;
    private int current = RecyclerView.NO_POSITION;
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            int position = getPosition(view);
            if (listener != null && position == current) {
                listener.a(drift >= 0, position);
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(a_2 listener) {
        this.listener = listener;
    }

    /** Tells the listener that this page is the selected one (the page's play button). */
    public void selectPage(int position) {
        current = position;
        if (listener != null) {
            listener.a(position, position == getItemCount() - 1);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!firstLayoutDone && getChildCount() > 0 && recyclerView != null) {
            firstLayoutDone = true;
            current = getPosition(getChildAt(0));
            recyclerView.post(() -> {
                if (listener != null) {
                    listener.a();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        View snap = snapHelper.findSnapView(this);
        if (snap == null) return;
        int[] distance = snapHelper.calculateDistanceToFinalSnap(this, snap);
        if (distance[0] != 0 || distance[1] != 0) return;
        int position = getPosition(snap);
        if (position != current) {
            selectPage(position);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
