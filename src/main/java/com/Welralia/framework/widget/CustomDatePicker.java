/*
 * Builds a plain Dialog of NumberPicker wheels on each call to show, starting from a time clamped
 * into the start to end range given to the constructor. Year and month changes reset the day
 * wheel's maximum to that month's length. The confirm button reads the wheels, clamps the result
 * again, and passes the handler both milliseconds and a formatted string. showSpecificTime and
 * setIsLoop only take effect for wheels built by a later show.
 */
package com.Welralia.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog of year, month and day wheels (and hour and minute with showSpecificTime) limited to
 * the range from start to end; "确定" hands the picked time to the handler.
 */
public class CustomDatePicker {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private Context mContext;
    private ResultHandler mHandler;
    private Calendar mStart;
    private Calendar mEnd;
    private boolean mShowTime;
    private boolean mLoop;

    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

    public interface ResultHandler {
        void handle(long timestamp, String time);
    }

    /**
     * start and end are "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
     */
    public CustomDatePicker(Context context, ResultHandler handler, String start, String end) {
        mContext = context;
        mHandler = handler;
        // Unparseable bounds fall back to the current time, as parse does for any input matching
        // neither pattern.
        mStart = parse(start);
        mEnd = parse(end);
    }

    public void showSpecificTime(boolean show) {
        mShowTime = show;
    }

    public void setIsLoop(boolean loop) {
        mLoop = loop;
    }

    public void show(String time) {
        // A time before the range opens the wheels on the start bound; one after it opens them on
        // the end bound.
        Calendar selected = clamp(parse(time));
        final Dialog dialog = new Dialog(mContext);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(mContext);
        mYear = wheel(wheels, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        // Calendar months count from 0, so the wheel shows month + 1 and the confirm button
        // subtracts 1 again.
        mMonth = wheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1);
        mDay = wheel(wheels, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (mShowTime) {
            mHour = wheel(wheels, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
            mMinute = wheel(wheels, 0, 59, selected.get(Calendar.MINUTE));
        }
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                // Day 1 is used so the set never rolls into the next month; year 2024 with month 2
                // gives a maximum of 29, and year 2023 gives 28.
                month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
                mDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        mYear.setOnValueChangedListener(monthLength);
        mMonth.setOnValueChangedListener(monthLength);
        content.addView(wheels);
        Button ok = new Button(mContext);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // clear zeroes the seconds and milliseconds that set below leaves untouched; the
                // hour and minute wheels exist only with showSpecificTime, so without it the time
                // is midnight.
                picked.clear();
                picked.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(),
                        mShowTime ? mHour.getValue() : 0, mShowTime ? mMinute.getValue() : 0);
                // The wheels can form a time outside the range, such as a later month in the end
                // year; clamping replaces it with the bound.
                picked = clamp(picked);
                String pattern = mShowTime ? DATE_TIME : DATE;
                mHandler.handle(picked.getTimeInMillis(),
                        new SimpleDateFormat(pattern, Locale.CHINA).format(picked.getTime()));
                dialog.dismiss();
            }
        });
        content.addView(ok);
        dialog.setContentView(content);
        dialog.show();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mLoop);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private Calendar clamp(Calendar time) {
        if (time.before(mStart)) {
            // Returns a clone so callers that change the returned Calendar never change the
            // bounds.
            return (Calendar) mStart.clone();
        }
        return time.after(mEnd) ? (Calendar) mEnd.clone() : time;
    }

    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        // The longer pattern is tried first so a date with a time keeps its hour and minute; a
        // date without a time fails it and matches the shorter one.
        for (String pattern : new String[]{DATE_TIME, DATE}) {
            try {
                calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
                return calendar;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return calendar;
    }
}
