package com.Welralia.framework.support.widget.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's HTML5 pages: scripts, DOM storage and local asset files are allowed.
 */
public class Html5WebView extends WebView {

    public Html5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        // DOM storage only matters with JavaScript on, since pages reach it through scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Together with overview mode, the page is laid out at its own viewport width and zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new BaseWebViewClient());
        setWebChromeClient(new BaseWebChromeClient());
    }

    /**
     * Keeps every page in this view.
     */
    public static class BaseWebViewClient extends WebViewClient {
    }

    /**
     * Leaves alerts and titles to the page's screen.
     */
    public static class BaseWebChromeClient extends WebChromeClient {
    }
}
