package com.Welralia.framework.support.controllers;

import com.Welralia.framework.R;

/**
 * A screen under a plain toolbar: the progress toolbar's layout without the progress bar.
 */
public abstract class ToolbarActivity extends ProgressToolbarActivity {

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.kdm_layout_toolbar;
    }
}
