/*
 * Validates a registration form. Once the phone, password and network checks pass, it shows a
 * progress dialog and posts a runnable on the phone field that, 3000 ms later, stores a new User
 * through UserCenterManager and finishes. The checks run in order, and the first failure shows its
 * own dialog and returns. Cancelling the progress dialog removes the runnable, so nothing is
 * stored unless the full delay elapses.
 */
package com.Welralia.framework.controllers.common.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Welralia.framework.R;
import com.Welralia.framework.manager.UserCenterManager;
import com.Welralia.framework.network.states.NetworkStateManager;
import com.Welralia.framework.pojo.User;
import com.Welralia.framework.support.BaseApplication;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.utils.PhoneUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class RegisterActivity extends ToolbarActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPassword;
    private EditText etVerifyCode;
    private EditText etPasswordConfirm;
    private Button tvSendSmsCode;
    private Button btnRegister;
    private MaterialDialog dialog;
    private Runnable runnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_again);
        etVerifyCode = findViewById(R.id.et_verify_code);

        tvSendSmsCode = findViewById(R.id.btn_captcha);
        btnRegister = findViewById(R.id.btn_register);

        tvSendSmsCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_register){
            // phone and password are final because the runnable captures them; it saves the values
            // typed at click time, even if the fields change during the delay.
            final String phone = etPhone.getText().toString();
            final String password = etPassword.getText().toString();
            String passwordAgain =  etPasswordConfirm.getText().toString();
            
            // Empty is checked before the format test, so a blank field gets its own message.
            if (TextUtils.isEmpty(phone)) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.app_name)
                        .content("手机号不能为空，请重输")
                        .positiveText("确定")
                        .show();
                return;
            }

            // The format rule is left to PhoneUtils.isCellphone; any value it rejects stops
            // registration.
            if (!PhoneUtils.isCellphone(phone)) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.app_name)
                        .content("请输入正确的手机号")
                        .positiveText("确定")
                        .show();
                return;
            }
            
            // An empty password is rejected here, so two empty fields never reach the equality
            // check.
            if (TextUtils.isEmpty(password)) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.app_name)
                        .content("密码不能为空，请重输")
                        .positiveText("确定")
                        .show();
                return;
            }

            // This is an exact match without trimming, so "abc" and "abc " count as different.
            if (!password.equals(passwordAgain)){
                new MaterialDialog.Builder(getContext())
                        .title(R.string.app_name)
                        .content("两次密码输入不一致，请重输")
                        .positiveText("确定")
                        .show();
                return;
            }
            
            // When offline, the positive button opens the system Wi-Fi picker; registration stops
            // in either case.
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
            dialog = new MaterialDialog.Builder(getContext()).title(R.string.app_name).content("注册中")
                    .progress(true, 0).cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            etPhone.removeCallbacks(runnable);
                        }
                    }).show();

            runnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RegisterActivity.this, "注册成功，欢迎您", Toast.LENGTH_LONG).show();
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    // The account is stored only here, after the delay, using the shell context
                    // rather than this activity.
                    User user = new User();
                    user.phone = phone;
                    user.password = password;
                    UserCenterManager.getInstance().register(BaseApplication.getShellContext(), user);
                    finishActivity(false);
                }
            };

            // Posted on the phone field's handler, so the cancel listener above must remove it
            // through the same view.
            etPhone.postDelayed(runnable, 3000);
        }
        else if (v.getId() == R.id.btn_captcha){

        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("注册");
    }
}
