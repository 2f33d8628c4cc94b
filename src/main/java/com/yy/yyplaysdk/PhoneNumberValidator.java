/*
 * Checks that a field holds an 11-digit number starting with 1 and shows the field's error when it
 * does not. Checks run only when validate is called, because text changes are ignored.
 */
package com.yy.yyplaysdk;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 手机号码验证器
 */
public class PhoneNumberValidator extends TextValidator {

	public PhoneNumberValidator(@NonNull EditText editText) {
		super(editText, editText.getContext().getString(
				ResourceUtil.getStringId("ypd_error_phone_number_is_illeagel")));
	}

	@Override
	public boolean validate() {
		showError(!isValidPhoneNumber());
		return !hasError();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private boolean isValidPhoneNumber() {
		return isValidPhoneNumber(getText());
	}

	public static boolean isValidPhoneNumber(String phoneNumber) throws PatternSyntaxException {
		// For example, "12345678901" passes, while ten digits or a leading 2 fails; the pattern is
		// compiled on each call.
		String regex = "^1\\d{10}$"; // 正则表达式

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phoneNumber);

		Log.e("jdoe","match:"+matcher.matches());
		return matcher.matches();
	}
}
