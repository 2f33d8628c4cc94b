/*
 * Static holder of the Application; getContext returns null until SdkContext.init sets
 * application.
 */
package com.yy.yyplaysdk;

import android.app.Application;
import android.content.Context;

/**
 * The application, set by SdkContext.init.
 */
public class AppContext {
    public static Application application;
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return application;
    }
}
