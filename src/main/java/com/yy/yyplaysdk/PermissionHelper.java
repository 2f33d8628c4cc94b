/*
 * Checks each permission with checkSelfPermission and requests only the missing ones in one
 * requestPermissions call. The answer comes later to the activity's onRequestPermissionsResult
 * with the same requestCode.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks.
 */
public class PermissionHelper {
    /**
     * True when every permission is granted (always before Android 6). Otherwise asks activity for
     * the missing ones with requestCode and returns false. appId is not used.
     */
    public static boolean checkAndRequest(Activity activity, String[] permissions, int requestCode, String appId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Example: with the first of two permissions granted, only the second is requested. An
        // empty permissions array returns true and requests nothing.
        activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }
}
