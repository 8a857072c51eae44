/*
 * Checks the trend web page end to end. The WebView inside web_layout must load the index asset,
 * and a title it receives must become the toolbar title. A link passed through the WebViewClient
 * must be loaded, and the toolbar's navigation button must go back in web history before it
 * finishes the activity. All of this is driven and observed through the ShadowWebView, which
 * records the loaded url, the history entries and the goBack calls.
 */
package com.Welralia.framework.controllers.welralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.Welralia.framework.R;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaTrendActivity;
import com.Welralia.framework.utils.RouterUtils;
import com.eltero.testing.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The trend page, whose toolbar back walks the web history first. */
@RunWith(RobolectricTestRunner.class)
public class TrendTest {

    private static final String INDEX = "file:///android_asset/trend/index/index.html";
    private static final String DETAIL = "file:///android_asset/trend/index/detail.html?code=ssq";

    @Test
    public void trendLoadsItsPageAndBackGoesToThePreviousPageBeforeClosing() throws Exception {
        android.app.Activity from = Run.from();
        RouterUtils.openTrend(from);
        WelraliaTrendActivity trend = Run.next(from);
        WebView web = (WebView) ((ViewGroup) trend.findViewById(R.id.web_layout)).getChildAt(0);
        ShadowWebView page = shadowOf(web);
        assertEquals(INDEX, page.getLastLoadedUrl());
        page.getWebChromeClient().onReceivedTitle(web, "走势图");
        assertEquals("走势图", trend.getToolbar().getTitle().toString());

        // The detail url is routed through shouldOverrideUrlLoading, and it must then be the last
        // url loaded.
        page.getWebViewClient().shouldOverrideUrlLoading(web, DETAIL);
        assertEquals(DETAIL, page.getLastLoadedUrl());
        // Two history entries are pushed by hand so the WebView can go back. The first navigation
        // tap must call goBack once and leave the activity open; the second must finish it.
        page.pushEntryToHistory(INDEX);
        page.pushEntryToHistory(DETAIL);
        View back = navigation(trend.getToolbar());
        back.performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(trend.isFinishing());
        back.performClick();
        assertTrue(trend.isFinishing());
    }

    /**
     * Returns the toolbar's first ImageButton child as its navigation button, and fails the test
     * if the toolbar has none.
     */
    private static View navigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
