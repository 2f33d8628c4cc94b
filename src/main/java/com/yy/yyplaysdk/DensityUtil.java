/*
 * Converts dp to pixels from the display density and builds rounded solid backgrounds sized in dp.
 * The remaining helpers forward to the platform.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The SDK's dp/px and background helpers; DialogHelper and DimenUtils use these.
 */
public class DensityUtil {
    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * A solid rectangle of color (ARGB) with corners of radiusDp.
     */
    public static Drawable createRoundedDrawable(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is converted with SdkContext.context, so SdkContext.init must have run before
        // this is called.
        drawable.setCornerRadius(dip2px(SdkContext.context, radiusDp));
        return drawable;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
