/*
 * Shows a web page in an in-app WebView. initData takes a title and a URL from the launch extras,
 * initToolbar puts the title on the toolbar, and initView builds the WebView, attaches the two
 * clients below and loads the URL. The view client keeps http and https navigation inside the
 * WebView and hands other schemes to installed apps. Both clients drive the shared toolbar
 * progress bar, and the chrome client may fill in a missing title. Back steps through web history
 * first, and onDestroy tears the WebView down.
 */
package com.Welralia.framework.controllers.common.h5;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.support.controllers.ProgressToolbarActivity;
import com.Welralia.framework.support.widget.webview.Html5WebView;

/**
 * webview页
 */
public class Html5WebActivity extends ProgressToolbarActivity {

    /**
     * Title from the launch extras, or null when the extra is absent; an empty title lets
     * onReceivedTitle use the page's own title.
     */
    private String mTitle;
    private String mUrl;

    private Html5WebView mWebView;
    private LinearLayout mLayout;

    WebViewClient webViewClient = new Html5WebView.BaseWebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so the WebView never handles the URL on its own; web
            // links are loaded here explicitly so they stay in this view.
            if (url.startsWith("http:") || url.startsWith("https:") ) {
                view.loadUrl(url);
                return true;
            }
            // Other schemes go to an app through a browsable VIEW intent; clearing the component
            // and selector keeps the link from naming a specific target.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app takes this link; the page stays as it is.
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            getProgressBar().setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            getProgressBar().setVisibility(View.GONE);
        }


    };
    WebChromeClient webChromeClient = new Html5WebView.BaseWebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress from 0 to 99 shows and fills the bar, so 40 sets it to 40; at 100 the bar
            // is hidden.
            if (newProgress < 100) {
                getProgressBar().setVisibility(View.VISIBLE);
                getProgressBar().setProgress(newProgress);
            } else {
                getProgressBar().setVisibility(View.GONE);
            }
            
        }
        
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only fills an empty toolbar title, so a title passed in the extras wins over the
            // page's title.
            if (TextUtils.isEmpty(getToolbar().getTitle())){
                getToolbar().setTitle(title);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html5;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        super.setNavigationToolbar();
        getToolbar().setTitle(mTitle);
    }

    @Override
    protected void initData(Bundle intentArgs) {
        // mTitle and mUrl are read by initToolbar and initView, so they hold values there only if
        // this method has already run.
        mTitle = intentArgs.getString(C.key.EXTRA_ARTICLE_TITLE);
        mUrl = intentArgs.getString(C.key.EXTRA_WEBVIEW_URL);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLayout = findViewById(R.id.web_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built in code with the application context and added to web_layout,
        // filling it both ways.
        mWebView = new Html5WebView(this.getApplicationContext());
        mWebView.setLayoutParams(layoutParams);
        mLayout.addView(mWebView);

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果返回键按下 且webview 可以返回
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();  // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading blank content and clearing history stops the current page. The view is then
            // detached from its parent before destroy(), as WebView requires, and the field is
            // nulled so the guard above skips repeat calls.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
