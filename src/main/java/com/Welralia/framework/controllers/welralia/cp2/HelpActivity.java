/*
 * Shows a static rules screen: activity_help supplies all content, the toolbar gets back
 * navigation and the title "规则", and initView binds nothing at runtime.
 */
package com.Welralia.framework.controllers.welralia.cp2;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

public class HelpActivity extends ToolbarActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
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
