package com.Welralia.framework.controllers.welralia.cp1;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.BaseActivity;

/**
 * Shows one lottery's draw history, reading the extras set by WelraliaHotFragment.
 */
public class WelraliaOpenHistoryActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.kdm_layout_fragment_container;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Hosts WelraliaOpenHistoryFragment in the shared fragment container layout.
		startFragment(new WelraliaOpenHistoryFragment());
	}
}
