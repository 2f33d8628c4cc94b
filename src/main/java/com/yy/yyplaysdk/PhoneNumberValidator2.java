package com.yy.yyplaysdk;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PhoneNumberValidator2 {

    /**
     * True only for exactly 11 ASCII digits starting with 1, e.g. "13812345678". A "+86" prefix or
     * spaces fail, and a null argument throws.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) throws PatternSyntaxException {
        String regex = "^1\\d{10}$"; // 正则表达式

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);

        Log.e("jdoe","match:"+matcher.matches());
        return matcher.matches();
    }
}
