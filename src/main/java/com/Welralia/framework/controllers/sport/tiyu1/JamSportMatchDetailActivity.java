/*
 * Shows one match's details in a local HTML page inside a WebView built in code, and fills that
 * page by calling its JavaScript functions with data from the match APIs. initData reads the match
 * id and status, and initView attaches the clients and loads the asset page. When a page finishes
 * loading, webViewClient passes the status to the page. It then starts the detail request plus,
 * depending on the status, either the statistics request or the pre-match comment and history
 * requests. Each successful reply is turned into a quoted JSON string and run as a script through
 * evaluateJavascript, which does nothing once onDestroy has cleared mWebView.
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
import com.Welralia.framework.network.HttpResponseListener;
import com.Welralia.framework.network.apis.jam.JamMatchDetailApi;
import com.Welralia.framework.network.apis.jam.JamMatchHistoryApi;
import com.Welralia.framework.network.apis.jam.JamMatchPreCommentApi;
import com.Welralia.framework.network.apis.jam.JamMatchStatisticsApi;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.support.widget.webview.Html5WebView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class JamSportMatchDetailActivity extends ToolbarActivity {

    private LinearLayout mLayout;
    private Html5WebView mWebView;

    /**
     * Null if the extra is missing; this id is passed to every API request below.
     */
    private String mMatchId;
    /**
     * Bundle.getInt gives 0 when the extra is absent, and 0 takes the statistics branch in
     * onPageFinished, since only 3 takes the other one.
     */
    private int mMatchStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html5;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        super.setNavigationToolbar();
        getToolbar().setTitle("比赛详情");
    }

    @Override
    protected void initData(Bundle args) {
        mMatchId = args.getString(C.key.EXTRA_MATCH_ID);
        mMatchStatus = args.getInt(C.key.EXTRA_MATCH_STATUS);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLayout = findViewById(R.id.web_layout);

        // Makes the web view fill web_layout in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = new Html5WebView(getApplicationContext());

        mWebView.setLayoutParams(params);
        mLayout.addView(mWebView);

        // The clients are set before loadUrl, so the very first page load already reaches
        // onPageFinished and triggers the data requests.
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);

        // 加载assets目录下的比赛详情页面
        mWebView.loadUrl("file:///android_asset/jamMatch/index.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's own history; only when there is none left does the
        // activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Teardown runs in this order: blank the page, clear the history, detach the view from
            // its parent, then destroy it, since a WebView must be out of the view hierarchy
            // before destroy. Nulling the field afterwards is what makes late API replies skip
            // evaluateJavascript.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

    // WebViewClient主要涉及一些与页面请求处理相关的事件监听的方法

    WebViewClient webViewClient = new Html5WebView.BaseWebViewClient() {
        // No link is handed to another app: every URL replaces the current page in this view, and
        // each such load ends in onPageFinished, which sends all the requests again.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, so links never leave to an outside
            // browser.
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

            // The status is sent as a quoted string, so status 3 runs setMatchStatus("3").
            evaluateJavascript("javascript:setMatchStatus(\"" + mMatchStatus + "\")");

            // Requests start only after the page has finished, because the page's show functions
            // must exist before any reply calls them; each request gets its own api object and
            // listener.
            JamMatchDetailApi matchDetailApi = new JamMatchDetailApi();
            matchDetailApi.setMatchId(mMatchId);
            matchDetailApi.request(new HttpResponseListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // JSONObject.quote turns the JSON text into a JavaScript string literal with
                    // quotes and backslashes escaped, so {"a":1} arrives as "{\"a\":1}" and the
                    // page receives one string argument; String.valueOf turns a null value into
                    // the text null.
                    String script = "javascript:showMatchBasicInfo(" + JSONObject.quote(String.valueOf(matchDetailApi.getMetaMatchInfoJson())) + ")";
                    evaluateJavascript(script);
                }

                // Failures are dropped: no script runs, so that section of the page keeps whatever
                // it showed before.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {

                }

                @Override
                public void onFinish() {

                }
            });

            // Only status 3 takes the pre-match branch, which sends two requests; every other
            // status, 0 included, takes the statistics branch.
            if (mMatchStatus != 3) {
                // 文字直播和技术统计
                JamMatchStatisticsApi matchStatisticsApi = new JamMatchStatisticsApi();
                matchStatisticsApi.setMatchId(mMatchId);
                matchStatisticsApi.request(new HttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // One statistics reply feeds two page sections, first the squad JSON to
                        // showMatchPublish and then the football events JSON to
                        // showMatchAfterAnalysis.
                        String script1 = "javascript:showMatchPublish(" + JSONObject.quote(String.valueOf(matchStatisticsApi.getMetaSquardJson())) + ")";
                        evaluateJavascript(script1);

                        String script2 = "javascript:showMatchAfterAnalysis(" + JSONObject.quote(String.valueOf(matchStatisticsApi.getMetaFootballEventsJson())) + ")";
                        evaluateJavascript(script2);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else {
                // 赛前分析
                JamMatchPreCommentApi matchPreCommentApi = new JamMatchPreCommentApi();
                matchPreCommentApi.setMatchId(mMatchId);
                matchPreCommentApi.request(new HttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        String script = "javascript:showMatchBeforeAnalysis(" + JSONObject.quote(String.valueOf(matchPreCommentApi.getMetaJson())) + ")";
                        evaluateJavascript(script);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

                // 历史交锋
                JamMatchHistoryApi matchHistoryApi = new JamMatchHistoryApi();
                // The history request is sent right after the pre-match one without waiting for
                // it, so the two replies can arrive in either order, each filling its own section.
                matchHistoryApi.setMatchId(mMatchId);
                matchHistoryApi.request(new HttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        String script = "javascript:showMatchHistory(" + JSONObject.quote(String.valueOf(matchHistoryApi.getMetaJson())) + ")";
                        evaluateJavascript(script);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }

        // KitKat and later run the script directly and ignore its result; older versions fall back
        // to loading the javascript: URL. Replies that arrive after onDestroy find no web view.
        private void evaluateJavascript(String script) {
            if (mWebView == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } else {
                mWebView.loadUrl(script);
            }
        }
    };

    /**
     * Handles the page's title and alert dialogs; progress updates are ignored.
     */
    WebChromeClient webChromeClient = new Html5WebView.BaseWebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is used only while the toolbar has no title, so once initToolbar has
            // set the fixed title, that title stays.
            if (TextUtils.isEmpty(getToolbar().getTitle())) {
                getToolbar().setTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert is shown as a native dialog; returning true tells the WebView that this
            // client handles it, and the page's script stays blocked until result.confirm() is
            // called.
            AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
            ab.setTitle("Alert");
            ab.setMessage(message);
            ab.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            // Not cancelable, so the OK button is the only way to close the dialog and confirm is
            // always reached; a dialog dismissed any other way would leave the JsResult
            // unanswered.
            ab.setCancelable(false);
            ab.create().show();
            return true;
        }
    };
}
