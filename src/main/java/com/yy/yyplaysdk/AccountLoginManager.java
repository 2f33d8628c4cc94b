/*
 * Handles account login for games: password, registration, phone registration, re-login from a
 * stored history item, credit refresh, Weixin and QQ third-party login, and logout. Each flow
 * sends a request through SdkApiClient or GameApi with a JsonApiCallback. On success it saves
 * JLoginHistoryItem and JOwnedItem rows and then calls completeLogin. completeLogin moves the item
 * to the front of the in-memory lists, makes it the app's login item and reports the result.
 * Failures go through notifyLoginError, which marks the item state 1 and tells the game's
 * GameAppObject. The shared LoginState holds the current item, a global list and per-game lists;
 * the constructor fills it from stored history.
 */
package com.yy.yyplaysdk;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.yyplaysdk.model.BaseModel;
import com.yy.yyplaysdk.model.RealNameAuthInfoModel;
import com.yy.yyplaysdk.model.ThirdLoginInfo;
import com.yy.yyplaysdk.model.ThirdLoginInfoModel;
import com.yy.yyplaysdk.model.UnionUserInfo;
import com.yy.yyplaysdk.model.UnionUserInfoModel;
import com.yy.yyplaysdk.model.User;
import com.yy.yyplaysdk.model.UserModel;
import com.yy.yyplaysdk.serversdk.module.account.LoginType;
import com.yy.yyplaysdk.serversdk.module.account.SourceState;
import com.yy.yyplaysdk.serversdk.module.db.tables.JAppData;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.serversdk.module.db.tables.JOwnedItem;
import com.yy.yyplaysdk.serversdk.protocol.LocalErrCode;
import com.yy.yyplaysdk.serversdk.protocol.LocalLoginType;
import com.yy.yyplaysdk.serversdk.protocol.LocalLogoutReq;
import com.yy.yyplaysdk.serversdk.protocol.LocalProto;
import com.yy.yyplaysdk.serversdk.protocol.LocalProtoBody;
import com.yy.yyplaysdk.serversdk.service.LocalProtoAnnotation;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;

public class AccountLoginManager extends BaseController implements LoginApi {
    private static final String CPS_LOGIN_ACTIVITY = "com.duowan.xgame.module.needNextVerify.CpsLoginActivity";
    /**
     * Intent extra keys read by onXgameLoginIntent; EXTRA_CPS_GAME is also written by
     * launchCpsLogin.
     */
    private static final String EXTRA_CPS_COOKIE = "cps_login_res_cookie";
    private static final String EXTRA_CPS_GAME = "cps_login_game";
    private static final String EXTRA_CPS_UID = "cps_login_res_uid";
    private static final String XGAME_PACKAGE = "com.duowan.xgame";
    private static final String XGAME_URI = "xgame://com.duowan.xgame";
    /**
     * Static, so the throttle is shared by every instance. startWeixinLogin drops calls that
     * arrive less than weixinMinInterval (3000) milliseconds after the last accepted call.
     * Example: a call accepted at t=10000 makes a call at 12000 (interval 2000) a no-op, while a
     * call at 13000 is accepted.
     */
    private static long lastWeixinLoginTime = 0;
    private static long weixinMinInterval = 3000;
    /**
     * Set only through the two setters. While a listener is null, the -600 error branch in
     * loginByPassword or registerAccount skips resetPasswordField.
     */
    private AccountPopListener accountLoginPopListener;
    private AccountPopListener accountRegisterPopListener;
    /**
     * Starts null and is filled on first use by getDeviceId or ensureDeviceId.
     */
    private String deviceId;
    private final String MAC_ADDRESS_KEY = "com.duowan.key_login_mac_address";
    private Logger2.LogTag logger = Logger2.LogTag.create("Account");
    /**
     * Shared with AccountManager through attach in the constructor, so changes made here to
     * current and the account lists are visible there.
     */
    private LoginState loginState = new LoginState();

    /**
     * attach runs before loadLoginHistory, so AccountManager holds the same LoginState object that
     * history then fills. initUdbSdk dereferences the inherited appContext, so appContext has to
     * be non-null when this constructor runs.
     */
    public AccountLoginManager() {
        AccountManager.instance.attach(this, this.loginState);
        initUdbSdk();
        loadLoginHistory();
        EventRegistry.register(this);
    }

    @Override
    public AccountData.AccountList getAppState(final String appId) {
        AccountData.AccountList appState;
        synchronized (this.loginState.accountsByGame) {
            appState = this.loginState.accountsByGame.get(appId);
            if (appState == null) {
                appState = new AccountData.AccountList();
                this.loginState.accountsByGame.put(appId, appState);
            }
        }
        return appState;
    }

