package com.cms.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient
{

    HelpWebViewClient(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }

    /**
     * Every link triggers a load of the bundled help page. Returning true keeps the WebView from
     * loading the clicked URL itself.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        webview.loadUrl("file:///android_asset/help/help-intel.html");
        return true;
    }

    final MoreActivity activity;
}
