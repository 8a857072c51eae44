/*
 * Activity that holds SportNewsSlidinglayoutFragment in a container layout, under a navigation
 * toolbar titled "体坛新闻".
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

public class SportNewsActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Places the news fragment in the container layout when the view is first set up.
        startFragment(new SportNewsSlidinglayoutFragment());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("体坛新闻");
    }

}
