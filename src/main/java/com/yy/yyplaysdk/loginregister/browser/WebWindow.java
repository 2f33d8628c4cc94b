/*
 * open builds the intent carrying the page address and starts this activity. onCreate resolves the
 * address through BaseApiClient.resolveUrl and loads it with JavaScript enabled. The WebView is
 * destroyed together with the activity.
 */
package com.yy.yyplaysdk.loginregister.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.yyplaysdk.BaseApiClient;
import com.yy.yyplaysdk.SdkContext;

/**
 * A plain in-app browser: one WebView showing the given page; links open in it, back goes back
 * through its history and then closes the screen.
 */
public class WebWindow extends Activity {
    private static final String EXTRA_URL = "url";

    private WebView webView;

    /**
     * Opens url over activity, or from the application context in a new task when activity is
     * null. appId names the game the page is shown for.
     */
    public static void open(Activity activity, String appId, String url) {
        Context context = activity != null ? activity : SdkContext.context;
        Intent intent = new Intent(context, WebWindow.class)
                .putExtra("intent_key_id", appId)
                .putExtra(EXTRA_URL, url);
        if (activity == null) {
            // Android requires a new task when an activity is started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicked links would be handed to another browser app instead of
        // loading here.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(BaseApiClient.resolveUrl(getIntent().getStringExtra(EXTRA_URL)));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is always set in onCreate, so it can be released here before the activity goes
        // away.
        webView.destroy();
        super.onDestroy();
    }
}
