/*
 * Holds the SDK-wide application context and lets subclasses post a named event with any arguments
 * on the shared SDK event bus.
 */
package com.yy.yyplaysdk;

import android.content.Context;

/**
 * Base of the SDK's controllers: the application context (set by SdkContext.init) and event
 * posting on the SDK event bus.
 */
public class BaseController {
    public static Context appContext;

    protected void notifyEvent(String event, Object... args) {
        SdkGlobal.eventBus.post(event, args);
    }
}
