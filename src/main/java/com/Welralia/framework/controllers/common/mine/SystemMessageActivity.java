/*
 * Toolbar screen for system messages whose content comes entirely from its layout, since initView
 * does nothing.
 */
package com.Welralia.framework.controllers.common.mine;

import android.os.Bundle;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;

/**
 * 系统消息
 */
public class SystemMessageActivity extends ToolbarActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_system_message;
  }

  @Override protected void initToolbar() {
    super.initToolbar();
    setNavigationToolbar();
    // The optional found extra, which is false when absent, picks one of the two toolbar titles.
    boolean found = getIntent().getBooleanExtra("found", false);
    if (found) {
      getToolbar().setTitle("消息公告");
    } else {
      getToolbar().setTitle("系统消息");
    }
  }

  @Override protected void initView(Bundle savedInstanceState) {

  }
}
