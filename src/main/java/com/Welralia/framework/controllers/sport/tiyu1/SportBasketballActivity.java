/*
 * Deprecated host screen whose only content is a SportMatchBasketballFragment placed in a
 * container layout, under a toolbar with back navigation and a basketball-scores title.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

@Deprecated
public class SportBasketballActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        startFragment(new SportMatchBasketballFragment());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("篮球比分");
    }
}
