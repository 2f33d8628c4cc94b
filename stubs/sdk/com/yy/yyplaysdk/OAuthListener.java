/*
 * Stand-in for the QQ open SDK's login listener (IUiListener): the QQ sign-in service can't be had.
 * QqApiWrapper answers a login through it.
 */
package com.yy.yyplaysdk;

/**
 * Receives exactly one sign-in outcome per QqApiWrapper.login, always on the main thread.
 */
public interface OAuthListener {
    /** The sign-in was granted; the argument is a JSONObject with access_token and openid. */
    void onComplete(Object response);

    void onError(AuthError error);

    void onCancel();
}
