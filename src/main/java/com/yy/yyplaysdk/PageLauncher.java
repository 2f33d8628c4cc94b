/*
 * Both methods build an Intent and pass it to SdkViewLauncher.start. One opens an SDK screen
 * carrying uid and tag extras; the other opens the system overlay-permission page.
 */
package com.yy.yyplaysdk;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user centre and the float icon's permission settings.
 */
public class PageLauncher {
    /** Opens the user centre of the game's user uid at the tab tag (a TabConfig tag). */
    public static void openUserCenter(String appId, long uid, String tag) {
        Intent intent = SdkViewLauncher.intent(UserCenterActivity.class, appId);
        intent.putExtra("uid", uid);
        intent.putExtra("tag", tag);
        SdkViewLauncher.start(intent);
    }

    /**
     * Opens the system page where the person lets the app draw over other apps, which the float
     * icon needs.
     */
    public static void openPermissionGuide(String appId, long uid, String guide) {
        // The package: URI narrows the settings page to this app, and NEW_TASK lets it start from
        // a non-Activity context.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + SdkContext.context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkViewLauncher.start(intent);
    }
}
