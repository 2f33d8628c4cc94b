/*
 * Stand-in for the YY UDB login SDK's answer entity (com.yy.android.udbopensdk.entity.LoginAck2).
 * The real SDK is a sign-in service that can't be had; OpenUdbSdk (the stand-in) fills this from
 * the stand-in UDB server's JSON answer.
 */
package com.yy.android.udbopensdk.entity;

public class LoginAck2 {
    public static final int CODE_OK = 0;
    /** A second step is needed: type says which, picId/picData carry a picture code. */
    public static final int CODE_VERIFY = 1;
    /** No answer from the server. */
    public static final int CODE_NETWORK = -1;

    /** CODE_OK, CODE_VERIFY, CODE_NETWORK or the server's error code. */
    public int code;
    public String reason;
    /** The second step: 1 picture code, 2 SMS code, 3 hardware token, 4 mobile token. */
    public int type;
    public String picId;
    public byte[] picData;
    public long yyuid;
    public LoginData loginData = new LoginData();

    public static class LoginData {
        public long udbuid;
        public String passport;
        /** The login token the app's auth server checks. */
        public String token;
    }
}
