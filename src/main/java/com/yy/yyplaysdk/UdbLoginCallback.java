package com.yy.yyplaysdk;

import com.yy.yyplaysdk.loginregister.UdbLoginType;

public interface UdbLoginCallback {

  void onLoginResult(UdbLoginType type, String s, String formatName);

  void onDataLoaded(String dataName, byte[] data);
}
