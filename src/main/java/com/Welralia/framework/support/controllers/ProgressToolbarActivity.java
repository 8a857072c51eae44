/*
 * Activity base that wraps every content layout in a shared root with a toolbar above it.
 * setContentView inflates the root, adds the toolbar layout and then the requested layout into
 * root_layout, and looks up the horizontal progress bar. It then calls initToolbar, which inflates
 * a menu when getMenuId is positive. Subclasses change the toolbar layout, navigation icon and
 * menu through the protected getters.
 */
package com.Welralia.framework.support.controllers;

import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.Welralia.framework.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class ProgressToolbarActivity extends BaseActivity {

    private Toolbar mToolbar;
    private MaterialProgressBar mProgressBar;

    @CallSuper
    protected void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // The default of -1 means no menu; a subclass returns a menu resource id to get one.
            if (getMenuId() > 0) {
                mToolbar.inflateMenu(getMenuId());
            }
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }


    @Override
    public void setContentView(int layoutResID) {
        View root = View.inflate(this, R.layout.kdm_layout_root, null);
        // This calls the View overload, so this int override is not entered again.
        this.setContentView(root);

        LinearLayout rootLayout = findViewById(R.id.root_layout);
        // Without root_layout, the method returns before the toolbar, the progress bar and
        // initToolbar are set up, which leaves both fields null.
        if (rootLayout == null) return;
        rootLayout.addView(View.inflate(this,getToolbarLayoutId(), null), new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(View.inflate(this,layoutResID, null), new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mProgressBar = findViewById(R.id.horizontal_progress_toolbar);

        initToolbar();
    }

    protected int getToolbarLayoutId() {
        return R.layout.kdm_layout_toolbar_with_progress;
    }


    /**
     * setContentView must have found a toolbar first, because mToolbar is used here without a null
     * check.
     */
    protected final void setNavigationToolbar() {
        mToolbar.setNavigationIcon(getNavigationIcon());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() == null) return;
                getContext().finishActivity(true);
            }
        });
    }

    protected int getNavigationIcon() {
        return R.mipmap.kdm_png_back_black;
    }

    protected MaterialProgressBar getProgressBar() {
        return mProgressBar;
    }

    protected int getMenuId() {
        return -1;
    }



}
