// Stands in for the outside library's loading/empty overlay (com.nextjoy.library.widget.EmptyLayout).
package com.nextjoy.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EmptyLayout {
    private final FrameLayout mOverlay;
    private final ProgressBar mLoading;
    private final LinearLayout mEmpty;
    private final ImageView mEmptyImage;
    private final TextView mEmptyText;
    private View.OnClickListener mRetryListener;

    public EmptyLayout(Context context, View target) {
        mOverlay = new FrameLayout(context);
        mOverlay.setClickable(true);
        mLoading = new ProgressBar(context);
        mOverlay.addView(mLoading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        mEmpty = new LinearLayout(context);
        mEmpty.setOrientation(LinearLayout.VERTICAL);
        mEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmptyImage = new ImageView(context);
        mEmptyText = new TextView(context);
        mEmptyText.setText("暂无数据");
        mEmpty.addView(mEmptyImage);
        mEmpty.addView(mEmptyText);
        mOverlay.addView(mEmpty, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmpty.getVisibility() == View.VISIBLE && mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        });
        // The target moves into a frame that takes its place, so the overlay can cover it in any parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(target, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(mOverlay, new FrameLayout.LayoutParams(-1, -1));
        parent.addView(frame, index, params);
        showContent();
    }

    public void showLoading() {
        mOverlay.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    public void showEmpty() {
        mOverlay.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        mOverlay.setVisibility(View.GONE);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        mRetryListener = listener;
    }

    public void setEmptyDrawable(int resId) {
        mEmptyImage.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
    }

    public void setBgColor(int color) {
        mOverlay.setBackgroundColor(color);
    }
}
