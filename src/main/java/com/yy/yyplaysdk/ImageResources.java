/*
 * Builds PNG bytes once at class load by filling a bitmap with one color, encoding it and then
 * freeing the bitmap.
 */
package com.yy.yyplaysdk;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Images the SDK builds in code.
 */
public class ImageResources {
    /**
     * The loading dialog's spinning icon: a plain orange 24x24 square, PNG-encoded.
     */
    public static final byte[] spinIcon = solidPng(24, 0xFFFD8708);

    private static byte[] solidPng(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. The bitmap is recycled
        // only after compress has read its pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
