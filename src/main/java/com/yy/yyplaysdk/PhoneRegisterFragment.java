/*
 * Built by BaseAccountFragment's page setup: initContent wires inputs to validators and buttons to
 * onClick, and the navigator changes pages. Sending a code checks only the number. Going on checks
 * both fields, then asks the server to verify the code. On success the number and SMS token are
 * stored before navigating; every failure is a toast that leaves the user here.
 */
package com.yy.yyplaysdk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yy.yyplaysdk.model.SmsCodeModel;

import java.io.IOException;

import okhttp3.Request;

/**
 * First step of the phone register: the phone number and the SMS code sent to it. A code the
 * server accepts gives a token (kept as AccountManager.smsToken) and leads to ChangePhoneFragment,
 * which registers the phone with a password.
 */
public class PhoneRegisterFragment extends BaseAccountFragment implements View.OnClickListener {
    /** The phone number last verified (null before), shown by ChangePhoneFragment. */
    static String phone;

    private EditText phoneInput;
    private EditText codeInput;
    private Button sendCodeButton;
    private Button nextButton;
    private PhoneNumberValidator phoneValidator;
    private VerificationCodeValidator codeValidator;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId("ypd_activity_phone_register");
    }

    @Override
    protected boolean isBackVisible() {
        return true;
    }

    @Override
    protected void initContent() {
        phoneInput = (EditText) rootView.findViewById(ResourceUtil.getId("ypd_edittext_phonenumber"));
        codeInput = (EditText) rootView.findViewById(ResourceUtil.getId("ypd_editText_verifycode"));
        sendCodeButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_get_vericode"));
        nextButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_next"));
        phoneValidator = new PhoneNumberValidator(phoneInput);
        codeValidator = new VerificationCodeValidator(codeInput);
        // Back from ChangePhoneFragment ("change number") shows the number verified before.
        if (phone != null) {
            phoneInput.setText(phone);
        }
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Back always returns to LoginFragment, whatever page came before.
            navigator.navigateTo(LoginFragment.class);
        } else if (v == sendCodeButton) {
            if (phoneValidator.validate()) {
                sendSmsCode(phoneInput.getText().toString());
            }
        } else if (v == nextButton) {
            // The single & runs both validate() calls even when the first fails, unlike &&.
            if (phoneValidator.validate() & codeValidator.validate()) {
                verifySmsCode(phoneInput.getText().toString(), codeInput.getText().toString());
            }
        }
    }

    private void sendSmsCode(String number) {
        new SdkApiClient().sendSmsCodeType1(appId, number, null, new JsonApiCallback(String.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                MessageToast.show(SdkContext.context.getString(ResourceUtil.getStringId("ypd_net_timeout")));
            }

            @Override
            public void onResponse(Object response) {
                // Any non-error answer counts as sent; its content is not read.
                MessageToast.show(SdkContext.context.getString(ResourceUtil.getStringId("ypd_send_sms_success")));
            }

            @Override
            public void onReceivedError(int code, String msg, String body) {
                MessageToast.show(msg);
            }
        });
    }

    /**
     * number is final so the callback can store it once the server accepts the code; a refused
     * code leaves phone as it was.
     */
    private void verifySmsCode(final String number, String code) {
        new SdkApiClient().verifySmsCode(appId, number, code, new JsonApiCallback(SmsCodeModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                MessageToast.show(SdkContext.context.getString(ResourceUtil.getStringId("ypd_net_timeout")));
            }

            @Override
            public void onResponse(Object response) {
                phone = number;
                AccountManager.getInstance().smsToken = ((SmsCodeModel) response).getData().getSmsToken();
                // navigator can be null when the answer arrives; the number and token are still
                // stored, but the page does not change.
                if (navigator != null) {
                    navigator.navigateTo(ChangePhoneFragment.class);
                }
            }

            @Override
            public void onReceivedError(int code, String msg, String body) {
                MessageToast.show(msg);
            }
        });
    }
}
