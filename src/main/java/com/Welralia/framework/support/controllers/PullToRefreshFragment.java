/*
 * Connects the content layout's view with id refresh to this fragment's onRefresh once
 * BaseFragment has built the view. getPullMode decides how: mode 2 disables the layout and leaves
 * refreshLayout null, so subclasses must check it before use. Every other mode keeps the layout,
 * lets diyRefreshLayout style it and registers this fragment as its listener.
 */
package com.Welralia.framework.support.controllers;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Welralia.framework.R;

/**
 * Adds pull to refresh to the content's refresh layout. Pull modes: 0 refresh, 1 refresh and
 * loading more pages, 2 disabled.
 */
public abstract class PullToRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        SwipeRefreshLayout layout = view.findViewById(R.id.refresh);
        if (getPullMode() == 2) {
            if (layout != null) {
                layout.setEnabled(false);
            }
            refreshLayout = null;
        } else {
            refreshLayout = layout;
            diyRefreshLayout(refreshLayout);
            refreshLayout.setOnRefreshListener(this);
        }
        return view;
    }

    /**
     * The default is mode 0; subclasses override this to choose mode 1 or 2.
     */
    protected int getPullMode() {
        return 0;
    }

    protected void diyRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }
}
