/*
 * Fragment base that loads network data lazily and swaps a shared loading/error overlay in and out
 * around requests. A load starts once the view exists and the fragment is visible, checked from
 * both onResume and setUserVisibleHint, and only until the first success. A pull to refresh
 * reloads through onNetworkReloadData. Subclasses call onNetworkBefore, onNetworkSuccess and
 * onNetworkFailure around their requests, and the overlay shows loading or error only while no
 * load has yet succeeded.
 */
package com.Welralia.framework.support.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;

public abstract class NetworkFragment extends PullToRefreshFragment {
    /**
     * Stays true until onNetworkSuccess. It gates the lazy first load and whether the loading and
     * error overlays appear.
     */
    private boolean isLoadedFirst = true;
    /**
     * True from the end of onCreateView until onDestroyView, so no load starts before the views
     * exist.
     */
    protected boolean isViewInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (isSupportErrorView()) {
            View errorView = View.inflate(getContext(), getErrorViewLayoutId(), null);
            // The overlay is placed after the first child when a toolbar is supported, and as the
            // first child otherwise. The root view is cast to ViewGroup, so it must be one.
            if (isSupportToolbar()) {
                ((ViewGroup) getRootView()).addView(errorView, 1, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ((ViewGroup) getRootView()).addView(errorView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The overlay layout must contain the error_layout, error_pic and error_tip ids,
            // because the show and dismiss methods look them up by id.
            getRootView().findViewById(R.id.error_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onErrorViewClick(view);
                }
            });
        }
        isViewInit = true;//view初始化完毕

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isCanLoadData();
    }

    private boolean isSupportErrorView() {
        // A subclass that returns 0 from getErrorViewLayoutId turns off the overlay, and the show
        // and dismiss calls then do nothing.
        return getErrorViewLayoutId() != 0;
    }

    protected int getErrorViewLayoutId() {
        return R.layout.kdm_view_loading;
    }

    protected void showErrorView() {
        if (getRootView() == null || !isSupportErrorView()) {
            return;
        }
        getRootView().findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        getRootView().findViewById(R.id.error_pic).setVisibility(View.VISIBLE);
        getRootView().findViewById(R.id.error_tip).setVisibility(View.VISIBLE);
        ((ImageView) getRootView().findViewById(R.id.error_pic)).setImageResource(R.mipmap.kdm_png_error_network);
        ((TextView) getRootView().findViewById(R.id.error_tip)).setText(R.string.error_network_retry);
    }

    protected void showLoadingView() {
        if (getRootView() == null || !isSupportErrorView()) {
            return;
        }
        getRootView().findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        getRootView().findViewById(R.id.error_pic).setVisibility(View.VISIBLE);
        getRootView().findViewById(R.id.error_tip).setVisibility(View.VISIBLE);
        ((ImageView) getRootView().findViewById(R.id.error_pic)).setImageResource(R.mipmap.kdm_png_loading);
        ((TextView) getRootView().findViewById(R.id.error_tip)).setText(R.string.loading);
    }

    protected void dismissErrorView() {
        if (getRootView() == null || !isSupportErrorView()) {
            return;
        }
        ((ImageView) getRootView().findViewById(R.id.error_pic)).setImageResource(R.mipmap.kdm_png_loading);
        getRootView().findViewById(R.id.error_layout).setVisibility(View.GONE);
        getRootView().findViewById(R.id.error_pic).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final void onRefresh() {
        onNetworkReloadData();
    }

    public void onNetworkBefore() {
        // 加载中视图
        if (isLoadedFirst) {
            showLoadingView();
        }
    }

    public void onNetworkSuccess() {
        // Clearing isLoadedFirst here means a later failure leaves the current content in place
        // instead of showing the error overlay. It also means visibility changes no longer trigger
        // lazyLoad.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        isLoadedFirst = false;//加载完成
        dismissErrorView();
        onNetworkDataSetChanged();
    }

    public void onNetworkFailure(Throwable e) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // After any success, a failure only stops the refresh spinner.
        if (isLoadedFirst) {
            showErrorView();
        }
    }

    /**
     * Resets the tip text, then retries through onNetworkReloadData rather than onNetworkLoadData.
     */
    protected void onErrorViewClick(View view) {
        if (getRootView() != null) {
            ((TextView) getRootView().findViewById(R.id.error_tip)).setText(R.string.error_network_retry);
        }
        onNetworkReloadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUserHint) {
        super.setUserVisibleHint(isVisibleToUserHint);
        isCanLoadData();
    }

    /**
     * setUserVisibleHint can arrive before the view exists. In that case the isViewInit check
     * defers the load until onResume calls this again.
     */
    private void isCanLoadData() {
        //所以条件是view初始化完成且对用户可见的时候
        if (!isViewInit) {
            return;
        }
        if (isVisibleToUser() && isLoadedFirst) {
            lazyLoad();
        }
    }


    @Override
    public void onDestroyView() {
        // Clearing isViewInit stops visibility changes from loading into a destroyed view until
        // onCreateView runs again.
        super.onDestroyView();
        // 置为view等待初始化状态
        isViewInit = false;
    }

    /**
     * An overridable hook; by default the first load goes through onNetworkLoadData.
     */
    protected void lazyLoad() {
        onNetworkLoadData();
    }

    @Override
    protected int getPullMode() {
        return 2;
    }

    protected abstract void onNetworkLoadData();

    protected abstract void onNetworkReloadData();

    protected abstract void onNetworkDataSetChanged();


}