    @Override
    public JLoginHistoryItem findLocalLoginItem(String appId) {
        List<JLoginHistoryItem> accounts = getSortedAccounts(appId);
        if (accounts != null) {
            for (JLoginHistoryItem item : accounts) {
                if (item.loginPlatform == 0) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public JLoginHistoryItem getLatestLoginItem(String appId) {
        // Falls back to all UDB login history when the game has no rows. The first row is returned
        // in the order the loader gives; nothing is sorted here.
        List<JLoginHistoryItem> items = AccountHistoryLoader.loadByGame(appId);
        if (items == null || items.size() <= 0) {
            items = AccountHistoryLoader.queryAllUdbLoginHistory();
        }
        if (items == null || items.size() <= 0) {
            return null;
        }
        return items.get(0);
    }

    private List<JLoginHistoryItem> getSortedAccounts(String appId) {
        // Sorts the live per-game list in place, newest ts first, and returns that same list
        // rather than a copy. Collections.sort is stable, so items with equal ts keep their
        // relative order.
        AccountData.AccountList appState = getAppState(appId);
        if (!(appState.accounts == null || appState.accounts.isEmpty())) {
            // Newest login first
            Collections.sort(appState.accounts, new Comparator<JLoginHistoryItem>() {
                // Uses comparisons instead of subtracting the two long timestamps, so large
                // differences cannot overflow the int result. Example: ts 200 against 100 gives
                // -1, which places 200 first.
                public int compareByTime(JLoginHistoryItem lhs, JLoginHistoryItem rhs) {
                    if (lhs.ts > rhs.ts) {
                        return -1;
                    }
                    return lhs.ts == rhs.ts ? 0 : 1;
                }

                @Override
                public int compare(JLoginHistoryItem lhs, JLoginHistoryItem rhs) {
                    return compareByTime(lhs, rhs);
                }
            });
        }
        return appState.accounts;
    }

    @Override
    public JLoginHistoryItem getGameLoginItem(String appId) {
        GameAppObject app = GameAppObject.findByAppId(appId);
        return app != null ? app.getLoginItem() : null;
    }

    @Override
    public String getDeviceId() {
        if (this.deviceId == null || this.deviceId.length() == 0) {
            ensureDeviceId();
        }
        return this.deviceId;
    }

    @Override
    public void onXgameLoginIntent(Intent intent) {
        String appId = intent.getStringExtra(EXTRA_CPS_GAME);
        GameAppObject app = GameAppObject.findByAppId(appId);
        if (app != null) {
            long uid = intent.getLongExtra(EXTRA_CPS_UID, 0);
            String cookie = intent.getStringExtra(EXTRA_CPS_COOKIE);
            Logger2.info(this.logger, "onXgameLoginIntent appId:" + appId + "; uid:" + uid + "; hash:" + (TextUtils.isEmpty(cookie) ? "" : "***"));
            if (uid > 0 && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cookie)) {
                app.getViewStates().login.clear();
                recordCpsLogin(appId, uid, cookie);
            }
        }
    }

    @Override
    public void loginWithAccount(String appId, String loginName, String password, String securitydata, LoginType loginPlatform, SourceState source) {
        registerAccount(true, appId, loginName, password, securitydata, loginPlatform, source);
    }

    @Override
    public void loginWithHistoryItem(final String appId, final JLoginHistoryItem item, final LoginType loginType, final SourceState state) {
        // Login completes only after both the token and the credit requests have succeeded.
        final LoginCallback callback = new LoginCallback() {
            // Only the credit request passes a non-null result, so this ends up holding the saved
            // union row. The token request always passes null, which leaves this field unchanged.
            private JLoginHistoryItem resultItem;
            private int successCount = 0;
            private boolean active = true;

            @Override
            public boolean isActive() {
                return this.active;
            }

            // Success needs both requests to report SUCCESS, in either order. The first FAILURE
            // deactivates the callback, and every report after that is dropped.
            @Override
            public void onFinish(int rc, JLoginHistoryItem result) {
                // active is checked before the lock is taken, so reports that arrive after a
                // FAILURE or after completion do nothing. Example: token SUCCESS makes
                // successCount 1, then credit SUCCESS with unionItem makes it 2, and completeLogin
                // runs once with unionItem. If credit fails first, the later token SUCCESS is
                // ignored.
                if (this.active) {
                    synchronized (this) {
                        switch (rc) {
                            case SUCCESS:
                                this.successCount++;
                                break;
                            case FAILURE:
                                this.active = false;
                                break;
                        }
                        if (result != null) {
                            this.resultItem = result;
                        }
                        if (this.successCount == 2) {
                            this.active = false;
                            AccountLoginManager.this.completeLogin(appId, this.resultItem, loginType.toLocalLoginType(), state);
                        }
                    }
                }
            }
        };
        // Reloads the stored history row by uid and game, and the owned row by uid. The token
        // request sends the owned row's uid and cookie. The credit request sends the history row's
        // cookie.
        final JLoginHistoryItem storedItem = JLoginHistoryItem.info(item.uid, item.game);
        final JOwnedItem ownedItem = JOwnedItem.info(storedItem.uid);
        SdkApiClient client = new SdkApiClient();
        client.loginWithToken(appId, String.valueOf(ownedItem.uid), ownedItem.cookie, new JsonApiCallback(UserModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFinish(LoginCallback.FAILURE, null);
                // Passes the original item, so notifyLoginError marks it state 1 and saves it; the
                // user sees a fixed message text.
                AccountLoginManager.this.notifyLoginError(item, appId, storedItem.account, "", "\u767b\u5f55\u5931\u8d25", state);
            }

            @Override
            public void onResponse(Object response) {
                User udbAccount;
                UserModel udbAccountModel = (UserModel) response;
                // A null model or null data is handled like a transport failure through
                // onFailure(null, null), which reports FAILURE and a login error.
                if (udbAccountModel == null || (udbAccount = udbAccountModel.getData()) == null) {
                    onFailure(null, null);
                    return;
                }
                // Every owned row with the returned uid gets the new account and cookie, not only
                // the row loaded above.
                List<JOwnedItem> owners = JOwnedItem.queryRows(new String[]{"uid"}, new String[]{String.valueOf(udbAccount.getUid())});
                for (JOwnedItem owner : owners) {
                    owner.account = udbAccount.getAccount();
                    owner.cookie = udbAccount.getCookie();
                    JOwnedItem.save(owner);
                }
                callback.onFinish(LoginCallback.SUCCESS, null);
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                callback.onFinish(LoginCallback.FAILURE, null);
                AccountLoginManager.this.notifyLoginError(item, appId, storedItem.account, "", reason, state);
                // For error code -617 the item's cookie and sid are also cleared and it stays
                // state 1. The owned cookie is cleared too, and the login form is refilled.
                // fillLoginForm picks the newest state-0 item, so this item is no longer offered.
                if (errCode == -617) {
                    item.setValue("cookie", "");
                    item.setValue("sid", "");
                    item.setValue("state", 1);
                    JLoginHistoryItem.save(item);
                    JOwnedItem owned = JOwnedItem.info(item.uid);
                    owned.setValue("cookie", "");
                    JOwnedItem.save(owned);
                    AccountLoginManager.this.fillLoginForm(appId);
                }
            }
        });
        // The credit exchange turns the history row's cookie into a fresh union sid and credit for
        // this game.
        client.loginWithCredit(appId, storedItem.cookie, new JsonApiCallback(UnionUserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFinish(LoginCallback.FAILURE, null);
                AccountLoginManager.this.notifyLoginError(item, appId, storedItem.account, "", "\u767b\u5f55\u5931\u8d25", state);
            }

            @Override
            public void onResponse(Object response) {
                UnionUserInfoModel unionUserInfoModel = (UnionUserInfoModel) response;
                if (unionUserInfoModel == null || unionUserInfoModel.getData() == null) {
                    onFailure(null, null);
                } else if (callback.isActive()) {
                    UnionUserInfo userInfo = unionUserInfoModel.getData();
                    // The union row is keyed by the returned guid and this game. Its state is set
                    // to 0 so that findValidItem will pick it.
                    JLoginHistoryItem unionItem = JLoginHistoryItem.info(userInfo.getGuid(), appId);
                    unionItem.sid = userInfo.getSid();
                    unionItem.cookie = userInfo.getCredit();
                    unionItem.state = 0;
                    unionItem.cloneRest(item);
                    JLoginHistoryItem.save(unionItem);
                    callback.onFinish(LoginCallback.SUCCESS, unionItem);
                } else {
                    callback.onFinish(LoginCallback.FAILURE, null);
                }
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                callback.onFinish(LoginCallback.FAILURE, null);
                AccountLoginManager.this.notifyLoginError(item, appId, storedItem.account, "", reason, state);
            }
        });
    }

