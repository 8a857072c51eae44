/*
 * Hosts the open-history list by inflating a plain fragment container layout and starting a new
 * WelraliaOpenHistoryFragment, which sets up its own toolbar, data and list.
 */
package com.Welralia.framework.controllers.welralia.cp2;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.BaseActivity;

public class WelraliaOpenHistoryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        startFragment(new WelraliaOpenHistoryFragment());
    }
}
