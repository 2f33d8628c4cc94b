/*
 * Wraps OpenUdbSdk login calls for the SDK's YY account screens. Every login variant goes through
 * request, which records the account and sends one login call whose type number says which code,
 * if any, comes with the password. onLoginAck routes the answer. The UI registers two listeners
 * beforehand: one for second-step prompts and one for refreshed pictures.
 */
package com.yy.yyplaysdk.loginregister;

import android.text.TextUtils;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.yyplaysdk.BaseApiClient;
import com.yy.yyplaysdk.ChannelHelper;
import com.yy.yyplaysdk.ConfigStore;
import com.yy.yyplaysdk.GameAppObject;
import com.yy.yyplaysdk.ImageCallback;
import com.yy.yyplaysdk.MessageToast;
import com.yy.yyplaysdk.UdbLoginCallback;
import com.yy.yyplaysdk.UnionLoginService;
import com.yy.yyplaysdk.WaitDialogManager;

/**
 * YY account (UDB) login. Sends the account and password, and any second-step code, to the UDB
 * SDK; a second step the server asks for goes to the UdbLoginCallback (a picture through
 * onDataLoaded, the other types through onLoginResult), a success is converted into the game's
 * login by UnionLoginService, and a failure is shown through GameAppObject.onYYLoginError.
 */
public enum UDBService {
    /**
     * The single enum constant is the service's one instance; its listeners and last account are
     * shared by every caller.
     */
    INSTACNE;

    private UdbLoginCallback udbListener;
    private ImageCallback refreshListener;
    /** The account of the last login request; refreshPicCode asks a new picture for it. */
    private String account;

    public void setUdbListener(UdbLoginCallback listener) {
        udbListener = listener;
    }

    public void setUdbRefreshListener(ImageCallback listener) {
        refreshListener = listener;
    }

    /**
     * Logs in with account and password; picId and picCode answer a picture code asked for
     * before (both null for a first attempt).
     */
    public void login(String appId, String account, String password, String picId, String picCode) {
        // Type 0 for a first attempt and 1 when a picture code is given; picId is passed as the
        // token. Example: login(a, "u", "p", "id7", "1234") sends type 1 with token "id7" and code
        // "1234".
        request(appId, account, password, picCode == null ? 0 : 1, picId, picCode);
    }

    public void loginWithPicCode(String appId, String account, String password, String picId, String picCode) {
        login(appId, account, password, picId, picCode);
    }

    public void loginWithSmsCode(String appId, String account, String password, String code) {
        // The code methods here use types 2, 3 and 4, each with a null token.
        request(appId, account, password, 2, null, code);
    }

    public void loginWithHwCode(String appId, String account, String password, String code) {
        request(appId, account, password, 3, null, code);
    }

    public void loginWithMobCode(String appId, String account, String password, String code) {
        request(appId, account, password, 4, null, code);
    }

    /**
     * Has the UDB server send the SMS code for this account; only a failure is shown.
     */
    public void sendSmsCode(String account, String password) {
        OpenUdbSdk.INSTANCE.sendSmsCode(account, password, new OpenUdbSdk.Callback() {
            @Override
            public void onAck(LoginAck2 ack) {
                if (ack.code != 0) {
                    // On success nothing is shown or called.
                    MessageToast.show(ack.reason);
                }
            }
        });
    }

    /**
     * Asks a new picture for the pending picture code of the last account; the picture goes to
     * the refresh listener. appId names the game asking.
     */
    public void refreshPicCode(String appId) {
        // Uses the account of the last request, which is null before any login.
        OpenUdbSdk.INSTANCE.refreshPicCode(account, new OpenUdbSdk.Callback() {
            @Override
            public void onAck(LoginAck2 ack) {
                if (ack.code != 0) {
                    MessageToast.show(ack.reason);
                } else if (refreshListener != null) {
                    // Note the order: picture data first and then the id, the reverse of
                    // onDataLoaded in onLoginAck.
                    refreshListener.onImageLoaded(ack.picData, ack.picId);
                }
            }
        });
    }

    /**
     * Keeps what a YY registration returned (passport, user name, account info) for the game.
     */
    public void saveRegisterInfo(String appId, String passport, String uname, String acctInfo) {
        // Keys end in the appId, so each game keeps its own copy and a later registration
        // overwrites the earlier one.
        ConfigStore.put("udb_register_passport_" + appId, passport);
        ConfigStore.put("udb_register_uname_" + appId, uname);
        ConfigStore.put("udb_register_acctinfo_" + appId, acctInfo);
    }

    private void request(final String appId, final String account, final String password, int type,
                         String token, String code) {
        // Recorded before the call, so refreshPicCode refers to this account even while the answer
        // is pending.
        this.account = account;
        OpenUdbSdk.INSTANCE.login(account, password, type, token, code, new OpenUdbSdk.Callback() {
            @Override
            public void onAck(LoginAck2 ack) {
                onLoginAck(appId, account, password, ack);
            }
        });
    }

    private void onLoginAck(String appId, String account, String password, LoginAck2 ack) {
        if (ack.code == LoginAck2.CODE_OK) {
            // The wait dialog stays until the game's login is made.
            new UnionLoginService().loginUdbAccount(appId, ChannelHelper.getChannel(appId), ack,
                    ack.loginData.token, BaseApiClient.mid, account);
        } else if (ack.code == LoginAck2.CODE_VERIFY) {
            WaitDialogManager.getInstance().dismissDialog();
            // A reason comes with a second step only when the code sent before was wrong.
            if (!TextUtils.isEmpty(ack.reason)) {
                MessageToast.show(ack.reason);
            }
            if (udbListener == null) {
                return;
            }
            // ack.type counts from 1: type 1 maps to the first UdbLoginType constant, type 2 to
            // the second.
            UdbLoginType type = UdbLoginType.values()[ack.type - 1];
            if (type == UdbLoginType.YY_ACK_TYPE_PIC) {
                // A picture prompt hands the image to the UI; the other types only say which code
                // to ask for, along with the account and password to retry with.
                udbListener.onDataLoaded(ack.picId, ack.picData);
            } else {
                udbListener.onLoginResult(type, account, password);
            }
        } else {
            // Any other code ends the attempt; an appId that is no longer registered gets no
            // error.
            GameAppObject app = GameAppObject.findByAppId(appId);
            if (app != null) {
                // The code is passed as text; for example, code 5 becomes "5".
                app.onYYLoginError("login", String.valueOf(ack.code), ack.reason, null);
            }
        }
    }
}
