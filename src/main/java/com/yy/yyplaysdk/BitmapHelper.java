/*
 * Decodes a drawable resource into a Bitmap through the given context's resources, in one static
 * call.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap loading.
 */
public class BitmapHelper {
    /** The drawable resId as a bitmap. */
    public static Bitmap decodeBitmap(Context context, int resId) {
        // BitmapFactory returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
