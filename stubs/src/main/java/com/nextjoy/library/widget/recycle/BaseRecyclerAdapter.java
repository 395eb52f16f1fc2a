// Stands in for the outside library's list adapter base (com.nextjoy.library.widget.recycle.BaseRecyclerAdapter).
package com.nextjoy.library.widget.recycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, T> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<T> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    public abstract void onBindViewHolder(VH holder, int position, T data);

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getBindingAdapterPosition();
                    if (p != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, p, getItemId(p));
                    }
                }
            });
        }
        onBindViewHolder(holder, position, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
