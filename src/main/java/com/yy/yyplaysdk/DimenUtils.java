/*
 * Provides dp-to-pixel conversion for code without a Context; it depends on SdkContext.init having
 * run.
 */
package com.yy.yyplaysdk;

public class DimenUtils {
    /**
     * dp to pixels on the SDK context's display.
     */
    public static int dp2px(float dp) {
        return DensityUtil.dip2px(SdkContext.context, dp);
    }
}
