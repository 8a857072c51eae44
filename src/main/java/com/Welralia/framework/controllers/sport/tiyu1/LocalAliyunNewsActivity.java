/*
 * Shows one news item by loading a page bundled in the app's assets into a WebView created in
 * code, then calling the page's showNews script function with the title, publish date, image and
 * description. Those fields come from a JSON string passed in the extras, parsed before the page
 * loads. The toolbar takes its title from the extras and only falls back to the page title when
 * that is empty. Back presses walk the WebView history first, and onDestroy blanks, detaches and
 * destroys the WebView.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.Welralia.framework.C;
import com.Welralia.framework.R;
import com.Welralia.framework.pojo.AliyunNews;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.support.widget.webview.Html5WebView;
import com.Welralia.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 显示本地的新闻信息 js bridge
 */

public class LocalAliyunNewsActivity extends ToolbarActivity {

    private String mTitle;
    private String mUrl;
    /**
     * Raw JSON for the news item; it is parsed into mNewsPojo in initData and its fields are
     * injected into the page after loading.
     */
    private String mNewsMetaJson;

    private AliyunNews mNewsPojo;

    private LinearLayout mLayout;
    private Html5WebView mWebView;

    WebViewClient webViewClient=new Html5WebView.BaseWebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads each requested URL in this same WebView.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // Double quotes in the description become single quotes before quoting; for example He
            // said "go" becomes He said 'go'.
            String desc = mNewsPojo.newsDesc.replace("\"", "'");
            // Each value is passed as an escaped JS string literal
            String js = "javascript:showNews("+JSONObject.quote(mNewsPojo.newsTitle)+","+JSONObject.quote(mNewsPojo.newsPubdate)+
                    ","+JSONObject.quote(mNewsPojo.newsImage)+","+JSONObject.quote(desc)+")";
            // Runs after each page finishes loading. evaluateJavascript exists from API 19, and
            // older versions run the same javascript: URL through loadUrl; the returned value is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            } else {
                mWebView.loadUrl(js);
            }
        }
    };

    WebChromeClient webChromeClient=new Html5WebView.BaseWebChromeClient(){

        @Override
        public void onReceivedTitle(WebView view, String title) {


            // The page title is used only when no title came from the extras.
            if (TextUtils.isEmpty(getToolbar().getTitle())) {
                getToolbar().setTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(getContext());
            b.setTitle("Alert");
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            result.confirm();
                        }
                    });
            b.setCancelable(false);
            b.create().show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {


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
        // mTitle is read in initData, so that must run before the toolbar is set up.
        getToolbar().setTitle(mTitle);
    }

    @Override
    protected void initData(Bundle bundle) {
        mTitle = bundle.getString(C.key.EXTRA_ARTICLE_TITLE);
        mUrl = bundle.getString(C.key.EXTRA_WEBVIEW_URL);
        mNewsMetaJson = bundle.getString(C.key.EXTRA_ARTICLE_CONTENT);
        mNewsPojo = new AliyunNews();
        // Parsed here, before the page loads, because onPageFinished reads mNewsPojo's fields.
        mNewsPojo.parse(JSONUtils.parseJSONObjectFromString(mNewsMetaJson));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLayout = findViewById(R.id.web_layout);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Created with the application context and added to the layout in code rather than
        // declared in the XML.
        mWebView = new Html5WebView(getApplicationContext());
        mWebView.setLayoutParams(param);
        mLayout.addView(mWebView);

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        // The bundled asset page is what loads, whatever URL came in the extras; it must define
        // showNews for the injection in onPageFinished to take effect.
        mUrl = "file:///android_asset/aliyunNews/news.html";
        mWebView.loadUrl(mUrl);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while history exists; otherwise the activity handles
        // the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and clears history, detaches the view from its parent, then destroys
            // it; nulling the field stops the teardown from running a second time.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
