/*
 * Shows the activity-centre screen: it inflates activity_center, adds a navigation toolbar with
 * its Chinese title, and sets up no views of its own in initView.
 */
package com.Welralia.framework.controllers.common.mine;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

public class ActivityCenterActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("活动中心");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        
    }
}
