/*
 * Gathers display helpers for the SDK's views. Screen size and touch slop are cached in static
 * fields, while dp conversions, backgrounds and view ids are forwarded to DensityUtil. Measuring
 * detached views, dismissing every dialog fragment and formatting money amounts are handled here
 * directly.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.DecimalFormat;

/**
 * Helpers of the SDK's dialogs and floating views. The sizes are read once, when the class loads,
 * from SdkContext.context (set by SdkContext.init); the dp helpers are DensityUtil's.
 */
public class DialogHelper {
    /**
     * These are read once, at class load, so the class must first be touched after
     * SdkContext.init. Later rotations or size changes are not reflected in them.
     */
    public static int screenWidth = ScreenUtils.getWidth(SdkContext.context);
    public static int screenHeight = ScreenUtils.getHeight(SdkContext.context);
    /** Distance in pixels a touch may move before it counts as a drag. */
    public static int touchSlop = ViewConfiguration.get(SdkContext.context).getScaledTouchSlop();

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * The int dp widens to float, so the result matches dip2px for the same value.
     */
    public static int dipToPx(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static Drawable createRoundedDrawable(int color, float radiusDp) {
        return DensityUtil.createRoundedDrawable(color, radiusDp);
    }

    public static void setBackground(View view, Drawable background) {
        DensityUtil.setBackground(view, background);
    }

    public static int generateId() {
        return DensityUtil.generateViewId();
    }

    /**
     * Measures a view that is not laid out yet at its wanted size.
     */
    public static void measureView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Afterwards getMeasuredWidth and getMeasuredHeight hold the view's own wanted size,
        // because UNSPECIFIED puts no limit on it.
        view.measure(unspecified, unspecified);
    }

    /**
     * Dismisses the dialog fragments the activity shows.
     */
    public static void dismissAll(Activity activity) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // dismissAllowingStateLoss is used because plain dismiss throws once the activity has
            // saved its state. Fragments that are not dialogs are left alone.
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * An amount with at most two decimals and no trailing zeros, e.g. 10 or 9.5.
     */
    public static String formatAmount(float amount) {
        // DecimalFormat rounds half-even and uses the default locale's decimal separator: 9.999
        // gives "10" and 9.5 gives "9.5".
        return new DecimalFormat("0.##").format(amount);
    }
}
