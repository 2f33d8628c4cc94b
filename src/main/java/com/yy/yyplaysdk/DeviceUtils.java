/*
 * Lists installed packages as InstalledApp entries and keeps a once-a-day marker in private shared
 * preferences. A caller can check isAppsCollectedToday, collect, and then call markAppsCollected.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Device facts for the report SDK: the installed apps, and the day they were last collected.
 */
public class DeviceUtils {

    private static final String PREFS = "report_sdk";
    private static final String KEY_APPS_DAY = "apps_collected_day";

    public static List<InstalledApp> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<InstalledApp> apps = new ArrayList<InstalledApp>();
        // Flags 0 asks only for basic package info. Each entry's label is loaded through the
        // package manager, and its system bit is tested against FLAG_SYSTEM.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            apps.add(new InstalledApp(String.valueOf(app.loadLabel(pm)), info.packageName,
                    (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
        }
        return apps;
    }

    public static boolean isAppsCollectedToday(Context context) {
        // A store that was never marked yields "", which never equals an eight-digit day, so the
        // check stays false until the first mark.
        return today().equals(prefs(context).getString(KEY_APPS_DAY, ""));
    }

    public static void markAppsCollected(Context context) {
        prefs(context).edit().putString(KEY_APPS_DAY, today()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        // The day is formatted in the device's default time zone. Locale.US keeps the digits
        // ASCII, so stored and fresh strings compare equal.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
