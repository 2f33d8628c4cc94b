/*
 * Lets an image loader ask each handler whether it can serve a request and then load it as a
 * stream tagged with where it came from.
 */
package com.yy.yyplaysdk;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images of the requests it can handle (see AssetRequestHandler).
 */
public abstract class RequestHandler {
    public abstract boolean canHandleRequest(PicassoRequest request);

    public abstract Result load(PicassoRequest request, int networkPolicy) throws IOException;

    /**
     * A loaded image stream and where it came from.
     */
    public static class Result {
        /**
         * The stream the handler opened for the image.
         */
        public final InputStream stream;
        public final Picasso.LoadedFrom loadedFrom;

        public Result(InputStream stream, Picasso.LoadedFrom loadedFrom) {
            this.stream = stream;
            this.loadedFrom = loadedFrom;
        }
    }
}
