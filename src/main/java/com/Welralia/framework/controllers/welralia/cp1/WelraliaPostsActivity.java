/*
 * Hosts WelraliaPostsFragment under a toolbar titled 热门动态. initView copies the circle name and id
 * extras from the launching Intent into a fresh arguments Bundle and starts the fragment with it,
 * so the fragment reads them from its arguments, not from the Intent.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.os.Bundle;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

//热门动态。
public class WelraliaPostsActivity extends ToolbarActivity
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.kdm_layout_fragment_container;
    }
    @Override
    protected void initView(Bundle saveInstanceState)
    {
        Bundle arguments=new Bundle();
        arguments.putString(C.key.EXTRA_CIRCLE_NAME
                ,getIntent().getStringExtra(C.key.EXTRA_CIRCLE_NAME));
        arguments.putString(C.key.EXTRA_CIRCLE_ID
                ,getIntent().getStringExtra(C.key.EXTRA_CIRCLE_ID));

        startFragment(new WelraliaPostsFragment(),arguments);
    }
    @Override
    protected void initToolbar()
    {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("热门动态");
    }
}
