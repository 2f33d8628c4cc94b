/*
 * Reads the app's channel and sub-channel through ChannelReader from BaseController.appContext,
 * and derives a key and a tag from them. Channels whose upper-cased form starts with "YY_YY_" get
 * the tag "yy_ly". All others, including null or empty ones, get "yy_fx".
 */
package com.yy.yyplaysdk;

import android.text.TextUtils;

public class ChannelHelper {
    // The argument is not used; the channel is always read from the app context.
    public static String getChannel(String ignored) {
        return ChannelReader.readChannel(BaseController.appContext);
    }

    public static String getChannelKey() {
        // Joins the two values with a pipe, so channel A with sub-channel B gives "A|B".
        return ChannelReader.readChannel(BaseController.appContext) + "|" + ChannelReader.readSubChannel(BaseController.appContext);
    }

    public static boolean isYyPrefixed(String ignored) {
        String channel = getChannel(ignored);
        if (!TextUtils.isEmpty(channel))
            return channel.toUpperCase().startsWith("YY_YY_");
        return false;
    }

    public static String getPrefixTag(String channel) {
        if ((!TextUtils.isEmpty(channel)) && (channel.toUpperCase().startsWith("YY_YY_")))
            return "yy_ly";
        return "yy_fx";
    }
}
