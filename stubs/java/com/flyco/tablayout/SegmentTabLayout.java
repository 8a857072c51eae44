/* Stand-in for FlycoTabLayout's SegmentTabLayout (library not served by any registry):
 * a segmented control of equal-width title segments inside a red rounded border. The selected
 * segment is filled red with white text, the others are clear with red text. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public class SegmentTabLayout extends TabRow {

    private static final int COLOR_ACCENT = Color.parseColor("#d32f2f");

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(dp(1), COLOR_ACCENT);
        border.setCornerRadius(dp(4));
        setBackground(border);
        int pad = dp(1);
        setPadding(pad, pad, pad, pad);
    }

    /**
     * Null or an empty array gives an empty control here, while the library's setTabData throws
     * IllegalStateException for either.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        if (titles != null) {
            int padV = dp(4);
            for (int i = 0; i < titles.length; i++) {
                TextView tab = new TextView(getContext());
                tab.setText(titles[i]);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine(true);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tab.setPadding(0, padV, 0, padV);
                final int position = i;
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClicked(position);
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        if (mCurrentTab >= getChildCount()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    @Override
    void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? Color.WHITE : COLOR_ACCENT);
            tab.setBackgroundColor(selected ? COLOR_ACCENT : Color.TRANSPARENT);
            tab.setSelected(selected);
        }
    }
}
