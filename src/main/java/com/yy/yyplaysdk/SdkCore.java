/*
 * One SdkLog tag named "SdkCore", created once when the class loads.
 */
package com.yy.yyplaysdk;

/**
 * Log tag of the SDK core.
 */
public class SdkCore {
    public static final SdkLog.Tag logTag = SdkLog.Tag.of("SdkCore");
}
