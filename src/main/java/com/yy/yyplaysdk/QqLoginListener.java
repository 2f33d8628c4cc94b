package com.yy.yyplaysdk;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginListener implements OAuthListener {

  private String pendingAccount;

  private static QqLoginListener instance;

  public static QqLoginListener getInstance() {

    if (instance == null) {
      synchronized (QqLoginListener.class) {
        if (instance == null) {
          instance = new QqLoginListener();
        }
      }
    }

    return instance;
  }

  public QqLoginListener setPendingAccount(String account) {
    this.pendingAccount = account;
    return this;
  }

  @Override public void onComplete(Object o) {
    JSONObject json = (JSONObject) o;
    String token = null;
    String openId = null;
    try {
      token = json.getString("access_token");
      openId = json.getString("openid");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    AccountManager.getInstance().onQQLoginResp(pendingAccount, token, openId);
  }

  @Override public void onError(AuthError aqAuthError) {
    DialogUtil.show("授权失败：" + aqAuthError.errorMessage);
  }

  @Override public void onCancel() {
    DialogUtil.show(ResourceUtil.getStringId("ypd_login_by_weixin_cancel"));
  }

  public void reset() {
    pendingAccount = null;
    instance = null;
  }
}
