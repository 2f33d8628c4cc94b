/*
 * Serves image requests whose URI has the file scheme and a first path segment of android_asset.
 * It opens the rest of the path from the app's AssetManager and reports the result as loaded from
 * disk.
 */
package com.yy.yyplaysdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

public class AssetRequestHandler extends RequestHandler {
    protected static final String ASSET_PATH_SEGMENT = "android_asset";
    private static final int ASSET_PREFIX_LENGTH =
            (ContentResolver.SCHEME_FILE + ":///" + ASSET_PATH_SEGMENT + "/").length();

    private final AssetManager assets;

    public AssetRequestHandler(Context context) {
        this.assets = context.getAssets();
    }

    @Override
    public boolean canHandleRequest(PicassoRequest data) {
        Uri uri = data.uri;
        return (ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty() && ASSET_PATH_SEGMENT.equals(uri.getPathSegments().get(0)));
    }

    @Override
    public Result load(PicassoRequest request, int networkPolicy) throws IOException {
        InputStream is = assets.open(getAssetPath(request));
        return new Result(is, Picasso.LoadedFrom.DISK);
    }

    static String getAssetPath(PicassoRequest request) {
        return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }
}
