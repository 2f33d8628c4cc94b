/*
 * Login screen for account and password. initContent binds the views, builds the history adapter
 * over the session's login accounts, prefills the first history entry and builds the account
 * popup. The enter button then logs in through AccountManager, either with a stored cookie or with
 * account, password and an optional captcha. The annotated KVO methods react to the session's
 * LoginViewState, observed through a GuestRegisterTask that is created in onStart and released in
 * onDestroyView; they drive the wait dialog, field autofill, list refresh and finishing of the
 * activity. resetPasswordField clears the password and opens a PicCodeDialog, and the confirmed
 * code is kept in verifyCode for the next attempt.
 */
package com.yy.yyplaysdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.squareup.picasso.Picasso;
import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;
import com.yy.yyplaysdk.serversdk.module.account.LoginType;
import com.yy.yyplaysdk.serversdk.module.account.SourceState;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.ui.DropdownAccountView;
import com.yy.yyplaysdk.ui.PasswordView;

public class LoginFragment extends BaseAccountFragment implements AccountHistoryAdapter.OnAccountDeleteListener,
        PicCodeDialog.PicCodeListener, DropdownAccountView.RightClickListener, PasswordView.ForgetButtonListener,
        AccountPopListener {
    private Button enterGameButton;
    private DropdownAccountView accountView;
    private PasswordView passwordView;
    private ListPopupWindow accountPopup;
    private AccountHistoryAdapter accountAdapter;
    /**
     * Holds the observer created in onStart; onDestroyView releases it and sets it back to null.
     */
    private GuestRegisterTask stateObserver;
    /**
     * Captcha text confirmed in the PicCodeDialog. doLogin sends it only when it is exactly six
     * characters long, and onDestroyView clears it.
     */
    private String verifyCode;
    private ImageView wechatLoginView;
    private ImageView qqLoginView;

    /**
     * 快速点击屏蔽
     */
    private long lastClickTime = 0L;

    @Override
    public void onDestroyView() {
        if (stateObserver != null) {
            stateObserver.release();
            stateObserver = null;
        }
        verifyCode = null;
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with AccountManager as the login picture-code listener before
        // any view exists.
        AccountManager.getInstance().setAccountLoginPopPicListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a session (see BaseAccountFragment.onCreate) there is no state to observe.
        if (session == null) {
            return;
        }
        stateObserver = new GuestRegisterTask(this);
        stateObserver.observe("LoginState", session.getViewStates().login);
    }

    @Override
    public void onResume() {
        super.onResume();
        SdkStatistics.reportAccountLogin();
    }

    @Override
    protected boolean isBackVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return isPortrait ? ResourceUtil.getLayoutId("ypd_activity_account_login_vertical")
                : ResourceUtil.getLayoutId("ypd_activity_account_login_horizon");
    }

    @Override
    protected void initContent() {
        // bindListeners needs the views from bindCommonViews, and setupBackButton builds the popup
        // over the adapter that bindListeners creates, so these calls must stay in this order.
        bindCommonViews();
        bindListeners();
        setupBackButton();
    }

    protected void bindCommonViews() {
        enterGameButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_enter_game"));
        accountView = (DropdownAccountView) rootView.findViewById(ResourceUtil.getId("ypd_dropdownaccountview"));
        passwordView = (PasswordView) rootView.findViewById(ResourceUtil.getId("ypd_passwordview"));
        wechatLoginView = (ImageView) rootView.findViewById(ResourceUtil.getId("ypd_wechat_login"));
        qqLoginView = (ImageView) rootView.findViewById(ResourceUtil.getId("ypd_qq_login"));
    }

    protected void bindListeners() {
        enterGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                // A click less than 1000 ms after the previous click is dropped, but it still
                // moves lastClickTime. With taps at 0, 600 and 1400 ms, only the first one logs
                // in, because each later gap is under a second from the tap before it.
                if (curTime - lastClickTime < 1000) { // 连续点击入游戏按钮，禁止1s。去掉狗日的连击
                    lastClickTime = curTime;
                    return;
                }
                lastClickTime = curTime;
                // Login statistics are reported only after doLogin has started for valid input.
                if (isLoginInputValid()) {
                    doLogin();
                    SdkStatistics.clickAccountLogin();
                }
            }
        });

        wechatLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkStatistics.clickWechatLogin();
                AccountManager.getInstance().loginWithWechat(appId);
            }
        });

        qqLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkStatistics.clickQqLogin();
                AccountManager.getInstance().loginWithQq(appId);
            }
        });

        accountView.setRightClickListener(this);
        // The adapter wraps the session's own accounts list, so removals in onDelete and
        // refreshAccountList work on the same list the popup shows.
        accountAdapter = new AccountHistoryAdapter(getActivity(), session.getViewStates().login.accounts, this);
        passwordView.setForgetButtonListener(this);

        // 预填默认密码
        if (session.getViewStates().login.accounts != null && !session.getViewStates().login.accounts.isEmpty()) {
            // Prefills from the first history entry. The password field gets a fixed placeholder
            // only when the entry holds a cookie, as in the account popup; else it stays empty.
            JLoginHistoryItem autoAccount = session.getViewStates().login.accounts.get(0);
            if (autoAccount != null) {
                accountView.beginUpdate();
                accountView.getEditText().setText(autoAccount.account + "");
                accountView.endUpdate();
                passwordView.beginUpdate();
                passwordView.getEditText().setText(TextUtils.isEmpty(autoAccount.cookie) ? "" : "111111");
                passwordView.endUpdate();
            }
        }
    }

    protected void setupBackButton() {
        // The popup is created here because it needs accountAdapter, which bindListeners has built
        // by this point.
        setupAccountPopup();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setupAccountPopup() {
        accountPopup = new ListPopupWindow(getActivity());
        accountPopup.setAdapter(accountAdapter);
        accountPopup.setAnchorView(accountView.getEditText());
        accountPopup.setModal(true);
        // Picking an entry fills in its account and then closes the popup. The password gets the
        // placeholder only when the entry has a non-empty cookie, and is cleared otherwise; both
        // text changes happen inside the views' begin and end update calls.
        accountPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JLoginHistoryItem currentItem = (JLoginHistoryItem) parent.getAdapter().getItem(
                        position);
                String clickedItem = currentItem.account;
                accountView.beginUpdate();
                passwordView.beginUpdate();
                accountView.getEditText().setText(clickedItem);
                if (currentItem.cookie != null && currentItem.cookie.length() > 0) {
                    passwordView.getEditText().setText("111111");
                } else {
                    passwordView.getEditText().setText("");
                }
                accountView.endUpdate();
                passwordView.endUpdate();
                accountPopup.dismiss();
            }
        });
    }

    @Override
    public void onDelete(final JLoginHistoryItem item) {
        // 弹出确认框
        new AlertDialog.Builder(getActivity())
                .setTitle(ResourceUtil.getStringId("ypd_delete_account_tip_title"))
                .setMessage(ResourceUtil.getStringId("ypd_delete_account_tip_message"))
                .setNegativeButton(ResourceUtil.getStringId("ypd_cancel"), null)
                .setPositiveButton(ResourceUtil.getStringId("ypd_sure"), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The popup may still be open under the dialog, so it is closed
                                // before the list it shows shrinks.
                                if (accountPopup != null && accountPopup.isShowing()) {
                                    accountPopup.dismiss();
                                }
                                // The entry is deleted through AccountManager and removed from the
                                // in-memory list behind the adapter, and then the adapter is
                                // notified.
                                AccountManager.getInstance().deleteLoginHistory(appId, item);
                                session.getViewStates().login.accounts.remove(item);
                                refreshAccountList();
                            }
                        })
                .show();

    }

    private boolean isLoginInputValid() {
        // The non-short-circuit & runs both isValid checks even when the account check fails.
        return accountView.isValid() & passwordView.isValid();
    }

    private boolean hasAnyInput() {
        return accountView.hasInput() || passwordView.hasInput();
    }

    /**
     * 开始登录
     */
    private void doLogin() {
        // For example, when neither view reports input, the loop looks for the entry whose account
        // equals the account field and whose cookie is non-empty, and logs in with that cookie. If
        // no entry matches, the code falls through to a password login.
        if (!hasAnyInput()) { // 如果用户没输入任何东西，仅在列表中查找对应的token登录
            for (JLoginHistoryItem ac : session.getViewStates().login.accounts) {
                // 找到该账号
                if (accountView.getText().equals(ac.account) && !TextUtils.isEmpty(ac.cookie)) {
                    loginWithCookie(ac);
                    return;
                }
            }
        }

        // A stored code of any length other than six, or no code at all, is sent as null.
        String captcha = (verifyCode != null && verifyCode.length() == 6) ? verifyCode : null;
        login(accountView.getText(), passwordView.getText(), captcha);
    }


    private void login(final String account, final String password, final String verifyCode) {
        // An empty account or password ends the call here, with no wait dialog and no request.
        if (account.length() <= 0 || password.length() <= 0)
            return;
        WaitDialogManager.getInstance().show(getActivity(), "正在登录，请稍候");
        AccountManager.getInstance().login(appId, account, password, verifyCode,
                LoginType.LoginType_Account, SourceState.AccountLoginPage);
    }


    private void loginWithCookie(JLoginHistoryItem item) {
        // Shows the same wait dialog as a password login before the cookie request.
        WaitDialogManager.getInstance().show(getActivity(), "正在登录，请稍候");
        AccountManager.getInstance().loginWithCookie(appId, item,
                LoginType.LoginType_Cookie, SourceState.AccountLoginPage);
    }

    @Override
    public void showAccountPopup() {
        // The adapter is notified first so that the popup shows the current contents of the
        // accounts list.
        refreshAccountList();
        accountPopup.show();
    }

    @Override
    public void resetPasswordField() {
        // Clears the typed password, then opens a captcha dialog that cannot be cancelled, built
        // from the current account text.
        passwordView.getEditText().setText("");
        requestCaptcha();
    }

    private void requestCaptcha() {
        ((PicCodeDialog) new PicCodeDialog(getActivity(), this)
                .setCancelable(false))
                .loadPicCode(new SdkApiClient().fetchPicCodeType4(appId, accountView.getText()))
                .show();
    }

    @Override
    public void onPicCodeClick(ImageView codeView) {
        // Tapping the code image reloads it with Picasso from the same type-4 address, built again
        // from the current account text.
        Picasso.with(codeView.getContext())
                .load(new SdkApiClient().fetchPicCodeType4(appId, accountView.getText()))
                .into(codeView);
    }

    @Override
    public void onConfirm(String verifyCode) {
        // The code is only stored here; it takes effect on the next doLogin.
        this.verifyCode = verifyCode;
    }

    @Override
    public void onForgetPasswordBtnClicked() {
        ActionLauncher.launchForgotPassword(appId, 0L);
        SdkStatistics.reportForgotPassword();
    }

    private void refreshAccountList() {
        accountAdapter.notifyDataSetChanged();
    }

    // KVO subscriptions
    @KvoAnnotation(targetClass = LoginViewState.class,
            name = "show",
            thread = 1
    )
    public void onShowStateChanged(KvoEvent.KvoChange change) {
        Boolean needShow = change.getValue(Boolean.class);
        // Only an explicit false closes the screen. Null or true returns at once, while false
        // dismisses the wait dialog and finishes the host if it is still attached.
        if (needShow == null || needShow) {
            return;
        }
        WaitDialogManager.getInstance().dismissDialog();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @KvoAnnotation(targetClass = LoginViewState.class,
            name = "showView",
            thread = 1
    )
    public void onViewChanged(KvoEvent.KvoChange change) {
        Integer view = change.getValue(Integer.class, LoginViewState.VIEW_LOADING);
        if (view == null) {
            return;
        }
        // A loading value dismisses the activity's dialogs and shows the wait dialog, VIEW_LOGIN
        // only hides the wait dialog, and any other value changes nothing on screen.
        if (view == LoginViewState.VIEW_LOADING) {
            if (getActivity() == null) {
                return;
            }
            DialogHelper.dismissAll(getActivity());
            WaitDialogManager.getInstance().show(getActivity(), "正在登录，请稍候");
        } else if (view == LoginViewState.VIEW_LOGIN) {
            WaitDialogManager.getInstance().dismissDialog();
        }

        // After any non-null value, showView is written back to 0 on the session's login state.
        session.getViewStates().login.setValue("showView", 0);
    }

    @KvoAnnotation(targetClass = LoginViewState.class,
            name = "inputAccount",
            thread = 1
    )
    public void onAccountChanged(KvoEvent.KvoChange change) {
        Logger2.debug(this, "onAccountChanged");
        String account = change.getValue(String.class);
        // A null or empty value returns early, so it never clears the account field.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // 自动填充用户名
        accountView.beginUpdate();
        accountView.getEditText().setText(account);
        accountView.endUpdate();
    }

    @KvoAnnotation(targetClass = LoginViewState.class,
            name = "inputPwd",
            thread = 1
    )
    public void onPwdChanged(KvoEvent.KvoChange change) {
        Logger2.debug(this, "onPwdChanged");
        String pwd = change.getValue(String.class);
        // A null or empty value returns early, so it never clears the password field.
        if (TextUtils.isEmpty(pwd)) {
            return;
        }
        // 自动填充密码
        passwordView.beginUpdate();
        passwordView.getEditText().setText(pwd);
        passwordView.endUpdate();
    }


    @KvoAnnotation(targetClass = LoginViewState.class,
            name = "notifyDataSetChange",
            thread = 1
    )
    public void onDataSetChange(KvoEvent.KvoChange change) {
        // Redraws the history list from the accounts list that the adapter wraps.
        refreshAccountList();
    }
}
