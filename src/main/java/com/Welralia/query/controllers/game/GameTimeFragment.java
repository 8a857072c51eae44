/*
 * Tab page with a toolbar titled "轻松一刻" and two tappable layouts, each opening a bundled HTML5
 * game from the app's assets as a web page through RouterUtils, with its own page title.
 */
package com.Welralia.query.controllers.game;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Welralia.framework.support.controllers.BaseFragment;
import com.Welralia.framework.utils.RouterUtils;
import com.Welralia.query.R;

public class GameTimeFragment extends BaseFragment {




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_time;
    }

    @Override
    protected boolean isSupportToolbar() {
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Called after super so the base toolbar setup has already run when the title is applied.
        getToolbar().setTitle("轻松一刻");


    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        //使用RelativeLayout充当Button
        RelativeLayout game1=rootView.findViewById(R.id.game1);
        game1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RouterUtils.openWebPage(getContext(), "file:///android_asset/HTML5weixinfeiji/index.html","玩转直升机");
            }
        });
        RelativeLayout game2=rootView.findViewById(R.id.game2);
        game2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openWebPage(getContext(), "file:///android_asset/grfhy/index.html","高尔夫花园");
            }
        });

    }

}
