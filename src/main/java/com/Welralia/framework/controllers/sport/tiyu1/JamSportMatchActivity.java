/*
 * Hosts the league's match list fragment under a toolbar titled with the league name passed in the
 * extras.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.os.Bundle;
import android.text.TextUtils;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

public class JamSportMatchActivity extends ToolbarActivity {
    private String mLeagueName;

    @Override
    protected int getLayoutId() {
        return R.layout.kdm_layout_fragment_container;
    }

    @Override
    protected void initData(Bundle args) {
        super.initData(args);

        mLeagueName = args.getString(C.key.EXTRA_LEAGUE_NAME);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The match list fragment gets this screen's extras, its league id among them.
        startFragment(new JamSportMatchFragment());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        setNavigationToolbar();
        // TextUtils.isEmpty covers both a missing extra (null) and an empty name, so either case
        // falls back to the fixed default title.
        if (TextUtils.isEmpty(mLeagueName)) {
            getToolbar().setTitle("足球比分");
        } else {
            getToolbar().setTitle(mLeagueName);
        }
    }
}
