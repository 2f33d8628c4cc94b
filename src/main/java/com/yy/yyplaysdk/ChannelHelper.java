package com.yy.yyplaysdk;

import android.text.TextUtils;

public class ChannelHelper {
    // The argument is not used; the channel is always read from the app context.
    public static String getChannel(String paramString) {
        return ChannelReader.readChannel(BaseController.appContext);
    }

    /**
     * The key has the form "channel|subchannel".
     */
    public static String getChannelKey() {
        return ChannelReader.readChannel(BaseController.appContext) + "|" + ChannelReader.readSubChannel(BaseController.appContext);
    }

    /**
     * The check ignores case. A null or empty channel gives false.
     */
    public static boolean isYyPrefixed(String paramString) {
        String str = getChannel(paramString);
        if (!TextUtils.isEmpty(str))
            return str.toUpperCase().startsWith("YY_YY_");
        return false;
    }

    /**
     * This tests the given string itself, not the channel read from the context. Null or empty
     * input yields "yy_fx".
     */
    public static String getPrefixTag(String paramString) {
        if ((!TextUtils.isEmpty(paramString)) && (paramString.toUpperCase().startsWith("YY_YY_")))
            return "yy_ly";
        return "yy_fx";
    }
}
