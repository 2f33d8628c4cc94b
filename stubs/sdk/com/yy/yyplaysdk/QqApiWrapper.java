/*
 * Stand-in for the QQ open SDK's API object (Tencent): the QQ app and its sign-in service can't be
 * had. login answers through the listener on the main thread, as the QQ app would after its
 * authorisation page: a grant (JSON with access_token and openid), an error or a cancel, chosen by
 * the static ANSWER switch a test or the start can set.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every login gets the outcome set in the static answer, whatever app id, context, activity or
 * scope is given. The grant JSON carries only access_token and openid, with no expiry, and
 * isSessionValid only checks that a token exists.
 */
public class QqApiWrapper {
    public static final int ANSWER_GRANT = 0;
    public static final int ANSWER_ERROR = 1;
    public static final int ANSWER_CANCEL = 2;

    /** What the stand-in answers to the next login. */
    public static int answer = ANSWER_GRANT;
    /** The QQ user signed in on the stand-in; it is the openid of a grant. */
    public static String userId = "qq_user";
    private static int tokenCount = 0;

    private String accessToken;

    private QqApiWrapper() {
    }

    public static QqApiWrapper create(String qqId, Context context) {
        return new QqApiWrapper();
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public void login(Activity activity, String scope, final OAuthListener listener) {
        final int reply = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reply == ANSWER_CANCEL) {
                    listener.onCancel();
                } else if (reply == ANSWER_ERROR) {
                    listener.onError(new AuthError("stand-in QQ refused the sign-in"));
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        accessToken = "qqtoken:" + (++tokenCount);
                        json.put("access_token", accessToken);
                        json.put("openid", userId);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(json);
                }
            }
        });
    }
}
