/*
 * Sets up the SDK's shared application context, then tracks the front activity and the app of the
 * last login. init stores the Application in several static holders and registers one Tracker both
 * for activity lifecycle callbacks and with EventRegistry. The Tracker's "UserLogin" handler
 * records the app id that getCurrentUser later resolves through GameAppObject.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yy.yyplaysdk.serversdk.fw.FwEventAnnotation;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

/**
 * The SDK's application context, front activity and current user. init is the one setter of the
 * application context that SdkContext.context, AppContext, BaseController.appContext and
 * WindowConfig.context hold.
 */
public class SdkContext {
    public static Context context;
    /** The activity last created or resumed; null once it is destroyed. */
    public static Activity current;
    /** The app of the last "UserLogin" event. */
    private static String userAppId;

    private static final Tracker TRACKER = new Tracker();

    /**
     * Called once when the app starts, before anything else of the SDK.
     */
    public static void init(Context appContext) {
        // An activity context works here too, because the Application is taken from it.
        Application app = (Application) appContext.getApplicationContext();
        context = app;
        AppContext.application = app;
        BaseController.appContext = app;
        WindowConfig.context = app;
        // Activities created before this call are not recorded until one of them resumes.
        app.registerActivityLifecycleCallbacks(TRACKER);
        EventRegistry.register(TRACKER);
    }

    public static SdkConfig getConfig() {
        return SdkConfig.getInstance();
    }

    /**
     * The logged-in item of the app that last announced "UserLogin"; null before any login and
     * after that app's login state was cleared.
     */
    public static JLoginHistoryItem getCurrentUser() {
        // Resolved on every call, so a changed login for that app shows up without another event.
        GameAppObject app = userAppId == null ? null : GameAppObject.findByAppId(userAppId);
        return app == null ? null : app.getLoginItem();
    }

    private static class Tracker implements Application.ActivityLifecycleCallbacks {
        @FwEventAnnotation(event = "UserLogin")
        public void onUserLogin(String appId, Long uid, JLoginHistoryItem item) {
            userAppId = appId;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set on create as well as on resume, so current holds an activity even before its
            // first resume.
            current = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the recorded activity clears it. With A resumed and then B created, destroying
            // A leaves current at B.
            if (current == activity) {
                current = null;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        /**
         * Pause and stop leave current set, so it can name an activity that is in the background.
         */
        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
