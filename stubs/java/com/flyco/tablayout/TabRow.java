/* Part of the stand-in for FlycoTabLayout (library not served by any registry): what
 * CommonTabLayout and SegmentTabLayout share, a horizontal row of tabs with a current one. A tap
 * on another tab selects it and reports onTabSelect; a tap on the current tab reports
 * onTabReselect. Subclasses build the tabs and show which one is current in updateTabs. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabRow extends LinearLayout {

    private OnTabSelectListener mListener;
    int mCurrentTab;

    /**
     * Unlike the library's tab layouts, styling attributes are ignored here, and colours and sizes
     * are fixed.
     */
    TabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    abstract void updateTabs();

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    void onTabClicked(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        }
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
