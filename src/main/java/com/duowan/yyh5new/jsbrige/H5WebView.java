/*
 * WebView with a two-way script bridge. The constructor turns JavaScript on and exposes a Bridge
 * under JS_NAME. Bridge.call runs on the WebView's script-bridge thread: it looks the action up in
 * the handler map and posts the handler to the view's thread, and an action with no handler is
 * dropped. callJs builds the call text and posts its evaluation the same way, because
 * evaluateJavascript must run on the UI thread. loadUrl sends every URL through
 * BaseApiClient.resolveUrl.
 */
package com.duowan.yyh5new.jsbrige;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.yy.yyplaysdk.BaseApiClient;
import com.yy.yyplaysdk.JsCallHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's page with a bridge both ways. The page's script calls an action with its JSON data
 * as window.yyh5.call(action, data); the handler registered for the action runs on the main
 * thread. callJs(function, json) runs function(json) in the page.
 */
public class H5WebView extends WebView {
    /** The name the page's script reaches the bridge under. */
    public static final String JS_NAME = "yyh5";

    /**
     * One handler per action; registering an action again replaces the earlier handler.
     */
    private final Map<String, JsCallHandler> handlers = new HashMap<String, JsCallHandler>();

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), JS_NAME);
    }

    public void registerHandler(String action, JsCallHandler handler) {
        handlers.put(action, handler);
    }

    public void callJs(String function, String json) {
        // json is inserted as script text, not quoted, so it must already be a valid expression:
        // function onLogin with json {"uid":1} runs onLogin({"uid":1}).
        final String script = function + "(" + json + ")";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /** Loads url, an *.example host through BaseApiClient.resolveUrl. */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(BaseApiClient.resolveUrl(url));
    }

    /** The object the page's script calls. */
    private class Bridge {
        @JavascriptInterface
        public void call(final String action, final String data) {
            final JsCallHandler handler = handlers.get(action);
            if (handler != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onCall(action, data);
                    }
                });
            }
        }
    }
}
