package com.yy.yyplaysdk;

import android.support.annotation.NonNull;
import android.widget.EditText;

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

	/**
	 * No live check. The error changes only when validate is called.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private boolean isValidPhoneNumber() {
		return PhoneNumberValidator2.isValidPhoneNumber(getText());
	}
}
