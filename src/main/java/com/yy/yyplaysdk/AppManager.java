/*
 * Singleton AppModel; AppObjectHooks sets its currentApp.
 */
package com.yy.yyplaysdk;

/**
 * The process's one AppModel.
 */
public class AppManager extends AppModel {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }
}
