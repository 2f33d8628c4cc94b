/*
 * Binds a phone number to the signed-in account in three server steps: send an SMS code, verify
 * the code to obtain an SMS token, then bind the mobile with that token. The text watcher enables
 * both buttons only while the number passes PhoneNumberValidator. If sending the code requires a
 * picture captcha, a PicCodeDialog is shown, and its answer is kept in captchaCode and sent with
 * the retry. After binding, the number is written to the stored owned item and login history item,
 * and the account tab's viewOrder is set to 0, the same value the back button sets.
 */
package com.yy.yyplaysdk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yy.yyplaysdk.model.BaseModel;
import com.yy.yyplaysdk.model.SmsCodeModel;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.serversdk.module.db.tables.JOwnedItem;
import com.yy.yyplaysdk.ui.CountdownButton;

import java.io.IOException;

import okhttp3.Request;

public class BindPhoneFragment extends BaseFragment implements PicCodeDialog.PicCodeListener {
    private EditText phoneInput;
    private EditText codeInput;
    private Button confirmButton;
    private CountdownButton getCodeButton;
    /**
     * Picture captcha answer from PicCodeDialog. It is null until one is entered and is then sent
     * with every later SMS request until the view is destroyed.
     */
    private String captchaCode;

    @Override
    protected String getTitle() {
        return getString(ResourceUtil.getStringId("ypd_account_info_bind_phone"));
    }

    @Override
    protected int getLayoutId() {
        return portrait ? ResourceUtil.getLayoutId("ypd_fragment_bind_mobile_portrait") : ResourceUtil.getLayoutId("ypd_fragment_bind_mobile");
    }

