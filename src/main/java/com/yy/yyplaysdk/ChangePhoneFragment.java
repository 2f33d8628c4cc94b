/*
 * Account screen for changing the bound phone number. It shows the number held in
 * PhoneRegisterFragment.phone and lets the user go back to that screen to change it. On confirm it
 * sends the shown number and the entered password to AccountManager.changePhoneNumber. Views are
 * bound in initContent, which the base class calls only when a session exists; only the password
 * is validated before the change is submitted, and the back button returns to the login screen.
 */
package com.yy.yyplaysdk;

import android.view.View;
import android.widget.Button;

import com.yy.yyplaysdk.ui.PasswordView;

public class ChangePhoneFragment extends BaseAccountFragment implements View.OnClickListener {

    private Button confirmButton;
    private PhoneChangeView phoneChangeView;
    private PasswordView passwordView;

    @Override
    protected int getLayoutId() {
        return isPortrait ? ResourceUtil.getLayoutId("ypd_activity_change_phone_register_vertical")
                : ResourceUtil.getLayoutId("ypd_activity_change_phone_register_horizon");
    }

    @Override
    protected boolean isBackVisible() {
        return true;
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Views must be bound first, because bindListeners dereferences confirmButton.
        bindCommonViews();
        bindListeners();
    }

    protected void bindCommonViews() {
        phoneChangeView = (PhoneChangeView) rootView.findViewById(ResourceUtil.getId("ypd_phone_change_number_view"));
        confirmButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_phone_register"));
        passwordView = (PasswordView) rootView.findViewById(ResourceUtil.getId("ypd_passwordview"));
        // The number verified on PhoneRegisterFragment; changing it goes back there.
        phoneChangeView.setText(PhoneRegisterFragment.phone);
        phoneChangeView.setListener(new PhoneChangeView.ChangeNumberListener() {
            @Override
            public void onChangeNumberButtonClicked() {
                navigator.navigateTo(PhoneRegisterFragment.class);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.navigateTo(LoginFragment.class);
            }
        });
    }


    private void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fragment itself is the click listener, so the view id is what selects the confirm
        // button.
        if (v.getId() == ResourceUtil.getId("ypd_btn_phone_register")) {
            if (isChangeInputValid()) {
                submitPhoneChange();

            }
        }
    }

    private boolean isChangeInputValid() {
        return passwordView.isValid();
    }

    /**
     * Sends the number as it is displayed in phoneChangeView, together with the typed password.
     */
    private void submitPhoneChange() {
        AccountManager.getInstance().changePhoneNumber(appId, phoneChangeView.getText(),
                passwordView.getText());
    }
}
