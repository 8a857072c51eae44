/*
 * Checks typed login details against the phone and password kept by UserCenterManager. If they
 * match and the network is up, it shows a progress dialog, then after 3000 ms a welcome toast, and
 * finishes. Each failed check shows its own dialog and returns, so only the first failure is
 * reported. The toolbar menu leads to registration, and the pending runnable and dialog are held
 * in fields so onDestroy can cancel them.
 */
package com.Welralia.framework.controllers.common.mine;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Welralia.framework.R;
import com.Welralia.framework.manager.UserCenterManager;
import com.Welralia.framework.network.states.NetworkStateManager;
import com.Welralia.framework.support.BaseApplication;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.utils.RouterUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class LoginActivity extends ToolbarActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private EditText etPhone;
    private EditText etCaptcha;
    private EditText etPassword;
    private Button mCatchaBtn;
    private Button mLoginBtn;
    private MaterialDialog dialog;
    private Runnable runnable;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("登录");
        // Menu clicks on the toolbar are handled by onMenuItemClick below.
        getToolbar().setOnMenuItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        etCaptcha = findViewById(R.id.et_captcha);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_captcha).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The runnable is cancelled first, so finishActivity and the toast cannot run after
        // destroy; the dialog is then dismissed.
        etPhone.removeCallbacks(runnable);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_login;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any menu item opens registration; returning false reports the click as not consumed.
        RouterUtils.openRegister(this);
        return false;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_login){
            // Neither value is trimmed, so a trailing space makes the comparisons below fail.
            String phone = etPhone.getText().toString();
            final String password = etPassword.getText().toString();

            // The stored phone and password are the only reference for login; this method queries
            // no server.
            String hisPhone = UserCenterManager.getInstance().getUserPhone(BaseApplication.getShellContext());
            String hisPasswd = UserCenterManager.getInstance().getUserPassword(BaseApplication.getShellContext());
            if (TextUtils.isEmpty(phone)) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.app_name)
                        .content("手机号不能为空，请重输")
                        .positiveText("确定")
                        .show();
                return;
            }
            // If the stored phone is null, equals returns false and the user sees the wrong-phone
            // message.
            if (!phone.equals(hisPhone)) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.app_name)
                        .content("手机号输入错误，请重输")
                        .positiveText("确定")
                        .show();
                return;
            }
            // The comparison is left to UserCenterManager.matches, with the typed password first
            // and the stored one second.
            if (!UserCenterManager.matches(password, hisPasswd)) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.app_name)
                        .content("密码输入错误，请重输")
                        .positiveText("确定")
                        .show();
                return;
            }
            // When offline, the positive button opens the system Wi-Fi picker; login stops in
            // either case.
            if (!NetworkStateManager.checkIsAvailable(this)) {
                new MaterialDialog.Builder(getContext()).title(R.string.app_name)
                        .content("网络不可用，请检查你的网络").negativeText("取消").positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                                startActivity(intent);
                            }
                        }).show();
                return;
            }
            dialog = new MaterialDialog.Builder(getContext()).title(R.string.app_name).content("登录中")
                    .progress(true, 0).show();

            runnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LoginActivity.this, "欢迎回来", Toast.LENGTH_LONG).show();
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    finishActivity(false);
                }
            };

            // After 3000 ms the runnable shows the toast, dismisses the dialog and closes the
            // activity.
            etPhone.postDelayed(runnable, 3000);

        }

        else if (v.getId() == R.id.btn_captcha){
        }
    }
}
