/*
 * Hosts the discovery screen by loading a fragment container layout and starting a new
 * FoundFragment in it, with the toolbar titled 发现.
 */
package com.Welralia.framework.controllers.common.found;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

//发现
public class FoundActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        startFragment(new FoundFragment());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("发现");
    }
}
