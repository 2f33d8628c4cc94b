/*
 * Reads the host app's versionName through SdkContext.context, which must be set before the first
 * call.
 */
package com.yy.yyplaysdk;

import android.content.pm.PackageManager;

public class VersionUtils {
    /**
     * The app's versionName, "" if the package cannot be read.
     */
    public static String getVersionName() {
        try {
            return SdkContext.context.getPackageManager()
                    .getPackageInfo(SdkContext.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
