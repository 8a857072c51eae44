/*
 * Extends the network fragment with the content's recycler view and, in pull mode 1, a scroll
 * listener that loads the next page. mLoadingMore guards that load: it is set when the end of the
 * list is reached and cleared in onNetworkSuccess and onNetworkFailure, so only one page request
 * runs at a time. Subclasses set up the list in setupRecyclerView and fetch in onMore.
 */
package com.Welralia.framework.support.controllers;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Welralia.framework.R;

/**
 * A network fragment around the content's recycler view; in pull mode 1, scrolling to the end
 * asks for the next page.
 */
public abstract class PullToRefreshRecyclerFragment extends NetworkFragment {

    protected RecyclerView recyclerView;
    private boolean mLoadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        setupRecyclerView();
        if (getPullMode() == 1) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // One request at a time, and only once the end of a non-empty list shows.
                    if (dy <= 0 || mLoadingMore || view.canScrollVertically(1)
                            || view.getAdapter() == null || view.getAdapter().getItemCount() == 0) {
                        return;
                    }
                    // The flag is set before prepareNextPage and onMore, so further scroll events
                    // during the request return early.
                    mLoadingMore = true;
                    prepareNextPage();
                    onMore(true);
                }
            });
        }
        return view;
    }

    @Override
    public void onNetworkSuccess() {
        // The flag is cleared before the parent's handling, so the next scroll to the end can ask
        // for another page.
        mLoadingMore = false;
        super.onNetworkSuccess();
    }

    @Override
    public void onNetworkFailure(Throwable e) {
        mLoadingMore = false;
        super.onNetworkFailure(e);
    }

    protected abstract void setupRecyclerView();

    protected abstract void onMore(boolean isFromBack);

    protected void prepareNextPage() {
    }
}
