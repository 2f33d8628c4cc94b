/*
 * Account-and-password login screen. On start it fills the account field from the latest login
 * history entry and may log in at once with a stored cookie. The Login button then picks between
 * cookie login and a UDB password login, depending on whether the account still matches
 * lastLoginItem and whether passwordChanged is still false. A placeholder password marks "use the
 * cookie", a failure event clears it, and UDB callbacks open a verification dialog. A popup lists
 * earlier accounts and lets the user pick or delete them.
 */
package com.yy.yyplaysdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.yy.yyplaysdk.loginregister.UDBService;
import com.yy.yyplaysdk.loginregister.UdbLoginType;
import com.yy.yyplaysdk.loginregister.browser.WebWindow;
import com.yy.yyplaysdk.serversdk.fw.FwEventAnnotation;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.ui.UdbDropdownAccountView;

public class UdbLoginFragment extends BaseAccountFragment implements AccountHistoryAdapter.OnAccountDeleteListener, UdbDropdownAccountView.RightClickListener, UdbLoginCallback {

    private UdbDropdownAccountView accountView;

    private EditText passwordEdit;

    private Button loginButton;

    private Button registerButton;

    private Button forgetPasswordButton;

    private ListPopupWindow accountPopup;

    private AccountHistoryAdapter historyAdapter;

    private IdentifyDialog identifyDialog;

    /**
     * History entry whose cookie doLogin may reuse. It is set by restoreLastAccount and by picking
     * a popup entry that has a cookie.
     */
    private JLoginHistoryItem lastLoginItem;

    /**
     * Set by any edit of the password field, including edits made by code. It is false only right
     * after code deliberately puts in the placeholder, which is what allows cookie login.
     */
    private boolean passwordChanged = false;

    @Override
    protected int getLayoutId() {
        return isPortrait ? ResourceUtil.getLayoutId("ypd_fragment_udb_login_vertical"):ResourceUtil.getLayoutId("ypd_fragment_udb_login_horizon");
    }

    @Override
    protected boolean isBackVisible() {
        return false;
    }

    @Override
    protected void initContent() {
        // The order matters: views must be bound before listeners attach to them, and listeners
        // must exist before initData fills the fields.
        super.initContent();

        bindViews();

        setupListeners();

        initData();
    }

    private void bindViews() {
        accountView = (UdbDropdownAccountView) rootView.findViewById(ResourceUtil.getId("ypd_dropdownaccountview"));
        passwordEdit = (EditText) rootView.findViewById(ResourceUtil.getId("ypd_editText_password"));
        loginButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_udb_login"));
        registerButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_udb_register"));
        forgetPasswordButton = (Button) rootView.findViewById(ResourceUtil.getId("ypd_btn_forget_password"));
    }

