// Stands in for the outside library's RecyclerView with header views (com.nextjoy.library.widget.recycle.WrapRecyclerView).
package com.nextjoy.library.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class WrapRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private Adapter mInnerAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        setAdapter(mInnerAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() instanceof HeaderAdapter) {
            ((HeaderAdapter) getAdapter()).release();
        }
        mInnerAdapter = adapter;
        super.setAdapter(mHeaderViews.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                if (count == 1) {
                    notifyItemMoved(from + headers(), to + headers());
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            if (inner != null) {
                inner.registerAdapterDataObserver(observer);
            }
        }

        void release() {
            if (inner != null) {
                inner.unregisterAdapterDataObserver(observer);
            }
        }

        private int headers() {
            return mHeaderViews.size();
        }

        private boolean isHeader(ViewHolder holder) {
            return holder.getItemViewType() < HEADER_TYPE + headers();
        }

        @Override
        public int getItemCount() {
            return headers() + (inner == null ? 0 : inner.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers() ? HEADER_TYPE + position : inner.getItemViewType(position - headers());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType < HEADER_TYPE + headers()) {
                View view = mHeaderViews.get(viewType - HEADER_TYPE);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(view) {
                };
            }
            return inner.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers()) {
                inner.bindViewHolder(holder, position - headers());
            }
        }

        @Override
        public int findRelativeAdapterPositionIn(Adapter<? extends ViewHolder> adapter, ViewHolder holder, int localPosition) {
            if (adapter == inner) {
                return localPosition - headers();
            }
            return super.findRelativeAdapterPositionIn(adapter, holder, localPosition);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isHeader(holder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isHeader(holder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isHeader(holder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }
    }
}
