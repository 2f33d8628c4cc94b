/*
 * Builds and starts the intents of the SDK's login and upgrade screens for a game; the orientation
 * extra comes from the game's own app data, so the screen matches the game.
 */
package com.yy.yyplaysdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.yy.yyplaysdk.loginregister.activity.LoginActivity;

/**
 * Opens the SDK's screens for a game, from the application context, with the extras
 * "intent_key_id" (appId) and "_is_portrait".
 */
public class SdkViewLauncher {
    public static void showLogin(String appId, long uid) {
        start(intent(LoginActivity.class, appId));
    }

    public static void showUpgrade(String appId, long uid) {
        start(intent(UpgradeActivity.class, appId));
    }

    static Intent intent(Class<?> screen, String appId) {
        Intent intent = new Intent(SdkContext.context, screen);
        intent.putExtra("intent_key_id", appId);
        intent.putExtra("_is_portrait", isPortrait(appId));
        // Needed because the intent is started from SdkContext.context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static void start(Intent intent) {
        SdkContext.context.startActivity(intent);
    }

    /** Whether the game runs in portrait (its JAppData orientation). */
    public static boolean isPortrait(String appId) {
        GameAppObject app = GameAppObject.findByAppId(appId);
        // An unknown appId counts as portrait. Example: SCREEN_ORIENTATION_LANDSCAPE gives false,
        // REVERSE_PORTRAIT gives true, and any sensor setting gives false.
        int orientation = app == null ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : app.getAppData().orientation;
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }
}
