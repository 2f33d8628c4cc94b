/*
 * Turns a completed external login into an SDK session. loginUdbAccount exchanges a UDB login
 * acknowledgement for a union user through convertYyLogin. loginWithCookie logs a stored history
 * row in again with its cookie through loginWithCredit. Either success path refreshes sid and
 * cookie on every history row of that guid, then saves or updates the row for this app. It then
 * binds that row to the app's GameAppObject through activateLogin and ends the flow with
 * ActionLauncher.finishLogin.
 */
package com.yy.yyplaysdk;

import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.yyplaysdk.model.UnionUserInfo;
import com.yy.yyplaysdk.model.UnionUserInfoModel;
import com.yy.yyplaysdk.serversdk.module.account.LoginType;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;
import com.yy.yyplaysdk.serversdk.protocol.LocalLoginType;

import java.io.IOException;

import okhttp3.Request;

public class UnionLoginService {

  public void loginUdbAccount(final String appId, final String channel, final LoginAck2 ack,
      final String token, final String deviceId, final String nick) {

    SdkApiClient client = new SdkApiClient();

    // Both ids are sent as decimal strings.
    String yyuid = String.valueOf(ack.yyuid);
    String udbuid = String.valueOf(ack.loginData.udbuid);

    client.convertYyLogin(appId, channel, token, yyuid, udbuid, deviceId,
        new JsonApiCallback(UnionUserInfoModel.class) {
          @Override public void onFailure(Request request, IOException e) {
            MessageToast.show("请求超时");
            WaitDialogManager.getInstance().dismissDialog();
          }

          @Override public void onResponse(Object response) {

            // The wait dialog is closed on every outcome of this request, before the reply is
            // inspected.
            WaitDialogManager.getInstance().dismissDialog();

            UnionUserInfoModel userInfoModel = (UnionUserInfoModel) response;
            if (userInfoModel == null || userInfoModel.getData() == null) {
              MessageToast.show("数据异常");
              return;
            }

            UnionUserInfo userInfo = userInfoModel.getData();

            // The order matters. Rows of this guid are refreshed and saved first. Then info(guid,
            // appId) yields the row for this app, which saveLoginHistory fills and saves.
            // activateLogin finally binds that saved row.
            syncLoginHistories(userInfo);

            JLoginHistoryItem loginItem = JLoginHistoryItem.info(userInfo.getGuid(), appId);
            saveLoginHistory(loginItem, userInfo, nick, ack.loginData.passport);

            activateLogin(appId, loginItem);
            ActionLauncher.finishLogin(appId);
          }

          @Override public void onReceivedError(int code, String message, String informativeMessage) {
            WaitDialogManager.getInstance().dismissDialog();
            MessageToast.show(message);
          }
        });
  }

  public void loginWithCookie(final String appId, final JLoginHistoryItem loginItem) {

    SdkApiClient client = new SdkApiClient();

    client.loginWithCredit(appId, loginItem.cookie, new JsonApiCallback(
        UnionUserInfoModel.class) {
      @Override public void onFailure(Request request, IOException e) {
        MessageToast.show("请求超时");
        WaitDialogManager.getInstance().dismissDialog();
      }

      @Override public void onResponse(Object response) {

        UnionUserInfoModel userInfoModel = (UnionUserInfoModel) response;
        if (userInfoModel == null || userInfoModel.getData() == null) {
          // Missing data is reported as a timeout; onFailure(null, null) also closes the wait
          // dialog.
          onFailure(null, null);
          return;
        }

        updateLoginHistory(appId, loginItem, userInfoModel.getData());
        activateLogin(appId, loginItem);
        ActionLauncher.finishLogin(appId);
      }

      @Override public void onReceivedError(int code, String message, String informativeMessage) {
        MessageToast.show(message);

        // Server errors are logged under "UdbLoginFail" with the informative message; the plain
        // message is shown to the user.
        ErrorReporter.report(ErrorLogger.ErrorLogBuilder.build(null, "UdbLoginFail", informativeMessage));
      }
    });
  }

  /**
   * convert copies the union user first, and then the fields below overwrite the login metadata.
   * The account is set to the nick, and loginName holds the passport or the previous login name.
   * The same object is returned after it is saved.
   */
  private JLoginHistoryItem saveLoginHistory(JLoginHistoryItem loginItem, UnionUserInfo userInfo,
      String nick, String loginName) {
    loginItem.convert(userInfo);

    loginItem.nick = nick;
    loginItem.loginPlatform = 102;
    loginItem.accounttype = LocalLoginType.Type_YY.getValue();
    loginItem.loginType = LoginType.LoginType_UDB.getValue();
    loginItem.account = nick;
    loginItem.loginName = loginName;
    loginItem.state = 0;

    JLoginHistoryItem.save(loginItem);

    return loginItem;
  }

  /**
   * sid, cookie and state are changed only on the passed item in memory; the saved copies come
   * from syncLoginHistories. If the item belongs to another game, a row for appId is built from
   * the guid and saved with the old item's account and loginName. The passed item is still what
   * activateLogin receives.
   */
  private void updateLoginHistory(String appId, JLoginHistoryItem loginItem, UnionUserInfo userInfo) {
    syncLoginHistories(userInfo);

    loginItem.sid = userInfo.getSid();
    loginItem.cookie = userInfo.getCredit();
    loginItem.state = 0;

    if (!loginItem.game.equals(appId)) {
      JLoginHistoryItem savedLoginItem = JLoginHistoryItem.info(userInfo.getGuid(), appId);
      saveLoginHistory(savedLoginItem, userInfo, loginItem.account, loginItem.loginName);
    }
  }

  /**
   * Loads every history row whose "uid" equals the guid as a string, then refreshes and saves each
   * one. If no row matches, nothing changes.
   */
  private void syncLoginHistories(UnionUserInfo userInfo) {
    for (JLoginHistoryItem loginItem : JLoginHistoryItem.queryRows(new String[] { "uid" }, new String[] {
        String.valueOf(userInfo.getGuid()) })) {
      loginItem.sid = userInfo.getSid();
      loginItem.cookie = userInfo.getCredit();
      loginItem.state = 0;
      JLoginHistoryItem.save(loginItem);
    }
  }

  /**
   * findByAppId must return a session for appId, or this throws. The login uid is set before
   * onLoginRes reports success with the row's login type.
   */
  private void activateLogin(String appId, JLoginHistoryItem loginItem) {
    GameAppObject session = GameAppObject.findByAppId(appId);
    session.setLoginItem(loginItem.uid);
    session.onLoginRes(true, loginItem.loginType, loginItem);
  }
}
