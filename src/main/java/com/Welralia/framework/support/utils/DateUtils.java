package com.Welralia.framework.support.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a time in milliseconds, e.g. with "yyyy-MM-dd" as "2024-03-02".
     */
    public static String getDateStr(long millis, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the default time
        // zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
