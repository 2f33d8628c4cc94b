/*
 * Flags an input field whenever its text holds anything other than ASCII letters, digits,
 * underscore or dot, checking on every text change.
 */
package com.yy.yyplaysdk;

import android.support.annotation.NonNull;
import android.widget.EditText;

import java.util.regex.Pattern;

public class IllegalCharacterValidator extends TextValidator {
    public IllegalCharacterValidator(@NonNull EditText editText) {
        super(editText, editText.getContext().getString(ResourceUtil.getStringId("ypd_illegle_character")));
    }

    @Override
    public boolean validate() {
        showError(!hasLegalCharacters());
        return !hasError();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validate();
    }

    private boolean hasLegalCharacters() {
        // The whole text must match, so empty text passes; the pattern is compiled again on each
        // call.
        Pattern pattern = Pattern.compile("[A-Za-z0-9_.]*");
        return pattern.matcher(getText()).matches();
    }
}
