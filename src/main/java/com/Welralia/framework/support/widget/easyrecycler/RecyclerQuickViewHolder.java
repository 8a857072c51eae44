/*
 * Base for RecyclerView rows that keeps the given Context and has each subclass look up its child
 * views once, during construction.
 */
package com.Welralia.framework.support.widget.easyrecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder that finds its views in initView, which the constructor runs.
 */
public abstract class RecyclerQuickViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    public RecyclerQuickViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // Runs before the subclass constructor body, so subclass fields given initial values in
        // their declarations are reset after initView returns.
        initView();
    }

    protected abstract void initView();

    protected <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }
}
