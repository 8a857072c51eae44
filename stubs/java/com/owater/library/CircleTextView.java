/* Stand-in for the owater CircleTextView (library not served by any registry):
 * a TextView that draws a filled circle behind its centred text. The circle takes the colour of a
 * plain colour background given to the view (that square background is then not drawn), and is
 * red (#e53935) otherwise. */
package com.owater.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CircleTextView extends TextView {

    private static final int DEFAULT_CIRCLE_COLOR = Color.parseColor("#e53935");

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mCirclePaint.setStyle(Paint.Style.FILL);
        int color = DEFAULT_CIRCLE_COLOR;
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
            setBackground(null);
        }
        mCirclePaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = Math.min(width, height) / 2f;
        if (radius > 0) {
            canvas.drawCircle(width / 2f, height / 2f, radius, mCirclePaint);
        }
        super.onDraw(canvas);
    }
}
