/*
 * A callback interface whose implementors receive an action name and its data string.
 */
package com.yy.yyplaysdk;

/**
 * Serves one action the page's script calls through H5WebView, with the JSON data it passed.
 */
public interface JsCallHandler {
    void onCall(String action, String data);
}
