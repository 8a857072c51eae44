/*
 * Shows a static rules screen from activity_worldcup. The toolbar gets back navigation and the
 * same "规则" title as HelpActivity, and initView binds nothing.
 */
package com.Welralia.framework.controllers.welralia.cp2;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

public class WorldcupActivity extends ToolbarActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_worldcup;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("规则");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
