/*
 * Receives a UDB login result with its account and password, and separately receives picture data
 * keyed by picture id.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.loginregister.UdbLoginType;

public interface UdbLoginCallback {

  void onLoginResult(UdbLoginType type, String account, String password);

  void onDataLoaded(String picId, byte[] picData);
}
