/*
 * Holds its own list of items for a RecyclerView and builds rows through subclass hooks.
 * getViewType picks the row type, getItemLayoutID and createItemViewHolder make the holder from an
 * inflated row, and onBindItemViewHolder fills it, with a flag that marks the last item. Each bind
 * also sets a click listener that reports the row's item to one optional listener, and replaceAll
 * copies new content in and redraws all rows.
 */
package com.Welralia.framework.support.widget.easyrecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over its own list of items: subclasses name the row layout and holder and bind each row.
 */
public abstract class RecyclerQuickAdapter<T, VH extends RecyclerQuickViewHolder> extends RecyclerView.Adapter<RecyclerQuickViewHolder> {

    /**
     * Taken from the recycler view at construction and used to inflate every row.
     */
    private Context mContext;
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener<T> mListener;

    public RecyclerQuickAdapter(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
    }

    protected abstract int getItemLayoutID(int viewType);

    protected abstract int getViewType(int position);

    protected abstract VH createItemViewHolder(View itemView, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int viewType, int position, boolean lastPosition);

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public RecyclerQuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutID(viewType), parent, false);
        return createItemViewHolder(itemView, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerQuickViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the one captured at bind time; if the list has since shrunk
                    // below it, the click reports a null item instead of throwing.
                    mListener.onItemClick(v, position < mData.size() ? mData.get(position) : null, position);
                }
            }
        });
        // With three items, only position 2 gets lastPosition true; an empty list binds nothing.
        onBindItemViewHolder((VH) holder, getItemViewType(position), position, position == mData.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Copies the items, so later changes to the given list don't reach the adapter.
     */
    public void replaceAll(List<T> data) {
        // The list is cleared first, so a null argument just empties the adapter.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }
}
