/*
 * Validates an ID-card number field against a fixed pattern and shows the field's error message
 * while the text fails it.
 */
package com.yy.yyplaysdk;

import android.support.annotation.NonNull;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 身份证验证器
 */
public class IdCardValidator extends TextValidator {

    /**
     * Accepts 15 digits, or 17 digits followed by one more digit or an uppercase X; a lowercase x
     * fails.
     */
    static Pattern idCardPattern = Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");

    public static boolean isValidIdCard(String text) {
        return idCardPattern.matcher(text).matches();
    }

    public IdCardValidator(@NonNull EditText editText) {
        super(editText, editText.getContext().getString(ResourceUtil.getStringId("ypd_error_id_card")));
    }

    @Override
    public boolean validate() {
        boolean error = !isValidIdCard(getText());
        showError(error);
        return !hasError();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks only at lengths 15 and 18, so at 16 or 17 characters the previous error state is
        // left as it was.
        if (getText().length() == 15 || getText().length() == 18) {
            validate();
        }
    }
}
