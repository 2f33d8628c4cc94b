/*
 * Requires exactly six digits. Checks start once the text reaches six characters, so a seventh
 * character shows the error, while shorter text keeps its previous state.
 */
package com.yy.yyplaysdk;

import android.support.annotation.NonNull;
import android.widget.EditText;

import java.util.regex.Pattern;

public class VerificationCodeValidator extends TextValidator {

	Pattern codePattern = Pattern.compile("[0-9]{6}");

	public VerificationCodeValidator(@NonNull EditText editText) {
		super(editText, editText.getContext().getString(ResourceUtil.getStringId("ypd_error_vericode")));
	}

	@Override
	public boolean validate() {
		showError(!codePattern.matcher(getText()).matches());
		return !hasError();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() >= 6) {
			validate();
		}
	}
}
