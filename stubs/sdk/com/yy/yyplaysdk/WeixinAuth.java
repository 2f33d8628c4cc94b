/*
 * Stand-in for the WeChat open SDK's sign-in messages (SendAuth): the WeChat sign-in service can't
 * be had. The keys are those under which the stand-in WeChat puts its answer into the intent that
 * starts the app's wxapi.WXEntryActivity.
 */
package com.yy.yyplaysdk;

/**
 * WeixinApiWrapper.sendAuth copies the request's state and its reply into the intent under these
 * keys.
 */
public class WeixinAuth {
    /** int: 0 granted, -2 cancelled by the user, -4 denied. */
    public static final String EXTRA_ERR_CODE = "weixin_auth_err_code";
    /** String: the code to exchange, set only when granted. */
    public static final String EXTRA_CODE = "weixin_auth_code";
    /** String: the request's state, given back unchanged. */
    public static final String EXTRA_STATE = "weixin_auth_state";

    public static class WeixinAuthRequest {
        public String scope;
        public String state;
    }
}
