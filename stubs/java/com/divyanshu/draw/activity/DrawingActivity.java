/* Stand-in for the DrawingActivity of the divyanshu "draw" library (library not served by any
 * registry). This is a plain stand-in for the library's drawing screen: drawing itself is not
 * rebuilt. It says what it is, and its "完成" button returns RESULT_OK with a blank white canvas,
 * compressed to PNG, as a byte[] extra under "bitmap". */
package com.divyanshu.draw.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class DrawingActivity extends Activity {

    private static final String EXTRA_BITMAP = "bitmap";
    private static final int CANVAS_SIZE = 64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView info = new TextView(this);
        info.setText("画板（简化版）：点击“完成”返回一张空白画布");
        root.addView(info);

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithDrawing();
            }
        });
        root.addView(done);

        setContentView(root);
    }

    private void finishWithDrawing() {
        // This always returns a blank 64x64 white canvas. The library returns the user's drawing
        // under the same "bitmap" extra.
        Bitmap bitmap = Bitmap.createBitmap(CANVAS_SIZE, CANVAS_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        Intent data = new Intent();
        data.putExtra(EXTRA_BITMAP, out.toByteArray());
        setResult(RESULT_OK, data);
        finish();
    }
}