    private void setupListeners() {
        // Registers this fragment on the shared UDB service, so captcha and verification callbacks
        // (onDataLoaded, onLoginResult) arrive here.
        UDBService.INSTACNE.setUdbListener(this);
        accountView.setRightClickListener(this);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This also fires on setText calls made by code, so every programmatic fill sets
            // passwordChanged too; callers that want cookie login clear it again afterwards.
            public void afterTextChanged(Editable s) {
                // 密码发生变化
                passwordChanged = true;

                /**
                 * 隐藏/显示忘记密码按钮
                 */
                if (TextUtils.isEmpty(s.toString())) {
                    // The forgot-password button shows only while the password is empty, and it
                    // hides as soon as anything is typed or filled in.
                    forgetPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    forgetPasswordButton.setVisibility(View.GONE);
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login starts only when both fields are non-empty; otherwise validateInput shows
                // a message and nothing else happens.
                if (validateInput()) {
                    doLogin();
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebWindow.open(getActivity(), appId, "https://register.example/reg/mix/mobile/index.do?appid=YOUR_APP_ID&action=4");
            }
        });

        forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebWindow.open(getActivity(), appId, "https://security.example/p/pwd/fgt/m/index.do?appid=YOUR_APP_ID");
            }
        });

        // 当登录失败需要将密码设置为空字符串
        ErrorLogger.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setupListeners, so failure events stop reaching a
        // destroyed fragment.
        ErrorLogger.unregister(this);
    }

    /**
     * Runs on the event that ErrorLogger delivers for a failed UDB login. Clearing the field also
     * sets passwordChanged, so the next attempt cannot fall back to cookie login with a stale
     * cookie.
     */
    @FwEventAnnotation(event = "UdbLoginFail", mode = 1)
    public void udbLoginFail(ErrorLogger.ErrorLogBuilder logBuilder) {
        WaitDialogManager.getInstance().dismissDialog();

        if (passwordEdit != null) {
            passwordEdit.setText("");
            passwordChanged = true;
        }
    }

    @Override
    public void onRightClick() {
        // The adapter is rebuilt on every open, so the list shows history saved or deleted since
        // the popup last appeared.
        setupAccountAdapter();
        accountPopup.show();
    }

    private void initData() {
        accountView.getEditText().setHint(ResourceUtil.getStringId("ypd_udb_account_hint"));
        setupAccountPopup();
        setupAccountAdapter();
        restoreLastAccount();
        // Must run last: the setText calls in restoreLastAccount set passwordChanged through the
        // TextWatcher, and resetting it here leaves a restored placeholder able to trigger cookie
        // login.
        passwordChanged = false;
    }

    private void restoreLastAccount() {
        // This local shadows the field, and the field is assigned only at the end, whatever the
        // cookie state.
        JLoginHistoryItem lastLoginItem = AccountManager.getInstance().getLastLoginItem(appId);
        if (lastLoginItem != null) {
            accountView.getEditText().setText(lastLoginItem.account);
            //cookie不为空时尝试恢复登录状态
            if (!TextUtils.isEmpty(lastLoginItem.cookie)) {
                //cookie有效
                if (!PhoneNumberValidator.isValidPhoneNumber(lastLoginItem.loginName)) {
                    //账号登录
                    passwordEdit.setText("111111");
                    // Automatic cookie login at start-up needs three things: a cookie, a login
                    // name that is not a phone number, and an entry from this same game with state
                    // 0. Anything else only fills the fields.
                    if (lastLoginItem.game.equals(appId) && lastLoginItem.state == 0) {
                        //同一游戏且state为0时直接用cookie登录
                        UnionLoginService unionLoginService = new UnionLoginService();
                        unionLoginService.loginWithCookie(appId, lastLoginItem);
                    }
                } else {
                    //手机号码登录
                    passwordEdit.setText("");
                }
            } else {
                //cookie无效
                passwordEdit.setText("");
            }
            // Stored even when the cookie is empty; in that case the password is blank, so
            // validateInput blocks the cookie path until the user types a password, which then
            // makes the login a password login.
            this.lastLoginItem = lastLoginItem;
        }
    }

    private void setupAccountAdapter() {
        // Loads a fresh history list for this appId and passes this fragment in, so delete taps
        // come back to onDelete.
        historyAdapter = new AccountHistoryAdapter(getActivity(), AccountHistoryLoader.load(appId), this);
        accountPopup.setAdapter(historyAdapter);
    }

    private void setupAccountPopup() {
        accountPopup = new ListPopupWindow(getActivity());
        accountPopup.setAnchorView(accountView.getEditText());
        // Modal, so a tap outside closes the popup instead of reaching the views behind it.
        accountPopup.setModal(true);
        accountPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JLoginHistoryItem clickedLoginHistoryItem = (JLoginHistoryItem) parent.getAdapter().getItem(position);
                String account = clickedLoginHistoryItem.account;
                accountView.getEditText().setText(account);
                if (clickedLoginHistoryItem.cookie != null && clickedLoginHistoryItem.cookie.length() > 0) {
                    // setText sets passwordChanged true through the watcher, so it is cleared two
                    // lines below. This leaves the chosen entry ready for cookie login if the
                    // account is not edited.
                    passwordEdit.setText("111111");
                    // As after restoreLastAccount, the placeholder stands for this account's cookie.
                    lastLoginItem = clickedLoginHistoryItem;
                    passwordChanged = false;
                } else {
                    // In this branch passwordChanged stays true, so the old lastLoginItem cannot
                    // be used for a cookie login.
                    passwordEdit.setText("");
                }
                accountPopup.dismiss();
            }
        });
    }

    private void doLogin() {
        WaitDialogManager.getInstance().show(getActivity(), "正在登录，请稍候");
        // For example: account restored as "abc" with the placeholder and no edits gives cookie
        // login; retyping the password, or changing the account to "abd", gives a UDB login with
        // the typed text.
        if (lastLoginItem != null && isLastAccountMatched()) {
            // 账号未变且密码未修改，走cookie登录
            UnionLoginService unionLoginService = new UnionLoginService();
            unionLoginService.loginWithCookie(appId, lastLoginItem);
        } else {
            UDBService.INSTACNE.login(appId, accountView.getText(), passwordEdit.getText().toString(), null, null);
        }
    }

    private boolean isLastAccountMatched() {
        // The comparison uses the exact text, with no trimming or case folding, so any change to
        // the account disables cookie login.
        return accountView.getText().equals(lastLoginItem.account) && !passwordChanged;
    }

    private boolean validateInput() {
        boolean valid = false;
        // Checks the account first, so when both fields are empty only the account message
        // appears.
        if (accountView.getEditText().length() <= 0) {
            MessageToast.show("Acme号不能为空");
        } else if (passwordEdit.getText().length() <= 0) {
            MessageToast.show("Acme密码不能为空");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * A picture-captcha callback from UDB. A single dialog is created lazily and reused, and it
     * receives the current credentials plus the image so it can retry the login itself.
     */
    @Override
    public void onDataLoaded(String picId, byte[] picData) {
        if (identifyDialog == null) {
            identifyDialog = new IdentifyDialog(getActivity(), appId);
        }
        identifyDialog.setYYaccount(accountView.getText());
        identifyDialog.setYYpassword(passwordEdit.getText().toString());
        identifyDialog.setPicId(picId);
        identifyDialog.setPicData(picData);
        identifyDialog.setType(UdbLoginType.YY_ACK_TYPE_PIC);
        // Only calls show when the dialog is not already visible, so repeated callbacks refresh
        // its content without stacking dialogs.
        if (!identifyDialog.isShowing()) {
            identifyDialog.show();
        }
    }

    /**
     * A UDB callback asking for further verification of the given type. It reuses the same dialog
     * as the captcha path but takes the account and password from the callback, not from the
     * fields.
     */
    @Override
    public void onLoginResult(UdbLoginType type, String account, String password) {
        if (identifyDialog == null) {
            identifyDialog = new IdentifyDialog(getActivity(), appId);
        }
        identifyDialog.setYYaccount(account);
        identifyDialog.setYYpassword(password);
        identifyDialog.setType(type);
        if (!identifyDialog.isShowing()) {
            identifyDialog.show();
        }
    }

    @Override
    public void onDelete(final JLoginHistoryItem item) {
        new AlertDialog.Builder(getActivity())
                .setTitle(ResourceUtil.getStringId("ypd_delete_account_tip_title"))
                .setMessage(ResourceUtil.getStringId("ypd_delete_account_tip_message"))
                .setNegativeButton(ResourceUtil.getStringId("ypd_cancel"), null)
                .setPositiveButton(ResourceUtil.getStringId("ypd_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The popup is closed before deleting, so it never shows an adapter whose
                        // entry has just been removed.
                        if (accountPopup != null && accountPopup.isShowing()) {
                            accountPopup.dismiss();
                        }
                        // 删除
                        AccountManager.getInstance().deleteLoginHistory(appId, item);
                        // A new adapter is set so the next opening reflects the deletion.
                        setupAccountAdapter();
                    }
                })
                .show();
    }
}
