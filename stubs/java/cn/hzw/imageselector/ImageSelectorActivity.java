/* Stand-in for the ImageSelectorActivity of the hzw image selector library (library not served by
 * any registry). This is a plain stand-in for the library's image picking screen: browsing and
 * picking images is not rebuilt. It shows whether multi-select was asked for and how many images
 * were already selected, and its "完成" button returns RESULT_OK with that selection (empty when
 * none was handed in) under KEY_SELECTED_IMAGES. */
package cn.hzw.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    public static final String KEY_SELECTED_IMAGES = "key_selected_images";
    public static final String KEY_IS_MULTI_SELECT = "key_is_multi_select";

    private ArrayList<String> mSelected;

    public static void startActivityForResult(int requestCode, Activity activity,
                                              ArrayList<String> selected, boolean isMultiSelect) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putStringArrayListExtra(KEY_SELECTED_IMAGES, selected);
        intent.putExtra(KEY_IS_MULTI_SELECT, isMultiSelect);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> selected = intent.getStringArrayListExtra(KEY_SELECTED_IMAGES);
        mSelected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        boolean multi = intent.getBooleanExtra(KEY_IS_MULTI_SELECT, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView info = new TextView(this);
        info.setText("选择图片（简化版）\n多选：" + (multi ? "是" : "否")
                + "\n已选：" + mSelected.size() + " 张");
        root.addView(info);

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The selection handed in comes back unchanged, because this stub offers no
                // picking. The library's screen returns the images the user picked.
                data.putStringArrayListExtra(KEY_SELECTED_IMAGES, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done);

        setContentView(root);
    }
}
