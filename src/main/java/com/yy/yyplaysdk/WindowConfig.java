/*
 * A static field, so every reader sees the last context assigned.
 */
package com.yy.yyplaysdk;

import android.content.Context;

/**
 * The context window sizes are computed from; set by SdkContext.init.
 */
public class WindowConfig {
    public static Context context;
}
