/*
 * Settings screen with a clear-cache row, a logout button and a version label, all wired up in
 * initView. Tapping clear cache shows a spinner dialog, and a Runnable posted for three seconds
 * later swaps it for a message. The dialog and Runnable are kept in fields so the Runnable can
 * reach the dialog and onDestroy can cancel the Runnable. Logout asks for confirmation first, and
 * the button is shown only to logged-in users.
 */
package com.Welralia.framework.controllers.common.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.manager.UserCenterManager;
import com.Welralia.framework.support.BaseApplication;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.utils.AppUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class SettingsActivity extends ToolbarActivity {

  private TextView mClearCacheBtn;
  private TextView mVersionNameTv;
  private Button mLogoutButton;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mClearCacheBtn = findViewById(R.id.clearCacheBtn);
    mClearCacheBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // progress(true, 0) makes the dialog indeterminate: a spinner with no maximum value.
        dialog = new MaterialDialog.Builder(getContext()).title(R.string.app_name)
            .content("清除缓存中")
            .progress(true, 0)
            .show();

        runnable = new Runnable() {

          @Override
          public void run() {
            // The check covers a progress dialog that was already closed before the three seconds
            // ran out.
            if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
            }
            new MaterialDialog.Builder(getContext()).title(R.string.app_name)
                .content("成功清除应用垃圾，欢迎继续使用")
                .positiveText("确定")
                .show();
          }
        };
        // Posting through the button ties the delay to that view, and onDestroy removes the
        // callback from the same view.
        mClearCacheBtn.postDelayed(runnable, 3000);
      }
    });
    mLogoutButton = findViewById(R.id.logoutBtn);
    mLogoutButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new MaterialDialog.Builder(getContext()).title(R.string.app_name)
            .content("你确定要退出登录吗")
            .positiveText("确定")
            .negativeText("取消")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(
                  @NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Clears the login through UserCenterManager with the shell context, then closes
                // this screen.
                UserCenterManager.getInstance().logout(BaseApplication.getShellContext());
                finishActivity(false);
              }
            })
            .show();
      }
    });
    // Visibility is decided from the login state at the time initView runs.
    if (UserCenterManager.getInstance().isLogin(BaseApplication.getShellContext())) {
      mLogoutButton.setVisibility(View.VISIBLE);
    } else {
      mLogoutButton.setVisibility(View.GONE);
    }
    mVersionNameTv = findViewById(R.id.versionNameTv);
    mVersionNameTv.setText("当前版本（v" + AppUtils.getVersionName() + "）");
  }

  private MaterialDialog dialog;
  private Runnable runnable;

  @Override protected void onDestroy() {
    // Cancels the pending Runnable so it does not build a dialog after the activity is gone.
    mClearCacheBtn.removeCallbacks(runnable);
    super.onDestroy();
  }

  @Override protected void initToolbar() {
    super.initToolbar();
    setNavigationToolbar();
    getToolbar().setTitle("设置");
  }
}
