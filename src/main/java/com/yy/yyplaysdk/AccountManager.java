/*
 * Singleton the login screens call for account work. Each method forwards to api, the LoginApi
 * that AccountLoginManager attaches, so attach must run before any other call. Most methods are a
 * single api call; removeLoginRecord and clearLoginRecord first remove history items by uid and
 * then request a logout. smsToken is state shared between the phone pages and changePhoneNumber.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.serversdk.module.account.LoginType;
import com.yy.yyplaysdk.serversdk.module.account.SourceState;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import java.util.ArrayList;

/**
 * What the screens call for accounts; each call goes to the attached account controller
 * (AccountLoginManager, which attaches itself when it is made).
 */
public class AccountManager {
    public static final AccountManager instance = new AccountManager();

    /**
     * Package-private; only attach sets it.
     */
    LoginApi api;

    /**
     * The SMS token (from verifySmsCode) of the phone the phone-register page verified;
     * changePhoneNumber registers that phone with it.
     */
    public String smsToken;

    public static AccountManager getInstance() {
        return instance;
    }

    /** The controller that does the work; its login state stays with it. */
    public void attach(LoginApi api, LoginState state) {
        // The LoginState argument is not stored; attaching again replaces the controller.
        this.api = api;
    }

    /**
     * Account and password login. A guest account (generated on the device) is made on the server
     * by its first login, so a guest logs in through the quick register.
     */
    public void login(String appId, String account, String password, String picCode, LoginType type, SourceState state) {
        // Example: LoginType_Guest calls api.loginWithAccount with the same arguments, and any
        // other type calls api.loginByPassword.
        if (type == LoginType.LoginType_Guest) {
            api.loginWithAccount(appId, account, password, picCode, type, state);
        } else {
            api.loginByPassword(appId, account, password, picCode, type, state);
        }
    }

    /** Logs a stored item in with its cookie. */
    public void loginWithCookie(String appId, JLoginHistoryItem item, LoginType type, SourceState state) {
        api.loginWithHistoryItem(appId, item, type, state);
    }

    /** Logs a stored WeChat or QQ item in with its credit. */
    public void loginWithThirdParty(String appId, JLoginHistoryItem item, LoginType type, SourceState state) {
        api.refreshUnionLogin(appId, item, type, state);
    }

    public void loginWithWechat(String appId) {
        api.startWeixinLogin(appId);
    }

    public void loginWithQq(String appId) {
        api.startQqLogin(appId);
    }

    public void onQQLoginResp(String appId, String token, String openId) {
        api.onQQLoginResp(appId, token, openId);
    }

    /** The WeChat answer to a login (rc 0 with code, -2 cancelled, -4 denied). */
    public void onWeixinLoginResp(String appId, int rc, String code) {
        api.onWeixinLoginResp(appId, rc, code);
    }

    /** Registers an account; isLogin registers the quick way, as a login. */
    public void registerAccount(boolean isLogin, String appId, String account, String password, String picCode,
                                LoginType type, SourceState state) {
        api.registerAccount(isLogin, appId, account, password, picCode, type, state);
    }

    /** Registers the verified phone (smsToken) with password and logs it in. */
    public void changePhoneNumber(String appId, String phone, String password) {
        // Uses whatever smsToken was stored last, which is null until a verified token has been
        // saved; the final argument is always null here.
        api.registerPhoneManual(appId, phone, password, smsToken, null);
    }

    public void setAccountLoginPopPicListener(AccountPopListener listener) {
        api.setAccountLoginPopPicListener(listener);
    }

    public void setAccountRegisterPopPicListener(AccountPopListener listener) {
        api.setAccountRegisterPopPicListener(listener);
    }

    /** The game's stored logins. */
    public AccountData.AccountList getAccounts(String appId) {
        return api.getAppState(appId);
    }

    /** The game's newest login, else the newest YY account login, else null. */
    public JLoginHistoryItem getLastLoginItem(String appId) {
        return api.getLatestLoginItem(appId);
    }

    /** Removes a login from the history. */
    public void deleteLoginHistory(String appId, JLoginHistoryItem item) {
        // Only the item's uid is passed, so removal is by uid within the game.
        api.removeLoginItem(appId, item.uid);
    }

    /** The login of uid in the game is no longer valid. */
    public void invalidateLogin(String appId, long uid) {
        // Builds a history item from uid and appId with JLoginHistoryItem.info rather than passing
        // a stored item.
        api.markItemExpired(appId, JLoginHistoryItem.info(uid, appId));
    }

    /** Removes the game's current login from the history and logs it out. */
    public void removeLoginRecord(String appId) {
        // With no current login item, only the logout is requested.
        JLoginHistoryItem item = api.getGameLoginItem(appId);
        if (item != null) {
            api.removeLoginItem(appId, item.uid);
        }
        api.requestLogout(appId);
    }

    /** Removes every login of the game from the history and logs the current one out. */
    public void clearLoginRecord(String appId) {
        // Loops over a copy of the accounts list, so removals made through api cannot disturb the
        // iteration; the logout is requested even when the list was empty.
        for (JLoginHistoryItem item : new ArrayList<JLoginHistoryItem>(api.getAppState(appId).accounts)) {
            api.removeLoginItem(appId, item.uid);
        }
        api.requestLogout(appId);
    }
}
