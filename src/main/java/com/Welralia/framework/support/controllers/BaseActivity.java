package com.Welralia.framework.support.controllers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.Welralia.framework.R;

/**
 * Base of every screen: reads the intent extras in initData, then sets the layout and builds the
 * views in initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle is never null, so subclasses read it without checks.
        Bundle extras = getIntent().getExtras();
        initData(extras == null ? new Bundle() : extras);
        // initData may close the screen when its data is missing; no views are built then.
        if (isFinishing()) {
            return;
        }
        // The layout is set before initView, so views can be looked up there.
        setContentView(getLayoutId());
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected void initData(Bundle extras) {
    }

    protected BaseActivity getContext() {
        return this;
    }

    /**
     * animated is true when the user closes the screen and false when the code does, which
     * closes it without a transition.
     */
    public void finishActivity(boolean animated) {
        // A second call while finishing returns early, so finish and the transition override run
        // once.
        if (isFinishing()) {
            return;
        }
        finish();
        if (!animated) {
            // Must follow finish() to replace the closing animation with none.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * The fragment gets this screen's intent extras as its arguments.
     */
    protected void startFragment(Fragment fragment) {
        // getExtras may be null; then the fragment keeps any arguments it already had.
        startFragment(fragment, getIntent().getExtras());
    }

    protected void startFragment(Fragment fragment, Bundle args) {
        if (args != null) {
            fragment.setArguments(args);
        }
        // The layout must contain R.id.fragment_container; commit is asynchronous, so the fragment
        // is not attached when this returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
