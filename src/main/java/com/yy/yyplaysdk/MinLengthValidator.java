/*
 * Shows a too-few-characters error on a field, with the minimum length formatted into the message,
 * but only once the text has reached that length at least once.
 */
package com.yy.yyplaysdk;

import android.widget.EditText;

public class MinLengthValidator extends TextValidator {

    private boolean touchedLimit = false;

    private final int minLength;

    public MinLengthValidator(EditText editText, int minLength, int resId) {
        super(editText, String.format(editText.getContext().getString(resId), minLength));

        this.minLength = minLength;
    }

    public MinLengthValidator(EditText editText, int minLength) {
        this(editText, minLength, ResourceUtil.getStringId("ypd_error_too_few_characters"));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The flag is read before it is set, so with minLength 6 the change that first reaches 6
        // characters does not validate; deleting back to 5 afterwards shows the error.
        if (touchedLimit) {
            validate();
        }

        if (s.length() >= minLength) {
            touchedLimit = true;
        }
    }

    @Override
    public boolean validate() {
        showError(getText().length() < minLength);
        return !hasError();
    }
}
