/*
 * Declares what the login screens call on the account controller, keyed by the game's appId (the
 * two logout calls take a gameId). Only the lookups return anything: the app's account list,
 * stored login history items and the device id. Every other call returns void, so its outcome has
 * to reach the screens some other way. The calls cover starting a login (name and password,
 * history item, Weixin, QQ, CPS) and taking in results. The on* result methods carry a token, a
 * signature and, for guest, bind and unbind, a success flag. The rest register accounts, log out
 * and edit the stored history.
 */
package com.yy.yyplaysdk;

import android.content.Intent;

import com.yy.yyplaysdk.model.User;
import com.yy.yyplaysdk.serversdk.module.account.LoginType;
import com.yy.yyplaysdk.serversdk.module.account.SourceState;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

/**
 * What the account controller (AccountLoginManager) does; AccountManager hands the screens' calls
 * to it.
 */
public interface LoginApi {
    AccountData.AccountList getAppState(String appId);

    JLoginHistoryItem findLocalLoginItem(String appId);

    JLoginHistoryItem getLatestLoginItem(String appId);

    JLoginHistoryItem getGameLoginItem(String appId);

    String getDeviceId();

    void onXgameLoginIntent(Intent intent);

    void loginWithAccount(String appId, String loginName, String password, String securitydata, LoginType loginPlatform, SourceState source);

    void loginWithHistoryItem(String appId, JLoginHistoryItem item, LoginType loginType, SourceState state);

    void refreshUnionLogin(String appId, JLoginHistoryItem item, LoginType loginType, SourceState state);

    void startWeixinLogin(String appId);

    void onWeixinLoginResp(String appId, int rc, String code);

    void startQqLogin(String appId);

    void onQQLoginResp(String appId, String code, String openId);

    void setAccountLoginPopPicListener(AccountPopListener listener);

    void setAccountRegisterPopPicListener(AccountPopListener listener);

    void loginByPassword(String appId, String account, String password, String picCode, LoginType loginType, SourceState state);

    void onUserLoggedIn(String appId, User udbAccount, LoginType loginType, SourceState state);

    void onLoginStatusTip(String appId, String tip, String token, String signature);

    void onSessionExpired(String appId);

    void onGuestLoginResult(String appId, String msg, String token, String signature, boolean success);

    void onBindResult(String appId, String msg, String token, String signature, boolean success);

    void onUnbindResult(String appId, String msg, String token, String signature, boolean success);

    void onLoginTipShown(String appId, String signature);

    void launchCpsLogin(String appId);

    void requestLogout(String gameId);

    void logoutLocally(String gameId);

    void registerAccount(boolean isLogin, String appId, String loginName, String password, String picCode, LoginType loginType, SourceState state);

    void registerPhoneAutoGrab(String appId, String account, String password);

    void registerPhoneManual(String appId, String phone, String password, String smsToken, String picCode);

    /**
     * removeLoginItem identifies the stored entry by uid alone, whereas the two mark calls below
     * take the whole history item.
     */
    void removeLoginItem(String appId, long uid);

    void markItemExpired(String appId, JLoginHistoryItem item);

    void markItemExpiredView(String appId, JLoginHistoryItem item);
}
