/*
 * Carries the image uri that a RequestHandler checks and loads.
 */
package com.yy.yyplaysdk;

import android.net.Uri;

/**
 * An image request as a RequestHandler sees it.
 */
public class PicassoRequest {
    public final Uri uri;

    public PicassoRequest(Uri uri) {
        this.uri = uri;
    }
}
