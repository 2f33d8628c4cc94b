/*
 * Forwards script calls to the report SDK's onEvent, using the context captured at construction.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * Exposed to page scripts by ReportSdkBase.setWebView, so a page can report its own events.
 */
public class JsBridge {
    private final Context context;
    private final ReportSdkBase reportSdk;

    public JsBridge(Context context, ReportSdkBase reportSdk) {
        this.context = context;
        this.reportSdk = reportSdk;
    }

    /**
     * Records an event with its key and group, as ReportSdk.onEvent does.
     */
    @JavascriptInterface
    public void onEvent(String key, String group) {
        // The annotation makes this method callable from page script. WebView runs such calls on
        // its own background thread, not the UI thread.
        reportSdk.onEvent(context, key, group);
    }
}
