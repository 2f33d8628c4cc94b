/*
 * Stand-in for the WeChat open SDK's API object (IWXAPI) and the WeChat app behind it: they can't
 * be had. sendAuth answers as the WeChat app would: it starts the calling app's own response entry
 * (<package>.wxapi.WXEntryActivity) with the error code, the code to exchange (when granted) and the
 * request's state. The static ANSWER switch a test or the start can set picks grant (0), cancel (-2)
 * or denied (-4).
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * isInstalled and isSupported are always true whatever the device has. sendAuth ignores the scope
 * and app id and answers at once by starting the app's own WXEntryActivity with the reply extras.
 */
public class WeixinApiWrapper {
    public static final int ANSWER_GRANT = 0;
    public static final int ANSWER_CANCEL = -2;
    public static final int ANSWER_DENIED = -4;

    /** What the stand-in WeChat answers to the next sendAuth. */
    public static int answer = ANSWER_GRANT;
    /** The WeChat user signed in on the stand-in; a code is "<userId>:<n>". */
    public static String userId = "wx_user";
    private static int codeCount = 0;

    private final Context context;
    private String appId;

    WeixinApiWrapper(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean isInstalled() {
        return true;
    }

    public boolean isSupported() {
        return true;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void sendAuth(WeixinAuth.WeixinAuthRequest req) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(WeixinAuth.EXTRA_ERR_CODE, answer);
        intent.putExtra(WeixinAuth.EXTRA_STATE, req.state);
        if (answer == ANSWER_GRANT) {
            intent.putExtra(WeixinAuth.EXTRA_CODE, userId + ":" + (++codeCount));
        }
        context.startActivity(intent);
    }
}
