/*
 * Account registration screen. initContent binds the account, password and register views, points
 * the back button at the login screen and registers this fragment with AccountManager as the
 * register picture-code listener. The register button is debounced like the login button. It
 * validates both fields and calls AccountManager.registerAccount with the current captcha code,
 * which stays null until a PicCodeDialog has been confirmed. resetPasswordField clears the
 * password and opens that dialog with a type-2 code image, and a GuestRegisterTask observes the
 * session's registerState from onStart to onStop.
 */
package com.yy.yyplaysdk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yy.yyplaysdk.serversdk.module.account.LoginType;
import com.yy.yyplaysdk.serversdk.module.account.SourceState;
import com.yy.yyplaysdk.ui.AccountView;
import com.yy.yyplaysdk.ui.PasswordView;

public class RegisterFragment extends BaseAccountFragment implements View.OnClickListener,
        PicCodeDialog.PicCodeListener, AccountPopListener {
    private AccountView accountInput;
    private PasswordView passwordView;
    private Button registerButton;
    /**
     * Exists only between onStart and onStop; unlike the login screen, it is released in onStop.
     */
    private GuestRegisterTask stateObserver;
    /**
     * Null until onConfirm stores a code. It is sent unchanged, with no length check, on each
     * registration, and onDestroyView clears it.
     */
    private String verifyCode;

    /**
     * 快速点击屏蔽
     */
    private long lastClickTime = 0L;


    @Override
    protected int getLayoutId() {
        return isPortrait ? ResourceUtil.getLayoutId("ypd_activity_account_register_vertical")
                : ResourceUtil.getLayoutId("ypd_activity_account_register_horizon");
    }

    @Override
    protected void initContent() {
        super.initContent();
        bindCommonViews();
        bindListeners();
    }

    @Override
    protected boolean isBackVisible() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a session (see BaseAccountFragment.onCreate) there is no state to observe.
        if (session == null) {
            return;
        }
        stateObserver = new GuestRegisterTask(this);
        stateObserver.observe("RegisterState", session.getViewStates().registerState);
    }

    @Override
    public void onResume() {
        super.onResume();
        SdkStatistics.reportAccountRegister();
    }

    @Override
    public void onStop() {
        if (stateObserver != null) {
            stateObserver.release();
            stateObserver = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        verifyCode = null;
        super.onDestroyView();
    }


    protected void bindCommonViews() {
        accountInput = (AccountView) rootView.findViewById(ResourceUtil.getId("ypd_accountview"));
        passwordView = (PasswordView) rootView.findViewById(ResourceUtil.getId("ypd_passwordview"));
        registerButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_account_register"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.navigateTo(LoginFragment.class);
            }
        });
    }

    protected void bindListeners() {
        registerButton.setOnClickListener(this);
        // Registration happens here, so it happens only when a session exists and initContent has
        // run.
        AccountManager.getInstance().setAccountRegisterPopPicListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId("ypd_btn_account_register")) {
            long curTime = System.currentTimeMillis();
            // Same rule as the login button: a click within 1000 ms of the previous one is dropped
            // and still moves lastClickTime.
            if (curTime - lastClickTime < 1000) { // 连续点击入游戏按钮，禁止1s。去掉狗日的连击
                lastClickTime = curTime;
                return;
            }
            lastClickTime = curTime;
            if (isRegisterInputValid()) {
                doRegister();
                SdkStatistics.clickRegisterEnterGame();
            }
        }
    }

    private boolean isRegisterInputValid() {
        // The non-short-circuit & evaluates both checks even when the account check fails.
        return accountInput.isValid() & passwordView.isValid();
    }

    private void doRegister() {
        // verifyCode is passed as it stands, so it is null on an attempt made before any captcha
        // has been confirmed.
        AccountManager.getInstance().registerAccount(false, appId,
                accountInput.getText(), passwordView.getText(), verifyCode, LoginType.LoginType_Phone, SourceState.AccountRegisterPage);
    }

    private void requestCaptcha() {
        ((PicCodeDialog) new PicCodeDialog(getActivity(), this)
                .setCancelable(false))
                .loadPicCode(new SdkApiClient().fetchPicCodeType2(appId, accountInput.getText()))
                .show();
    }

    @Override
    public void onPicCodeClick(ImageView codeView) {
        Picasso.with(codeView.getContext())
                .load(new SdkApiClient().fetchPicCodeType2(appId, accountInput.getText()))
                .into(codeView);
    }

    @Override
    public void onConfirm(String verifyCode) {
        // The stored code is used by the next doRegister.
        this.verifyCode = verifyCode;
    }

    @Override
    public void resetPasswordField() {
        // Clears the password, then shows a captcha dialog that cannot be cancelled, built from
        // the current account text.
        passwordView.getEditText().setText("");
        requestCaptcha();
    }
}
