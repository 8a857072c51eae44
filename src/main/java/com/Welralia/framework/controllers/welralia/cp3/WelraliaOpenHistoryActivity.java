package com.Welralia.framework.controllers.welralia.cp3;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.BaseActivity;

/**
 * Hosts WelraliaOpenHistoryFragment in a bare fragment container layout; the fragment itself
 * supplies the toolbar and list.
 */
public class WelraliaOpenHistoryActivity  extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        startFragment(new WelraliaOpenHistoryFragment());
    }

}
