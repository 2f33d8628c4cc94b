/*
 * Help screen. It loads a remote help page in a JavaScript-enabled WebView and offers a link that
 * opens customer service for the session's login uid. The page address gets a timestamp query and
 * passes through BaseApiClient.resolveUrl. HelpWebViewClient keeps followed links inside the same
 * WebView.
 */
package com.yy.yyplaysdk;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HelpFragment extends BaseFragment {

  /**
   * The address ends in "?", so the millisecond timestamp appended in onViewReady becomes the
   * query and each load gets a distinct address.
   */
  private static final String HELP_URL = "http://help.game.example/s/help.html?";

  private WebView webView;

  @Override protected String getTitle() {
    return "帮助";
  }

  @Override protected int getLayoutId() {
    return ResourceUtil.getLayoutId("ypd_fragment_help");
  }

  @Override protected void onViewReady() {

    View serviceTv = rootView.findViewById(ResourceUtil.getId("ypd_tv_help_service"));
    serviceTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ActionLauncher.openCustomerService(userId, session.getLoginItem().uid);
      }
    });

    webView = (WebView) rootView.findViewById(ResourceUtil.getId("ypd_webview_help"));

    WebSettings webSettings = webView.getSettings();
    // The WebView keeps neither passwords nor form data entered on the page.
    webSettings.setSavePassword(false);
    webSettings.setSaveFormData(false);
    webSettings.setJavaScriptEnabled(true);

    webView.setWebViewClient(new HelpWebViewClient());
    webView.loadUrl(BaseApiClient.resolveUrl(HELP_URL + String.valueOf(System.currentTimeMillis())));
  }

  public class HelpWebViewClient extends WebViewClient {

    /**
     * Returning true means the client handled the URL, so the link loads in this fragment's
     * WebView instead of going elsewhere. If webView is null, the link is simply dropped.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

      if (webView != null) {
        webView.loadUrl(url);
      }

      return true;
    }
  }
}
