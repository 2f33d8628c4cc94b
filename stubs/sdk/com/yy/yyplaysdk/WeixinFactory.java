/*
 * Stand-in for the WeChat open SDK's API factory (WXAPIFactory): the WeChat sign-in service can't
 * be had.
 */
package com.yy.yyplaysdk;

import android.content.Context;

/**
 * Only wraps the context and id in a new WeixinApiWrapper.
 */
public class WeixinFactory {
    public static WeixinApiWrapper create(Context context, String wxId) {
        return new WeixinApiWrapper(context, wxId);
    }
}
