package com.Welralia.framework.utils;

import android.text.TextUtils;

public class PhoneUtils {

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isCellphone(String phone) {
        // matches must cover the whole string, so spaces, a +86 prefix or a 12th digit fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
