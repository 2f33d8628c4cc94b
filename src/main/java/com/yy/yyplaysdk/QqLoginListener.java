/*
 * Process-wide listener for a QQ OAuth login. The caller stores the app id with setPendingAppId
 * before authorizing. onComplete then hands that id, the access token and the openid to
 * AccountManager. Errors and cancellation only show a dialog.
 */
package com.yy.yyplaysdk;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginListener implements OAuthListener {

  private String pendingAppId;

  private static QqLoginListener instance;

  public static QqLoginListener getInstance() {

    // The instance is created lazily, and the class lock stops two threads that race past the
    // first null check from each creating one.
    if (instance == null) {
      synchronized (QqLoginListener.class) {
        if (instance == null) {
          instance = new QqLoginListener();
        }
      }
    }

    return instance;
  }

  public QqLoginListener setPendingAppId(String appId) {
    this.pendingAppId = appId;
    return this;
  }

  @Override public void onComplete(Object response) {
    JSONObject json = (JSONObject) response;
    String token = null;
    String openId = null;
    // If either key is missing, the exception is printed and null values still reach
    // onQQLoginResp. For example, a reply without "openid" sends the token with a null openId.
    try {
      token = json.getString("access_token");
      openId = json.getString("openid");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    AccountManager.getInstance().onQQLoginResp(pendingAppId, token, openId);
  }

  @Override public void onError(AuthError error) {
    DialogUtil.show("授权失败：" + error.errorMessage);
  }

  @Override public void onCancel() {
    DialogUtil.show(ResourceUtil.getStringId("ypd_login_by_weixin_cancel"));
  }

  /**
   * Clears the pending app id and drops the shared instance, so the next getInstance builds a new
   * one. Existing references keep the old object.
   */
  public void reset() {
    pendingAppId = null;
    instance = null;
  }
}
