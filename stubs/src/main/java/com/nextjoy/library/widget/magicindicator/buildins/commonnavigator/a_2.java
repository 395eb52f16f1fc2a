// Stands in for the outside library's scrolling tab navigator (com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.a_2).
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.d_2;

public class a_2 extends HorizontalScrollView {

    public interface c_2 {
        void a(boolean isMostRight);
    }

    private final FrameLayout mContainer;
    private final LinearLayout mTitles;
    private com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.a_2 mAdapter;
    private com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.c_2 mIndicator;
    private c_2 mScrollListener;
    private Boolean mMostRight;
    private int mSelected;

    public a_2(Context context) {
        this(context, null);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mContainer.addView(mTitles, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.b.a_2 adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                a();
            }
        });
        a();
    }

    public void setOnScrollChangger(c_2 listener) {
        mScrollListener = listener;
    }

    public void a() {
        mTitles.removeAllViews();
        if (mIndicator != null) {
            mContainer.removeView((View) mIndicator);
        }
        mIndicator = mAdapter.a(getContext());
        if (mIndicator != null) {
            mContainer.addView((View) mIndicator, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < mAdapter.a(); i++) {
            mTitles.addView((View) mAdapter.a(getContext(), i), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(mSelected);
    }

    public void onPageSelected(int index) {
        mSelected = index;
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            d_2 title = (d_2) mTitles.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (index < 0 || index >= count) {
            return;
        }
        final View selected = mTitles.getChildAt(index);
        if (mIndicator != null) {
            mIndicator.onTitleSelected(selected);
        }
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(selected.getLeft() + selected.getWidth() / 2 - getWidth() / 2, 0);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        reportScroll();
    }

    private void reportScroll() {
        boolean mostRight = !canScrollHorizontally(1);
        if (mScrollListener != null && !Boolean.valueOf(mostRight).equals(mMostRight)) {
            mMostRight = mostRight;
            mScrollListener.a(mostRight);
        }
    }
}
