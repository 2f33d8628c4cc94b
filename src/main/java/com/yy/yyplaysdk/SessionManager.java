/*
 * Singleton that logs out the user of AppManager's current game by asking the account API to log
 * that appId out; with no current game it does nothing.
 */
package com.yy.yyplaysdk;

/**
 * The current game's login session.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Logs the current game's user out; the game gets its logout callback. */
    public void logout() {
        GameAppObject app = AppManager.getInstance().currentApp;
        if (app != null) {
            AccountManager.getInstance().api.requestLogout(app.getAppId());
        }
    }
}
