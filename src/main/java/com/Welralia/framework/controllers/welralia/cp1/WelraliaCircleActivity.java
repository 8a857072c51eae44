/*
 * Activity shell whose initView places a WelraliaCircleFragment in the container layout, and whose
 * toolbar gets back navigation and a fixed title.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

/**
 * Hosts WelraliaCircleFragment in the shared fragment container layout.
 */
public class WelraliaCircleActivity extends ToolbarActivity{

	@Override
	protected int getLayoutId() {
		return R.layout.kdm_layout_fragment_container;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		startFragment(new WelraliaCircleFragment());
	}
	@Override protected void initToolbar() {
		super.initToolbar();
		setNavigationToolbar();
		getToolbar().setTitle("圈子");
	}

}
