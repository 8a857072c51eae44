/*
 * Opens the professional prediction list: initView starts a new WelraliaYuceFragment in the shared
 * fragment container layout.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.BaseActivity;

/**
 * Only hosts WelraliaYuceFragment in the fragment container layout.
 */
public class WelraliaYuceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initView(Bundle saveInstancesState) {
        startFragment(new WelraliaYuceFragment());
    }


}
