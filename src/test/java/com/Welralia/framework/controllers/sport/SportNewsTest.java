/*
 * Covers the headline channels on ApplicationActivity and CaiSportNewsFragment by type, and
 * provides static view helpers that the other sport tests call. Before each test, the shared
 * CaiHttpClient.client is swapped for an AsyncHttpClient subclass. That subclass records the
 * sorted query of every request ending in /news/get, then sends the request as usual. After each
 * test, the saved client is put back. The headlines test reads the recorded queries to check
 * paging, refresh and channel switching, then opens an item and checks the script sent to its
 * local page.
 */
package com.Welralia.framework.controllers.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Welralia.framework.R;
import com.Welralia.framework.controllers.common.h5.Html5WebActivity;
import com.Welralia.framework.controllers.sport.tiyu1.AliyunSportNewsFragment;
import com.Welralia.framework.controllers.sport.tiyu1.CaiSportNewsFragment;
import com.Welralia.framework.controllers.sport.tiyu1.LocalAliyunNewsActivity;
import com.Welralia.framework.controllers.sport.tiyu1.SportNewsSlidinglayoutFragment;
import com.Welralia.framework.network.CaiHttpClient;
import com.Welralia.query.controllers.ApplicationActivity;
import com.eltero.testing.Run;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Headlines paged by channel with the local article page, and sport news by type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SportNewsTest {

    /**
     * Captured when the instance is built, before setUp replaces the static field, so tearDown can
     * restore it; JUnit builds a new instance for every test.
     */
    private final AsyncHttpClient client = CaiHttpClient.client;
    /** The query of every news page asked for. */
    private final List<String> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureRunning();
        // The static client the app's requests go through is replaced, so every news request made
        // by any screen passes through this override.
        CaiHttpClient.client = new AsyncHttpClient(false, 80, 443) {
            @Override
            public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
                if (url.endsWith("/news/get")) {
                    // The parameters are split on & and sorted, so the recorded string does not
                    // depend on the order RequestParams writes them, e.g.
                    // channel=体育&num=10&start=10.
                    String[] query = params.toString().split("&");
                    Arrays.sort(query);
                    pages.add(String.join("&", query));
                }
                // The request still goes out unchanged; the override only records it.
                return super.get(url, params, handler);
            }
        };
    }

    @After
    public void tearDown() {
        // Restoring the static field stops later tests from recording into this instance's list.
        CaiHttpClient.client = client;
    }

    /**
     * Returns the index-th fragment of the given type in the manager's current list; with fewer
     * matches, found.get throws IndexOutOfBoundsException.
     */
    static <T> T fragment(FragmentManager manager, Class<T> type, int index) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                found.add(f);
            }
        }
        return type.cast(found.get(index));
    }

    static View withText(View view, String text) {
        // A match must be shown, hold exactly one text equal to the wanted one, and have a click
        // listener, which picks a tab or button over a plain label with the same text; the search
        // is depth first, the first hit wins, and null means none.
        if (view.isShown() && Screens.texts(view).equals(Arrays.asList(text)) && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static WebView webView(View view) {
        // Only descendants are searched, depth first; the view passed in is never returned itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child : webView(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row at the position, scrolled into view. */
    static View rowView(RecyclerView list, int position) throws Exception {
        // scrollToPosition only asks for a layout; the holder exists once that layout has run,
        // hence the wait.
        list.scrollToPosition(position);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> row(RecyclerView list, int position) throws Exception {
        return Screens.texts(rowView(list, position));
    }

    /** Scrolls to the end as a finger would and waits for what that loads. */
    private void scrollToEnd(RecyclerView list, int expectedRows) throws Exception {
        // The large offset takes the list to its last row; the wait then checks the row count
        // after the next page has loaded.
        list.scrollBy(0, 100_000);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == expectedRows);
        // Sleeping and then idling gives any further request the scroll set off time to be made
        // and recorded, so later checks on the pages list also catch requests that should not
        // happen.
        Thread.sleep(300);
        Screens.waitUntil(() -> true);
    }

    @Test
    public void headlinesTabPagesEachChannelToItsEndAndOpensAnItemLocally() throws Exception {
        ApplicationActivity home = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        withText(decor, "头条").performClick();
        SportNewsSlidinglayoutFragment news = fragment(home.getSupportFragmentManager(), SportNewsSlidinglayoutFragment.class, 0);
        AliyunSportNewsFragment sport = fragment(news.getChildFragmentManager(), AliyunSportNewsFragment.class, 0);
        RecyclerView list = sport.getView().findViewById(R.id.recyclerView);
        // The first page holds ten items.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("英超第16轮：利物浦客场3比1逆转阿森纳", row(list, 0).get(0));

        // 15 rows after one scroll means the second page brought five.
        scrollToEnd(list, 15);
        scrollToEnd(list, 15);
        // The second page was the last: scrolling on asks for nothing more.
        assertEquals(Arrays.asList("channel=体育&num=10&start=0", "channel=体育&num=10&start=10"), pages);

        sport.onRefresh();
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // A refresh asks for start=0 again, so the third recorded query equals the first.
        assertEquals("channel=体育&num=10&start=0", pages.get(2));
        scrollToEnd(list, 15);
        // After the refresh, paging starts over: one more scroll adds the start=10 request, making
        // four in all.
        assertEquals(4, pages.size());

        // Item 3 has no picture of its own: the first image in its text stands in.
        List<String> shown = row(list, 2);
        rowView(list, 2).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        LocalAliyunNewsActivity article = Robolectric.buildActivity(LocalAliyunNewsActivity.class, open).setup().get();
        WebView web = webView(article.getWindow().getDecorView());
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("file:///android_asset/aliyunNews/news.html", shadowWeb.getLastLoadedUrl());
        // Robolectric loads no page, so onPageFinished is fired by hand to make the screen send
        // its showNews script.
        shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());
        // The arguments are the row's first, third and second texts plus the image URL, with
        // slashes escaped as \/ inside the string.
        assertEquals("javascript:showNews(\"" + shown.get(0) + "\",\"" + shown.get(2)
                        + "\",\"https:\\/\\/aliyun-news.example\\/img\\/n_ty3.png\",\"" + shown.get(1) + "\")",
                shadowWeb.getLastEvaluatedJavascript());

        withText(decor, "篮球公园").performClick();
        // Index 1 is the second AliyunSportNewsFragment, the 篮球公园 channel, whose requests carry
        // channel=NBA.
        AliyunSportNewsFragment nba = fragment(news.getChildFragmentManager(), AliyunSportNewsFragment.class, 1);
        RecyclerView nbaList = nba.getView().findViewById(R.id.recyclerView);
        Screens.waitUntil(() -> nbaList.getAdapter().getItemCount() == 10);
        assertEquals("掘金半场领先太阳6分，约基奇半场两双", row(nbaList, 0).get(0));
        // This channel holds 12 items: a page of 10, then one of 2.
        scrollToEnd(nbaList, 12);
        assertEquals("channel=NBA&num=10&start=10", pages.get(pages.size() - 1));
    }

    private RecyclerView sportNews(int type) throws Exception {
        CaiSportNewsFragment fragment = new CaiSportNewsFragment();
        // The type is set before hosting, so the first load already uses it.
        fragment.setType(type);
        FragmentActivity host = Run.host(fragment);
        View loading = host.findViewById(R.id.error_layout);
        // The list is returned only once error_layout is GONE, after loading has ended.
        Screens.waitUntil(() -> loading.getVisibility() == View.GONE);
        return host.findViewById(R.id.recyclerView);
    }

    @Test
    public void sportNewsOfEachTypeOpenAsWebPages() throws Exception {
        RecyclerView football = sportNews(0);
        RecyclerView basketball = sportNews(1);
        assertEquals(4, football.getAdapter().getItemCount());
        assertEquals(3, basketball.getAdapter().getItemCount());
        // Different first titles show that the two types load different feeds.
        assertNotEquals(row(football, 0).get(0), row(basketball, 0).get(0));

        List<String> shown = row(basketball, 1);
        rowView(basketball, 1).performClick();
        Context host = basketball.getContext();
        // The fragment's context is its host activity, so the started intent is recorded there.
        Intent open = shadowOf((FragmentActivity) host).getNextStartedActivity();
        Html5WebActivity page = Robolectric.buildActivity(Html5WebActivity.class, open).setup().get();
        assertEquals("https://cai-news.example/article/s1-2.html",
                shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains(shown.get(0)));

        // A type the feed doesn't have: an empty list and nothing else.
        RecyclerView none = sportNews(2);
        assertEquals(0, none.getAdapter().getItemCount());
        // Two parents up is taken as the page's content; an empty text list means no error or
        // empty message is shown either.
        assertEquals(Arrays.asList(), Screens.texts((View) none.getParent().getParent()));
    }
}
