/*
 * Shows the notifications screen: it inflates activity_my_notifications, adds a navigation toolbar
 * with its Chinese title, and sets up no views of its own in initView.
 */
package com.Welralia.framework.controllers.common.mine;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

public class MyNotificationsActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_notifications;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("我的通知");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        
    }
}
