/*
 * Live-draw screen: it hosts a new WelraliaOpenLiveFragment in a container layout, titles the
 * toolbar "实时开奖" with back navigation, and inflates a trend menu whose handled item opens the
 * trend screen through RouterUtils.
 */
package com.Welralia.framework.controllers.welralia.cp2;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.utils.RouterUtils;

public class WelraliaOpenLiveActivity extends ToolbarActivity implements Toolbar.OnMenuItemClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        startFragment(new WelraliaOpenLiveFragment());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("实时开奖");
        // The activity itself is the listener, so without this call menu taps would never reach
        // onMenuItemClick.
        getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_welralia_trend;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_welralia_trend:
                RouterUtils.openTrend(getContext());
                return true;
        }
        // Any other item id is reported as unhandled.
        return false;
    }
}
