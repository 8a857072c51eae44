/*
 * Collects feedback text and first checks that it is non-empty and that the network is up. It then
 * shows a progress dialog and posts a runnable on the text field that, 3000 ms later, shows a
 * thank-you toast and closes the dialog. The dialog and the runnable are kept in fields so
 * onDestroy can dismiss and cancel them.
 */
package com.Welralia.framework.controllers.common.mine;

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
import com.Welralia.framework.network.states.NetworkStateManager;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class FeedbackActivity extends ToolbarActivity {

    private EditText et;
    private Button button;
    private MaterialDialog dialog;
    private Runnable runnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationToolbar();
        getToolbar().setTitle("意见反馈");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et = findViewById(R.id.et_feedback);
        button = findViewById(R.id.btn_feedback);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }
        });
    }

    /**
     * Handles only the feedback button id; clicks from other views fall through the switch and do
     * nothing.
     */
    public void submit(View v){
        switch (v.getId()){
            case R.id.btn_feedback:
                // The text is trimmed, so input made only of spaces counts as empty and stops
                // here.
                if(TextUtils.isEmpty(et.getText().toString().trim())){
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.app_name)
                            .content("请输入反馈内容")
                            .positiveText("确定")
                            .show();
                    return;
                }
                // When offline, the positive button opens the system Wi-Fi picker; submission
                // stops in either case.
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
                // Indeterminate progress dialog, kept in a field so the runnable and onDestroy can
                // dismiss it.
                dialog = new MaterialDialog.Builder(getContext()).title(R.string.app_name).content("提交反馈中")
                        .progress(true, 0).show();

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedbackActivity.this, "谢谢，已经收到反馈，我们会尽快处理", Toast.LENGTH_LONG).show();
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    }
                };
                // No request is sent here: the runnable runs on the UI thread after 3000 ms
                // through the text field's handler.
                et.postDelayed(runnable, 3000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (dialog!=null && dialog.isShowing()) dialog.dismiss();
        // Removing the pending runnable keeps the toast from showing after the activity is gone.
        et.removeCallbacks(runnable);
    }
}
