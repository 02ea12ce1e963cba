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
     * Every link triggers a load of the bundled help page. Returning false still lets the WebView
     * handle the clicked URL itself.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        webview.loadUrl("file:///android_asset/help/help-intel.html");
        return false;
    }

    final MoreActivity activity;
}
