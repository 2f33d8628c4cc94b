/*
 * Chooses the report SDK implementation from an int type and builds a new instance on every call.
 */
package com.yy.yyplaysdk;

import android.content.Context;

/**
 * Builds the report SDK for a type: 1 a game report SDK, any other value a product report SDK
 * (SdkStatistics asks for type 2).
 */
public class ReportSdkFactory {

    private static final int TYPE_GAME = 1;

    public static ReportSdk create(int type, Context context) {
        // Only 1 selects the game SDK; 0, 2 or a negative type all give the product SDK.
        if (type == TYPE_GAME) {
            return new GameReportSdk(context);
        }
        return new ProductReportSdk(context);
    }
}
