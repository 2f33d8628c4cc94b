/*
 * Shows a phone number in a non-editable field with a change button whose click is reported to a
 * ChangeNumberListener. The two-argument constructor inflates the inner layout. The child views
 * are found in onFinishInflate, which the framework calls after inflating this view from XML, and
 * getText and setText rely on that having run.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class PhoneChangeView extends RelativeLayout implements View.OnClickListener {
	public void setListener(ChangeNumberListener listener) {
		changeNumberListener = listener;
	}

	private ChangeNumberListener changeNumberListener;
	private Button changeButton;
	private EditText phoneEditText;

	/**
	 * This constructor inflates no layout, so the child fields are set only on the XML inflation
	 * path.
	 */
	public PhoneChangeView(Context context) {
		super(context);
	}

	public PhoneChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId("ypd_customview_phone_change_number"), this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		changeButton = (Button) findViewById(ResourceUtil.getId("ypd_btn_change_phone_number"));
		phoneEditText = (EditText) findViewById(ResourceUtil.getId("ypd_edittext_phonenumber"));
		bindEvents();

	}

	private void bindEvents() {
		changeButton.setOnClickListener(this);
		// With both focus modes off the field takes no typed input, so the number changes only
		// through setText.
		phoneEditText.setFocusable(false);
		phoneEditText.setFocusableInTouchMode(false);

	}

	public String getText() {
		return phoneEditText.getText().toString();

	}

	public void setText(String number) {
		phoneEditText.setText(number);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId("ypd_btn_change_phone_number") && changeNumberListener != null) {
			changeNumberListener.onChangeNumberButtonClicked();
		}

	}

	public interface ChangeNumberListener {
		void onChangeNumberButtonClicked();
	}
}