    @Override
    protected void onViewReady() {
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", 0);
            }
        });

        phoneInput = (EditText) rootView.findViewById(ResourceUtil.getId("ypd_edittext_bind_mobile_phone"));
        codeInput = (EditText) rootView.findViewById(ResourceUtil.getId("ypd_edittext_bind_mobile_vericode"));
        confirmButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_sure"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (validateInput()) {
                    verifySmsCode();
                }
            }
        });
        // The watcher uses getCodeButton, which is looked up further down, so this relies on no
        // text change firing before onViewReady finishes.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit calls setBeforeText on the countdown button, then gives both buttons
                // the same enabled state based on whether the number is valid.
                getCodeButton.setBeforeText();
                if (PhoneNumberValidator.isValidPhoneNumber(phoneInput.getText().toString())) {
                    getCodeButton.setEnabled(true);
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                    getCodeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getCodeButton = (CountdownButton) rootView.findViewById(ResourceUtil.getId("ypd_btn_bind_phone_get_code"));
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onSendCodeClick();
            }
        });
    }

    @Override
    public void onDestroyView() {
        captchaCode = null;
        super.onDestroyView();
    }

    private void onSendCodeClick() {
        if (!PhoneNumberValidator.isValidPhoneNumber(getPhoneText())) {
            MessageToast.show(getActivity().getString(ResourceUtil.getStringId("ypd_error_phone_number_is_illeagel")));
        } else {
            sendCaptchaSms();
        }
    }

    private void sendCaptchaSms() {
        // The countdown starts before the request is sent. A failure or any server error resets it
        // so the user can ask again; a successful send leaves it running.
        getCodeButton.startCountdown();
        final String phone = getPhoneText();
        new SdkApiClient().sendSmsCodeType2(userId, phone, captchaCode, new JsonApiCallback(String.class) {

            @Override
            public void onFailure(Request request, IOException e) {
                getCodeButton.resetCountdown();
            }

            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onReceivedError(int code, String msg, String tag) {
                getCodeButton.resetCountdown();
                // -600: a picture captcha has to be solved first
                if (code == -600) {
                    // The error's tag is used as the URL prefix for loading the captcha picture.
                    showCaptchaDialog(tag);
                } else {
                    MessageToast.show(msg);
                }
            }
        });
    }

    /**
     * The dialog's answer comes back in onConfirm, and requests for a new picture come through
     * onPicCodeClick.
     */
    private void showCaptchaDialog(final String urlPrefix) {
        ((PicCodeDialog) new PicCodeDialog(getActivity(), BindPhoneFragment.this).setCancelable(false)).loadPicCode(urlPrefix).show();
    }

    /**
     * Called only after validateInput passes; the returned smsToken is passed straight to
     * bindPhone.
     */
    private void verifySmsCode() {
        new SdkApiClient().verifySmsCode(userId, getPhoneText(), getCodeText(), new JsonApiCallback(SmsCodeModel.class) {

            @Override
            public void onFailure(Request request, IOException e) {
                MessageToast.show(SdkContext.context.getString(ResourceUtil.getStringId("ypd_net_timeout")));
            }

            @Override
            public void onResponse(Object response) {
                final String smsToken = ((SmsCodeModel) response).getData().getSmsToken();
                bindPhone(smsToken);
            }

            @Override
            public void onReceivedError(int code, String msg, String tag) {
                MessageToast.show(msg);
            }

        });
    }

    /**
     * Takes uid and cookie from the stored JOwnedItem for the login item's uid; bindMobile's fifth
     * argument is passed as null.
     */
    private void bindPhone(final String smsToken) {
        final JOwnedItem item = JOwnedItem.info(session.getLoginItem().uid);
        new SdkApiClient().bindMobile(userId, item.uid, item.cookie, smsToken, null,  new JsonApiCallback(BaseModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                MessageToast.show(SdkContext.context.getString(ResourceUtil.getStringId("ypd_net_timeout")));
            }

            @Override
            public void onResponse(Object response) {
                saveBoundPhone();
            }

            @Override
            public void onReceivedError(int code, String msg, String tag) {
                MessageToast.show(msg);
            }
        });
    }

    /**
     * The number saved here is read from the input again rather than carried through the
     * callbacks. It goes to the owned item's mobile and to the login item's mobile and loginName.
     * AccountInfoFragment reads that mobile field to choose between the bind and bound-phone
     * pages.
     */
    private void saveBoundPhone() {
        final String phone = getPhoneText();
        final JOwnedItem item = JOwnedItem.info(session.getLoginItem().uid);
        item.mobile = phone;
        JOwnedItem.save(item);
        session.getLoginItem().mobile = phone;
        session.getLoginItem().loginName = phone;
        JLoginHistoryItem.save(session.getLoginItem());

        MessageToast.show(getString(ResourceUtil.getStringId("ypd_bind_success")));

        // mobile was just set to the trimmed input, so this holds whenever that input is
        // non-empty.
        if (!TextUtils.isEmpty(session.getLoginItem().mobile)) {
            TabConfig.TABS_BY_TAG.get(TabConfig.ACCOUNT_TAG).setValue("viewOrder", 0);
        }
    }

    /**
     * Requires a valid number and a code of exactly 6 characters after trimming; for example,
     * "12345" fails with the verification-code toast. Only the first failing check is reported.
     */
    private boolean validateInput() {
        boolean ret = false;
        if (!PhoneNumberValidator.isValidPhoneNumber(getPhoneText())) {
            MessageToast.show(getActivity().getString(ResourceUtil.getStringId("ypd_error_phone_number_is_illeagel")));
        } else if (getCodeText().length() != 6) {
            MessageToast.show(getString(ResourceUtil.getStringId("ypd_error_vericode")));
        } else {
            ret = true;
        }

        return ret;
    }

    @Override
    public void onPicCodeClick(final ImageView codeView) {
        // Loads a captcha picture built for the current phone text into the dialog's image view.
        Picasso.with(codeView.getContext()).load(new SdkApiClient().buildCaptchaUrl(getPhoneText())).into(codeView);
    }

    @Override
    public void onConfirm(final String code) {
        // The answer is stored before resending so that sendCaptchaSms includes it.
        captchaCode = code;
        sendCaptchaSms();
    }

    /**
     * Validation and all requests use the trimmed text.
     */
    private String getPhoneText() {
        return phoneInput.getText().toString().trim();
    }

    private String getCodeText() {
        return codeInput.getText().toString().trim();
    }
}
