/*
 * Shows a trend page bundled in the app assets, in a web view that initView creates at runtime.
 * The toolbar navigation button and the back key first go back through the web history and only
 * then leave the screen. Links open inside the same view, page titles fill an empty toolbar title,
 * and JavaScript alerts appear as native dialogs. onDestroy clears, detaches and destroys the web
 * view.
 */
package com.Welralia.framework.controllers.welralia.cp1;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.support.widget.webview.Html5WebView;

public class WelraliaTrendActivity extends ToolbarActivity {

    private Html5WebView mWebView;
    private LinearLayout mLayout;
    private String mUrl;
    private String mTitle = "热门走势";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html5;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        super.setNavigationToolbar();

        // Steps back in the web history while it has entries; otherwise it finishes the activity
        // through the context.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getContext() == null)
                    return;
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getContext().finishActivity(true);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle inState) {

    }

    @Override
    protected void initView(Bundle saveInstancesState) {
        mLayout = findViewById(R.id.web_layout);
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view is built with the application context and added to web_layout so it fills
        // it. Both clients are set before loadUrl, so the first load already goes through them.
        mWebView = new Html5WebView(getApplicationContext());
        mWebView.setLayoutParams(webParams);
        mLayout.addView(mWebView);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        mUrl = "file:///android_asset/trend/index/index.html";
        mWebView.loadUrl(mUrl);
    }


    /**
     * Page start and finish only defer to the base client; the override below keeps navigation
     * inside this view.
     */
    WebViewClient webViewClient = new Html5WebView.BaseWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in this same view and true is returned, so links stay inside the
            // screen and load once.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };
    WebChromeClient webChromeClient = new Html5WebView.BaseWebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Keeps any title that is already set, so only a blank toolbar takes the page's title.
            if (TextUtils.isEmpty(getToolbar().getTitle())) {
                getToolbar().setTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog cannot be cancelled, so OK is the only way out, and it confirms the
            // alert. Returning true tells the web view that the alert has been handled here.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle("Alert")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            });
            builder.setCancelable(false);
            builder.create().show();
            return true;
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the navigation button: back steps through web history before the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view loads an empty page and drops its history, then is removed from its parent
            // and destroyed. The field is then nulled so the null checks in the navigation handler
            // skip it.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }


}