    @Override
    public void refreshUnionLogin(final String appId, final JLoginHistoryItem item, final LoginType loginType, final SourceState state) {
        final JLoginHistoryItem storedItem = JLoginHistoryItem.info(item.uid, item.game);
        SdkApiClient client = new SdkApiClient();
        client.loginWithCredit(appId, storedItem.cookie, new JsonApiCallback(UnionUserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                AccountLoginManager.this.notifyLoginError(item, appId, storedItem.account, "", "\u767b\u5f55\u5931\u8d25", state);
            }

            @Override
            public void onResponse(Object response) {
                UnionUserInfoModel unionUserInfoModel = (UnionUserInfoModel) response;
                if (unionUserInfoModel == null || unionUserInfoModel.getData() == null) {
                    onFailure(null, null);
                } else {
                    UnionUserInfo userInfo = unionUserInfoModel.getData();
                    JLoginHistoryItem unionItem = JLoginHistoryItem.info(userInfo.getGuid(), appId);
                    unionItem.sid = userInfo.getSid();
                    unionItem.cookie = userInfo.getCredit();
                    unionItem.state = 0;
                    unionItem.cloneRest(item);
                    JLoginHistoryItem.save(unionItem);
                    AccountLoginManager.this.completeLogin(appId, unionItem, loginType.toLocalLoginType(), state);
                }
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                AccountLoginManager.this.notifyLoginError(item, appId, storedItem.account, "", reason, state);
            }
        });
    }

    private void fillLoginForm(String appId) {
        // Switches the game's login view to the login page and prefills it from the newest state-0
        // item. When there is no such item, both inputs are cleared. findValidItem runs, and sorts
        // the shared list, even when no app exists, in which case nothing else happens.
        JLoginHistoryItem last = findValidItem(appId);
        GameAppObject app = GameAppObject.findByAppId(appId);
        if (app != null) {
            app.getViewStates().login.setValue("showView", LoginViewState.VIEW_LOGIN);
            if (last != null) {
                app.refreshAccounts();
                // The current item is set directly and the "current" change is then announced, so
                // observers of LoginState refresh.
                this.loginState.current = last;
                this.loginState.notifyKvoEvent("current");
                // Shows loginName, or nick when loginName is empty.
                app.getViewStates().login.setValue("inputAccount", TextUtils.isEmpty(last.loginName) ? last.nick : last.loginName);
                // last comes from findValidItem, so its state is already 0 and only a non-null
                // cookie decides whether the password field gets the fixed string.
                if (last.state == 0 && last.cookie != null) {
                    app.getViewStates().login.setValue("inputPwd", "111111");
                    return;
                }
                return;
            }
            app.getViewStates().login.setValue("inputAccount", "");
            app.getViewStates().login.setValue("inputPwd", "");
        }
    }

    @Override
    public void startWeixinLogin(String appId) {
        long timeInterval = System.currentTimeMillis() - lastWeixinLoginTime;
        // An interval of 0 or less is also accepted, which covers a second call in the same
        // millisecond or a clock set backwards. The first call ever sees lastWeixinLoginTime 0,
        // gets a large interval and is accepted.
        if (timeInterval >= weixinMinInterval || timeInterval <= 0) {
            lastWeixinLoginTime = System.currentTimeMillis();
            try {
                // When no app is found, the next line throws a NullPointerException; the catch
                // logs it and shows the exception message resource.
                GameAppObject app = GameAppObject.findByAppId(appId);
                String wxId = app.getWxId();
                GameAppObject.cachedWxId = wxId;
                WeixinApiWrapper weixinApi = WeixinFactory.create(app.getActivity(), wxId);
                if (GameAppObject.findByAppId(appId).getActivity() == null) {
                    Log.e("3333", "AppObject.getApp(appId).getCurrentActivity()");
                }
                // The auth request is sent only when the Weixin wrapper reports that it is
                // installed and supported. Otherwise a matching message is shown.
                if (!weixinApi.isInstalled()) {
                    DialogUtil.showMessage(ResourceUtil.getStringId("ypd_login_by_weixin_noinstall"));
                } else if (!weixinApi.isSupported()) {
                    DialogUtil.showMessage(ResourceUtil.getStringId("ypd_login_by_weixin_nosupport"));
                } else {
                    weixinApi.setAppId(wxId);
                    WeixinAuth.WeixinAuthRequest req = new WeixinAuth.WeixinAuthRequest();
                    req.scope = "snsapi_userinfo";
                    req.state = appId;
                    weixinApi.sendAuth(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(this.logger, "weixinLogin Exception:" + e.getMessage());
                DialogUtil.showMessage(ResourceUtil.getStringId("ypd_login_by_weixin_exception"));
            }
        }
    }

    @Override
    public void onWeixinLoginResp(String appId, int rc, String code) {
        // Only rc 0 goes on to exchange the code through weixinLoginByCode. -4 and -2 each show a
        // message, and -3 or any other value is ignored.
        switch (rc) {
            case -4:
                DialogUtil.showMessage(ResourceUtil.getStringId("ypd_login_by_weixin_denied"));
                return;
            case -3:
            default:
                return;
            case -2:
                DialogUtil.showMessage(ResourceUtil.getStringId("ypd_login_by_weixin_cancel"));
                return;
            case 0:
                weixinLoginByCode(appId, code);
                return;
        }
    }

    @Override
    public void startQqLogin(String appId) {
        // Starts a login only when the wrapper reports no valid session; with a valid session the
        // call does nothing. The shared QqLoginListener is given the pending appId before the
        // login starts.
        try {
            GameAppObject app = GameAppObject.findByAppId(appId);
            QqApiWrapper qqApi = QqApiWrapper.create(app.getQqId(), app.getActivity());
            if (!qqApi.isSessionValid()) {
                qqApi.login(GameAppObject.findByAppId(appId).getActivity(), "get_simple_userinfo,get_user_info,add_topic,upload_pic,add_share", QqLoginListener.getInstance().setPendingAppId(appId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showMessage(ResourceUtil.getStringId("ypd_login_by_qq_exception"));
        }
    }

    @Override
    public void onQQLoginResp(final String appId, String code, String openId) {
        WaitDialogManager.getInstance().show(this.appContext, "\u6b63\u5728\u767b\u5f55\uff0c\u8bf7\u7a0d\u5019");
        String data = String.format("{\"access_token\":\"%s\",\"openid\":\"%s\"}", code, openId);
        new GameApi().postConfig(appId, "configQQ", ChannelHelper.getChannelKey(), data, new JsonApiCallback(ThirdLoginInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                WaitDialogManager.getInstance().dismissDialog();
                DialogUtil.showMessage("\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...");
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                WaitDialogManager.getInstance().dismissDialog();
                DialogUtil.showMessage(reason);
            }

            @Override
            public void onResponse(Object response) {
                WaitDialogManager.getInstance().dismissDialog();
                ThirdLoginInfoModel thirdLoginInfoModel = (ThirdLoginInfoModel) response;
                if (thirdLoginInfoModel == null || thirdLoginInfoModel.getData() == null) {
                    onFailure(null, null);
                    return;
                }
                ThirdLoginInfo thirdLoginInfo = thirdLoginInfoModel.getData();
                // Command 2 only shows the tips. Commands 0 and 1 log in, and 1 shows the tips
                // first. Any other command is handled as a failure.
                if (thirdLoginInfo.getCommand() == 2) {
                    DialogUtil.showMessage(thirdLoginInfo.getLoginTips());
                } else if (thirdLoginInfo.getCommand() == 0 || thirdLoginInfo.getCommand() == 1) {
                    if (thirdLoginInfo.getCommand() == 1) {
                        DialogUtil.showMessage(thirdLoginInfo.getLoginTips());
                    }
                    // Long.parseLong throws NumberFormatException if the returned uid is not
                    // numeric.
                    JLoginHistoryItem item = JLoginHistoryItem.info(Long.parseLong(thirdLoginInfo.getUid()), appId);
                    item.convert(thirdLoginInfo);
                    // loginPlatform 105 marks QQ rows; loadLoginHistory keeps rows with this value
                    // in the per-game lists.
                    item.loginPlatform = 105;
                    item.state = 0;
                    JLoginHistoryItem.save(item);
                    AccountLoginManager.this.completeLogin(appId, item, LoginType.LoginType_QQ.toLocalLoginType(), SourceState.AccountLoginPage);
                } else {
                    onFailure(null, null);
                }
            }
        });
    }

    /**
     * Follows the same steps as onQQLoginResp, but posts the code to configWX and saves rows with
     * loginPlatform 103. It is public, and onWeixinLoginResp calls it when rc is 0.
     */
    public void weixinLoginByCode(final String appId, String code) {
        WaitDialogManager.getInstance().show(this.appContext, "\u6b63\u5728\u767b\u5f55\uff0c\u8bf7\u7a0d\u5019");
        String data = String.format("{\"code\":\"%s\"}", code);
        new GameApi().postConfig(appId, "configWX", ChannelHelper.getChannelKey(), data, new JsonApiCallback(ThirdLoginInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                DialogUtil.showMessage("\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...");
                WaitDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                WaitDialogManager.getInstance().dismissDialog();
                DialogUtil.showMessage(reason);
            }

            @Override
            public void onResponse(Object response) {
                WaitDialogManager.getInstance().dismissDialog();
                ThirdLoginInfoModel thirdLoginInfoModel = (ThirdLoginInfoModel) response;
                if (thirdLoginInfoModel == null || thirdLoginInfoModel.getData() == null) {
                    onFailure(null, null);
                    return;
                }
                ThirdLoginInfo thirdLoginInfo = thirdLoginInfoModel.getData();
                if (thirdLoginInfo.getCommand() == 2) {
                    DialogUtil.showMessage(thirdLoginInfo.getLoginTips());
                } else if (thirdLoginInfo.getCommand() == 0 || thirdLoginInfo.getCommand() == 1) {
                    if (thirdLoginInfo.getCommand() == 1) {
                        DialogUtil.showMessage(thirdLoginInfo.getLoginTips());
                    }
                    JLoginHistoryItem item = JLoginHistoryItem.info(Long.parseLong(thirdLoginInfo.getUid()), appId);
                    item.convert(thirdLoginInfo);
                    item.loginPlatform = 103;
                    item.state = 0;
                    JLoginHistoryItem.save(item);
                    AccountLoginManager.this.completeLogin(appId, item, LoginType.LoginType_WeiXin.toLocalLoginType(), SourceState.AccountLoginPage);
                } else {
                    onFailure(null, null);
                }
            }
        });
    }

    @Override
    public void setAccountLoginPopPicListener(AccountPopListener listener) {
        this.accountLoginPopListener = listener;
    }

    @Override
    public void setAccountRegisterPopPicListener(AccountPopListener listener) {
        this.accountRegisterPopListener = listener;
    }

    @Override
    public void loginByPassword(final String account, final String password, final String securitydata, String phoneValidateCode, final LoginType loginType, final SourceState state) {
        SdkApiClient client = new SdkApiClient();
        client.login(account, password, securitydata, phoneValidateCode, new JsonApiCallback(UserModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                AccountLoginManager.this.notifyLoginError(null, account, password, securitydata, "\u767b\u5f55\u5931\u8d25", state);
            }

            @Override
            public void onResponse(Object response) {
                User udbAccount = ((UserModel) response).getData();
                if (udbAccount == null) {
                    onFailure(null, null);
                } else {
                    AccountLoginManager.this.saveUserLogin(account, udbAccount, loginType, state);
                }
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                // For this code the login pop listener, if set, is asked for a picture captcha.
                // The error is reported either way.
                if (errCode == -600 && AccountLoginManager.this.accountLoginPopListener != null) {
                    AccountLoginManager.this.accountLoginPopListener.resetPasswordField();
                }
                AccountLoginManager.this.notifyLoginError(null, account, password, "", reason, state);
            }
        });
    }

    @Override
    public void onUserLoggedIn(String appId, User udbAccount, LoginType loginType, SourceState state) {
        saveUserLogin(appId, udbAccount, loginType, state);
    }

    private void saveUserLogin(final String appId, final User user, final LoginType loginType, final SourceState state) {
        // Posts the user, serialized by Gson, together with the channel key to get a union guid.
        // On success the guid/game row gets the union data, account type, login type, account,
        // login name and mobile, and state 0. Each stored row with that uid then gets the same
        // union data, types, mobile and state. The owned row is refreshed from the user and the
        // login completes. Any failure reports a login error without marking an item.
        SdkApiClient client = new SdkApiClient();
        Gson gson = new Gson();
        client.convertMgsdkLogin(appId, ChannelHelper.getChannelKey(), gson.toJson(user), new JsonApiCallback(UnionUserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                AccountLoginManager.this.notifyLoginError(null, appId, user.getAccount(), "", "\u767b\u5f55\u5931\u8d25", state);
            }

            @Override
            public void onResponse(Object response) {
                UnionUserInfoModel unionUserInfoModel = (UnionUserInfoModel) response;
                if (unionUserInfoModel == null || unionUserInfoModel.getData() == null) {
                    onFailure(null, null);
                    return;
                }
                UnionUserInfo unionUserInfo = unionUserInfoModel.getData();
                JLoginHistoryItem item = JLoginHistoryItem.info(unionUserInfo.getGuid(), appId);
                item.convert(unionUserInfo);
                item.accounttype = loginType.toLocalLoginType().getValue();
                // accounttype comes from the login type alone, while loginType also depends on the
                // source state and the user's own account type.
                item.loginType = loginType.forAccountType(state, user.getAccountType()).getValue();
                item.account = user.getAccount();
                item.loginName = user.getAccount();
                item.mobile = user.getMobile();
                item.state = 0;
                JLoginHistoryItem.save(item);
                // Rows for this uid in other games get the same union data, so they stay usable
                // after this login; they are saved in one saveRows call.
                List<JLoginHistoryItem> items = JLoginHistoryItem.queryRows(new String[]{"uid"}, new String[]{String.valueOf(unionUserInfo.getGuid())});
                for (JLoginHistoryItem row : items) {
                    row.convert(unionUserInfo);
                    row.accounttype = loginType.toLocalLoginType().getValue();
                    row.loginType = loginType.forAccountType(state, user.getAccountType()).getValue();
                    row.mobile = user.getMobile();
                    row.state = 0;
                }
                JLoginHistoryItem.saveRows(items);
                JOwnedItem owned = JOwnedItem.info(unionUserInfo.getGuid());
                owned.convert(user);
                JOwnedItem.save(owned);
                AccountLoginManager.this.completeLogin(appId, item, loginType.toLocalLoginType(), state);
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                AccountLoginManager.this.notifyLoginError(null, appId, user.getAccount(), "", reason, state);
            }
        });
    }

    @Override
    public void onLoginStatusTip(String appId, String tip, String token, String signature) {
    }

    private void ignoreLoginEvent(String appId, String errReason, long uid, String token, String signature) {
    }

    private void refreshAfterLogin(String appId, String errReason, long uid, String token, String signature) {
        getGameLoginItem(appId);
    }

    private void onAccountChanged(long reason, String appId, String msg, String token, boolean success) {
    }

    @Override
    public void onSessionExpired(String appId) {
    }

    @Override
    public void onGuestLoginResult(String appId, String msg, String token, String signature, boolean success) {
    }

    @Override
    public void onBindResult(String appId, String msg, String token, String signature, boolean success) {
    }

    @Override
    public void onUnbindResult(String appId, String msg, String token, String signature, boolean success) {
    }

    @Override
    public void onLoginTipShown(String appId, String signature) {
    }

    private void notifyLoginError(JLoginHistoryItem item, String appId, String account, String token, String reason, SourceState state) {
        // Marking the item state 1 makes findValidItem and fillLoginForm skip it afterwards. With
        // a null item only the app is told; with no app only the item is marked.
        if (item != null) {
            item.setValue("state", 1);
            JLoginHistoryItem.save(item);
        }
        GameAppObject app = GameAppObject.findByAppId(appId);
        if (app != null) {
            app.onYYLoginError(account, token, reason, state);
        }
    }

    @Override
    public void launchCpsLogin(String appId) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(XGAME_PACKAGE, CPS_LOGIN_ACTIVITY));
        intent.putExtra(EXTRA_CPS_GAME, appId);
    }

    private void recordCpsLogin(String appId, long uid, String hash) {
        String channel = JAppData.info(appId).channel;
        String.valueOf(System.currentTimeMillis());
    }

    @LocalProtoAnnotation(head = 2, body = 1)
    public void login(LocalProto proto) {
        String appId = proto.head.appId;
        Logger2.info(this.logger, "needNextVerify: " + proto.toString());
        JLoginHistoryItem item = findValidItem(appId);
        GameAppObject.findByAppId(appId).onLogin(proto, item);
    }

    public void ensureDeviceId() {
        // Generates an id only when it is empty, then writes any non-empty id back to preferences.
        // Repeated calls therefore rewrite the same stored value.
        if (this.deviceId == null || this.deviceId.length() == 0) {
            generateDeviceId();
        }
        if (!(this.deviceId == null || this.deviceId.length() <= 0)) {
            saveDeviceId();
        }
    }

    public void generateDeviceId() {
        // Joins the read id and the fallback id with "#" and skips either one if it is empty. When
        // both are empty, the MAC address text is used instead. Example: "a" and "b" give "a#b";
        // only "b" gives "b". A value already stored in preferences takes precedence over the
        // built one, so once saved the id stays the same across runs.
        String id = DeviceIdHelper.readId(this.appContext);
        String backup = DeviceIdHelper.fallbackId;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(id)) {
            sb.append(id);
        }
        if (!TextUtils.isEmpty(backup)) {
            if (sb.length() != 0) {
                sb.append("#");
            }
            sb.append(backup);
        }
        if (sb.length() == 0) {
            new MacAddressHelper();
            sb.append(MacAddressHelper.address.toString());
        }
        this.deviceId = PrefsHelper.getString("com.duowan.key_login_mac_address", sb.toString());
    }

    public void saveDeviceId() {
        if (this.deviceId != null && this.deviceId.length() != 0) {
            PrefsHelper.putString("com.duowan.key_login_mac_address", this.deviceId);
        }
    }

    private String buildSignature(String appId, String hash) {
        JAppData app = JAppData.info(appId);
        return DeviceIdHelper.hash(appId + app.channel + getDeviceId() + hash + app.appKey);
    }

    @Override
    public void requestLogout(String gameId) {
        logout(ProtoUtil.buildProto(2, 3, 0L, gameId, new LocalProtoBody.Builder().logoutReq(new LocalLogoutReq.Builder().build()).build()));
    }

    @Override
    public void logoutLocally(String gameId) {
        LocalProto proto = ProtoUtil.buildProto(2, 3, 0L, gameId, new LocalProtoBody.Builder().logoutReq(new LocalLogoutReq.Builder().build()).build());
        finishLogout(proto, getGameLoginItem(proto.head.appId));
    }

    @Override
    public void registerAccount(boolean isLogin, final String appId, final String loginName, final String password, String phone, final LoginType loginType, final SourceState state) {
        SdkApiClient client = new SdkApiClient();
        client.registerAccount(isLogin, appId, loginName, password, phone, new JsonApiCallback(UserModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                AccountLoginManager.this.notifyLoginError(null, appId, loginName, password, "\u767b\u5f55\u5931\u8d25", SourceState.AccountRegisterPage);
            }

            @Override
            public void onResponse(Object response) {
                UserModel userModel = (UserModel) response;
                if (userModel == null || userModel.getData() == null) {
                    onFailure(null, null);
                    return;
                }
                User udbAccount = userModel.getData();
                AccountLoginManager.this.saveUserLogin(appId, udbAccount, loginType, state);
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                // Same -600 handling as loginByPassword, but through the register listener.
                if (errCode == -600 && AccountLoginManager.this.accountRegisterPopListener != null) {
                    AccountLoginManager.this.accountRegisterPopListener.resetPasswordField();
                }
                MessageToast.show(reason);
            }
        });
    }

    @Override
    public void registerPhoneAutoGrab(final String appId, String gameID, String phone) {
        SdkApiClient client = new SdkApiClient();
        client.registerQuick(appId, gameID, phone, new JsonApiCallback(UserModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Object response) {
                UserModel userModel = (UserModel) response;
                if (userModel == null || userModel.getData() == null) {
                    onFailure(null, null);
                    return;
                }
                User udbAccount = userModel.getData();
                AccountLoginManager.this.saveUserLogin(appId, udbAccount, LoginType.LoginType_Phone, SourceState.PhoneRegisterAutoGrabPage);
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                MessageToast.show(reason);
            }
        });
    }

    @Override
    public void registerPhoneManual(final String appId, String gameId, String validateCode, String account, String password) {
        SdkApiClient client = new SdkApiClient();
        client.register(appId, gameId, validateCode, account, password, new JsonApiCallback(UserModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Object response) {
                UserModel userModel = (UserModel) response;
                if (userModel == null || userModel.getData() == null) {
                    onFailure(null, null);
                    return;
                }
                User udbAccount = userModel.getData();
                AccountLoginManager.this.saveUserLogin(appId, udbAccount, LoginType.LoginType_Phone, SourceState.PhoneRegisterNoAutoGrabPage);
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                MessageToast.show(reason);
            }
        });
    }

    @LocalProtoAnnotation(head = 2, body = 3)
    public void logout(LocalProto proto) {
        JLoginHistoryItem item = getGameLoginItem(proto.head.appId);
        finishLogout(proto, item);
        if (item == null) {
            Logger2.error(this, "logout null == item");
            return;
        }
        JOwnedItem owned = JOwnedItem.info(item.uid);
        SdkApiClient client = new SdkApiClient();
        client.logout(proto.head.appId, "" + owned.uid, owned.cookie, new JsonApiCallback(BaseModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger2.info(AccountLoginManager.this.logger, "logout result: failed");
            }

            @Override
            public void onResponse(Object response) {
                Logger2.info(AccountLoginManager.this.logger, "logout result: success");
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                Logger2.info(AccountLoginManager.this.logger, "logout result: [errorCode:" + errCode + "],[reason:" + reason + "]");
            }
        });
    }

    private void completeLogin(String appId, JLoginHistoryItem item, LocalLoginType loginType, SourceState state) {
        // The app must exist, because it is dereferenced without a check. The real-name fetch
        // starts asynchronously before the item moves to the front and becomes the app's login
        // item. The UserLogin event fires before either ending. With source GuestBindMobile the
        // bind-phone screen opens, and onLoginRes and finishLogin are skipped.
        GameAppObject app = GameAppObject.findByAppId(appId);
        app.getViewStates().login.setValue("notifyDataSetChange", 1);
        fetchRealNameAuth(appId, item.uid);
        moveToFront(item);
        app.setLoginItem(item.uid);
        notifyEvent("UserLogin", appId, item.uid, item);
        if (state == SourceState.GuestBindMobile) {
            ActionLauncher.launchBindPhone(appId, item.uid, item.account);
            return;
        }
        app.onLoginRes(true, loginType.getValue(), item);
        ActionLauncher.finishLogin(appId);
    }

    private void fetchRealNameAuth(final String appId, long uid) {
        // Any failure or empty data sets the app's info to null, so data from a previous user does
        // not remain after a new login.
        new GameApi().getRealNameAuth(appId, uid, new JsonApiCallback(RealNameAuthInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                GameAppObject app = GameAppObject.findByAppId(appId);
                if (app != null) {
                    app.setRealNameAuthInfo(null);
                }
            }

            @Override
            public void onResponse(Object response) {
                RealNameAuthInfoModel realNameAuthInfoModel = (RealNameAuthInfoModel) response;
                if (realNameAuthInfoModel == null || realNameAuthInfoModel.getData() == null) {
                    onFailure(null, null);
                    return;
                }
                GameAppObject app = GameAppObject.findByAppId(appId);
                if (app != null) {
                    app.setRealNameAuthInfo(realNameAuthInfoModel.getData());
                }
            }

            @Override
            public void onReceivedError(int errCode, String reason, String body) {
                GameAppObject app = GameAppObject.findByAppId(appId);
                if (app != null) {
                    app.setRealNameAuthInfo(null);
                }
            }
        });
    }

    private void finishLogout(LocalProto proto, JLoginHistoryItem item) {
        // Marks the item expired and returns the view to login, then tells the app and sends a
        // reply built from the request proto. No reply is sent when no app exists for the appId.
        if (item != null) {
            markItemExpiredView(proto.head.appId, item);
        }
        GameAppObject app = GameAppObject.findByAppId(proto.head.appId);
        if (app != null) {
            app.onLogout();
            LocalProto res = ProtoReply.create(proto, new LocalProtoBody.Builder().build());
            ProtoUtil.send(res);
        }
    }

    private void onLocalError(int errCode, LocalErrCode errType, String origType, int newType) {
        if (AppDispatcher.findHandler(errCode) == null) {
        }
    }

    private void moveToFront(JLoginHistoryItem item) {
        // Stamps ts with the current time, saves it, and moves the item to index 0 in both the
        // per-game list and the global list. current is set without a change event. indexOf relies
        // on JLoginHistoryItem equality, and an item that is not found is simply inserted.
        // Example: [A,B,C] with B gives [B,A,C].
        item.ts = System.currentTimeMillis();
        JLoginHistoryItem.save(item);
        AccountData.AccountList list = getAppState(item.game);
        int index = list.accounts.indexOf(item);
        if (index >= 0) {
            list.accounts.remove(index);
        }
        list.accounts.add(0, item);
        int globalIndex = this.loginState.accounts.indexOf(item);
        if (globalIndex >= 0) {
            this.loginState.accounts.remove(globalIndex);
        }
        this.loginState.accounts.add(0, item);
        this.loginState.current = item;
    }

    @Override
    public void removeLoginItem(String appId, long uid) {
        JLoginHistoryItem item = JLoginHistoryItem.info(uid, appId);
        getAppState(appId).accounts.remove(item);
        this.loginState.accounts.remove(item);
        if (this.loginState.current == item) {
            this.loginState.current = null;
            this.loginState.notifyKvoEvent("current");
        }
        JLoginHistoryItem.delete(uid, appId);
    }

    @Override
    public void markItemExpired(final String appId, JLoginHistoryItem item) {
        if (item.state != 1 && !TextUtils.isEmpty(item.cookie)) {
            for (JLoginHistoryItem accountEntry : this.loginState.accounts) {
                if (accountEntry.uid == item.uid) {
                    accountEntry.setValue("state", 1);
                    JLoginHistoryItem.save(accountEntry);
                }
            }
            List<JLoginHistoryItem> items = JLoginHistoryItem.queryRows(new String[]{"uid"}, new String[]{String.valueOf(item.uid)});
            for (JLoginHistoryItem row : items) {
                row.setValue("state", 1);
            }
            JLoginHistoryItem.saveRows(items);
            fillLoginForm(appId);
        }
    }

    @Override
    public void markItemExpiredView(final String appId, JLoginHistoryItem item) {
        if (item.state != 1 && !TextUtils.isEmpty(item.cookie)) {
            for (JLoginHistoryItem accountEntry : this.loginState.accounts) {
                if (accountEntry.uid == item.uid) {
                    accountEntry.setValue("state", 1);
                    JLoginHistoryItem.save(accountEntry);
                }
            }
            List<JLoginHistoryItem> items = JLoginHistoryItem.queryRows(new String[]{"uid"}, new String[]{String.valueOf(item.uid)});
            for (JLoginHistoryItem row : items) {
                row.setValue("state", 1);
            }
            JLoginHistoryItem.saveRows(items);
            GameAppObject.findByAppId(appId).getViewStates().login.setValue("showView", LoginViewState.VIEW_LOGIN);
        }
    }

    private void initUdbSdk() {
        // Sets up the shared UDB SDK singleton with the application context and fixed
        // configuration values. It runs in the constructor before any request is made.
        OpenUdbSdk.INSTANCE.init(this.appContext.getApplicationContext());
        UdbConfig.INSTANCE.setAppId(String.valueOf(5633));
        UdbConfig.INSTANCE.setConnetTimeout(60);
        UdbConfig.INSTANCE.setRcvTimeOut(15000L);
    }

    private void loadLoginHistory() {
        // A row counts as usable when it has state 0, a non-null cookie and loginPlatform 0, 103
        // or 105. current becomes the first row if it is usable, otherwise the first later usable
        // row. Example: rows [X state 1, Y state 0 with a cookie on platform 0] make Y current.
        // Only rows on those three platforms go into the per-game lists.
        List<JLoginHistoryItem> items = JLoginHistoryItem.queryLoginHistories();
        if (items.size() > 0) {
            JLoginHistoryItem first = items.get(0);
            Logger2.info(this.logger, "Init Login History (%d) %s", items.size(), first.toString());
            if (first.state == 0 && first.cookie != null && (first.loginPlatform == 0 || first.loginPlatform == 103 || first.loginPlatform == 105)) {
                this.loginState.setValue("current", first);
            }
            for (JLoginHistoryItem item : items) {
                if (this.loginState.current == null && item.state == 0 && item.cookie != null && (item.loginPlatform == 0 || item.loginPlatform == 103 || item.loginPlatform == 105)) {
                    this.loginState.setValue("current", item);
                }
                if (item.loginPlatform == 0 || item.loginPlatform == 103 || item.loginPlatform == 105) {
                    getAppState(item.game).accounts.add(item);
                }
            }
        }
        // The global list receives every row, including rows on platforms that the per-game lists
        // leave out.
        this.loginState.accounts.set(items);
    }

    /**
     * The results passed to onFinish in loginWithHistoryItem.
     */
    interface LoginCallback {
        /**
         * Each request reports SUCCESS or FAILURE once; the callback completes the login when it
         * has counted two successes.
         */
        int SUCCESS = 1;
        int FAILURE = 2;

        boolean isActive();

        void onFinish(int rc, JLoginHistoryItem result);
    }

    private JLoginHistoryItem findValidItem(String appId) {
        // Returns the newest state-0 item for the game, or null when there is none. It sorts the
        // shared per-game list in place as a side effect.
        List<JLoginHistoryItem> accounts = getSortedAccounts(appId);
        if (accounts != null) {
            for (JLoginHistoryItem item : accounts) {
                if (item.state == 0) {
                    return item;
                }
            }
        }
        return null;
    }
}
