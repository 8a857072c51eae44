/* Stand-in for the GraffitiActivity of the hzw graffiti library (library not served by any
 * registry). This is a plain stand-in for the library's graffiti screen: the graffiti editor itself
 * is not rebuilt. It shows the image path, save path and paint size it was handed, and its "完成"
 * button returns RESULT_OK with the save path under KEY_IMAGE_PATH (RESULT_CANCELED if it was
 * started without params). */
package cn.hzw.graffiti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GraffitiActivity extends Activity {

    public static final String KEY_PARAMS = "key_graffiti_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    private GraffitiParams mParams;

    public static void startActivityForResult(Activity activity, GraffitiParams params, int requestCode) {
        Intent intent = new Intent(activity, GraffitiActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = (GraffitiParams) getIntent().getSerializableExtra(KEY_PARAMS);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView info = new TextView(this);
        if (mParams == null) {
            info.setText("涂鸦（简化版）：未收到参数");
        } else {
            info.setText("涂鸦（简化版）\n图片：" + mParams.mImagePath
                    + "\n保存到：" + mParams.mSavePath
                    + "\n画笔大小：" + mParams.mPaintSize);
        }
        root.addView(info);

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(done);

        setContentView(root);
    }

    private void finishWithResult() {
        if (mParams == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            // No image is drawn or written to mSavePath here, unlike the library's editor, which
            // saves the edited image there before returning that path.
            data.putExtra(KEY_IMAGE_PATH, mParams.mSavePath);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
