package com.yy.yyplaysdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Every getter reads the sticky ACTION_BATTERY_CHANGED broadcast. Registering a null receiver
 * registers nothing and only returns the last sticky intent, or null if none exists. Each call
 * fetches it again, so two getters can read different snapshots.
 */
public class BatteryInfo {
    public static int getHealth(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus != null)
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH,
                    BatteryManager.BATTERY_HEALTH_UNKNOWN);
        else
            return BatteryManager.BATTERY_HEALTH_UNKNOWN;
    }

    public static int getIconSmall(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus != null)
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
        else
            return 0;
    }

    public static int getLevelPercent(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        int batteryLevel = 0;
        if( batteryStatus == null)
            return batteryLevel;
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        if (level != 0) {
            int scale = batteryStatus.getIntExtra(
                    BatteryManager.EXTRA_SCALE, 0);
            if (scale != 0) {
                // Integer percentage, e.g. level 37 with scale 50 gives 74. The zero checks above
                // make a missing intent, a level of 0 or an absent scale all return 0, and they
                // keep the division from dividing by zero.
                batteryLevel = level * 100 / scale;
            }
        }
        return batteryLevel;
    }

    /**
     * Unplugged means EXTRA_PLUGGED is 0. When there is no battery intent this returns false, the
     * same as a plugged-in device.
     */
    public static boolean isUnplugged(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus == null)
            return false;
        return batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0;
    }

    /**
     * 是否使用 USB 充电
     */
    public static boolean isPluggedUsb(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus == null)
            return false;
        return BatteryManager.BATTERY_PLUGGED_USB == batteryStatus.getIntExtra(
                BatteryManager.EXTRA_PLUGGED, 0);
    }

    /**
     * 是否使用 AC 充电
     */
    public static boolean isPluggedAc(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus == null)
            return false;
        return BatteryManager.BATTERY_PLUGGED_AC == batteryStatus.getIntExtra(
                BatteryManager.EXTRA_PLUGGED, 0);
    }

    public static boolean isPresent(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus != null)
            return batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        else
            return false;
    }

    public static int getStatus(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus != null)
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
        else
            return BatteryManager.BATTERY_STATUS_UNKNOWN;
    }

    public static String getTechnology(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus == null)
            return "";
        // A missing intent yields "", but an intent without EXTRA_TECHNOLOGY yields null from
        // getStringExtra, so callers must handle both.
        return batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    }

    public static int getTemperature(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        // 0 stands for "no data" here as well as for a real reading of 0.
        if( batteryStatus != null)
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        else
            return 0;
    }

    public static int getVoltage(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        // Same fallback as the other getters: 0 when no battery intent is available.
        if( batteryStatus != null)
            return batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        return 0;
    }
}
