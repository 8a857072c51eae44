/*
 * Hosts the live-draw screen: a toolbar activity with back navigation and the fixed title 实时开奖,
 * whose container layout is filled with a new WelraliaOpenLiveFragment.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

public class WelraliaOpenLiveActivity extends ToolbarActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle bundle) {
        startFragment(new WelraliaOpenLiveFragment());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("实时开奖");
    }
}
