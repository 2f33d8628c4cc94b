/*
 * A callback that ignores every outcome: responses, server errors and failures are dropped, and
 * parseResponse always yields null.
 */
package com.yy.yyplaysdk;

import java.io.IOException;

import okhttp3.Request;

/**
 * Extends the raw ApiCallback type, so the response is typed Object.
 */
public class EmptyApiCallback extends ApiCallback {
    @Override
    public void onResponse(Object response) {
    }

    @Override
    public void onReceivedError(int statusCode, String errorMessage, String body) {
        // nothing
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // nothing

    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return null;
    }
}
