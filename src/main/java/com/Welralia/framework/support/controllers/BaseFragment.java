package com.Welralia.framework.support.controllers;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Welralia.framework.R;

/**
 * Base of every fragment: a root that holds an optional toolbar above the content layout.
 */
public abstract class BaseFragment extends Fragment {

    private ViewGroup mRootView;
    private Toolbar mToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are never null here, so subclasses read them without checks.
        Bundle arguments = getArguments();
        initData(arguments == null ? new Bundle() : arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built anew for every view, so views added to the root never pile up.
        mRootView = (ViewGroup) inflater.inflate(isSupportToolbar()
                ? R.layout.layout_support_toolbar : R.layout.layout_disable_toolbar, container, false);
        // The toolbar is looked up in the root chosen above, before the content is added.
        if (isSupportToolbar()) {
            initToolbar();
        }
        // Inflated against the root for its layout params but added by hand after the toolbar, so
        // it sits below it.
        ViewGroup content = (ViewGroup) inflater.inflate(getLayoutId(), mRootView, false);
        mRootView.addView(content);
        initView(content, savedInstanceState);
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(ViewGroup contentView, Bundle savedInstanceState);

    protected void initData(Bundle data) {
    }

    /**
     * A fragment has its own toolbar unless its screen or its parent fragment shows one.
     */
    protected boolean isSupportToolbar() {
        return !(getActivity() instanceof ToolbarActivity) && getParentFragment() == null;
    }

    @CallSuper
    protected void initToolbar() {
        mToolbar = mRootView.findViewById(R.id.toolbar);
        // The default -1 means no menu; any id above 0 is inflated.
        if (getMenuId() > 0) {
            mToolbar.inflateMenu(getMenuId());
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected int getMenuId() {
        return -1;
    }

    /**
     * Call only when isSupportToolbar is true and initToolbar has run; mToolbar is null otherwise.
     */
    protected final void setNavigationToolbar() {
        mToolbar.setNavigationIcon(R.mipmap.kdm_png_back_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A BaseActivity closes with its animation, any other activity just finishes, and
                // a detached fragment does nothing.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).finishActivity(true);
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    public View getRootView() {
        return mRootView;
    }

    protected boolean isVisibleToUser() {
        // Follows setUserVisibleHint, which view pagers set for their pages.
        return getUserVisibleHint();
    }
}
