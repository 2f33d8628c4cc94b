/*
 * Marks a field as required: empty text shows the error, and the error clears as soon as the text
 * is non-empty.
 */
package com.yy.yyplaysdk;

import android.support.annotation.NonNull;
import android.widget.EditText;

public class RequiredTextValidator extends TextValidator {

	public RequiredTextValidator(@NonNull EditText editText, @NonNull String errorMessage) {
		super(editText, errorMessage);
	}

	@Override
	public boolean validate() {
		showError(getText().length() <= 0);
		return !hasError();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (getText().length() > 0) {
			showError(false);
		} else {
			validate();
		}
	}

}
