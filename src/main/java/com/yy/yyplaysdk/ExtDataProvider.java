/*
 * An eagerly created singleton that rereads the channel config file on every getExtData call, so
 * nothing is cached between requests. It needs SdkContext.context to be set.
 */
package com.yy.yyplaysdk;

/**
 * The channel's extra data sent with login and pay requests: the extData key of the channel
 * config file (see ChannelReader), "" when absent.
 */
public class ExtDataProvider {
    private static final ExtDataProvider INSTANCE = new ExtDataProvider();

    public static ExtDataProvider getInstance() {
        return INSTANCE;
    }

    public String getExtData() {
        return ChannelReader.readProperty(SdkContext.context, "extData");
    }
}
