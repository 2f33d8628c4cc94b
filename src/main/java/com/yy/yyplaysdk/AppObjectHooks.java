/*
 * A single static hook: attach sets AppManager's currentApp through setValue, which
 * FloatViewManager follows once DwSuperPlatform.init has made it.
 */
package com.yy.yyplaysdk;

/**
 * Joins a new GameAppObject to the rest of the SDK.
 */
public class AppObjectHooks {
    /** Makes app the current game; AppManager's observers (the float icon) follow it. */
    public static void attach(GameAppObject app) {
        AppManager.getInstance().setValue("currentApp", app);
    }
}
