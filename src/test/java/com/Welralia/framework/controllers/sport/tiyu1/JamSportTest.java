/*
 * Tests the scores and leagues tabs of ApplicationActivity, the league match screen and the match
 * detail page, and calls JamMatch.parse on its own. Most tests open the home activity and wait for
 * the scores RecyclerView to fill. They then drive it through the week calendar, the league
 * chooser dialog, refresh, the toolbar or a row click. The ScriptLog shadow, registered in
 * @Config, records every evaluateJavascript call in a static list that is cleared before each
 * test. Detail tests can therefore check the whole sequence of scripts the page received, not just
 * the last.
 */
package com.Welralia.framework.controllers.sport.tiyu1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.pojo.JamMatch;
import com.Welralia.query.controllers.ApplicationActivity;
import com.eltero.testing.Run;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Scores tab, leagues tab and match detail on the stand-in server's data: today
 * has matches in every state and one basketball game, day -2 three finished ones, day -3 none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = JamSportTest.ScriptLog.class)
public class JamSportTest {

    /** Keeps every script the screen evaluates; Robolectric's web view keeps only the last. */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static because Robolectric creates one shadow per WebView; the list outlives those
         * shadows, and setUp clears it.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calls through so the standard shadow still keeps the last script as well.
            super.evaluateJavascript(script, callback);
        }
    }

    private ApplicationActivity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureRunning();
        // Without clearing, scripts from an earlier test would shift the counts and indexes the
        // detail test checks.
        ScriptLog.scripts.clear();
    }

    private void openHome() throws Exception {
        home = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
        list = home.findViewById(R.id.recyclerView);
        // Waits only for some rows; each test checks the exact count itself.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    /** Taps a day of the week calendar as the user does; its pager holds this week and the weeks beside it. */
    private void pickDay(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        // Clicks the first CheckedTextView in tree order whose text is the day-of-month number.
        find(home.findViewById(R.id.weekcalendarView), "" + day.get(Calendar.DAY_OF_MONTH), CheckedTextView.class).performClick();
    }

    private List<String> row(int position) {
        // Only bound rows have holders; a position off screen gives null here and a
        // NullPointerException.
        return Screens.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void scoresTabShowsTodaysFootballAndThePickedDay() throws Exception {
        openHome();
        // The basketball game at 10:30 would come first; only football (matchType 1) is listed.
        assertEquals(5, list.getAdapter().getItemCount());
        // Row texts in order: league and round, date and time, home team, home score, separator,
        // away score, status, away team.
        assertEquals(Arrays.asList("英超 第16轮", todayAt("12:30"), "阿森纳", "1", ":", "3", "已完赛", "利物浦"), row(0));
        assertEquals(Arrays.asList("进行中", "未开赛"), Arrays.asList(row(1).get(6), row(3).get(6)));
        // The status view's background colour differs by state: finished, in progress and not
        // started.
        assertEquals(home.getResources().getColor(R.color.lv_87d8bf), statusColour(0));
        assertEquals(home.getResources().getColor(R.color.hong_ff5a5a), statusColour(1));
        assertEquals(home.getResources().getColor(R.color.hui_808080), statusColour(3));

        pickDay(-2);
        // The old rows stay until the new day has loaded, so the wait looks for that day's first
        // row rather than a count.
        Screens.waitUntil(() -> row(0).contains("上海海港"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("上海海港", "3", ":", "2", "已完赛", "北京国安"), row(0).subList(2, 8));

        pickDay(-3);
        View empty = home.findViewById(R.id.emptyTv);
        Screens.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无赛事", ((TextView) empty).getText().toString());
        // An empty day hides the list entirely and shows the empty text instead.
        assertEquals(View.GONE, list.getVisibility());
    }

    private int statusColour(int position) {
        View status = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nbaVideoTv);
        // Assumes the status background is a ColorDrawable; any other drawable type would throw
        // ClassCastException.
        return ((ColorDrawable) status.getBackground()).getColor();
    }

    @Test
    public void leagueChooserFiltersMenuOpensNewsAndRefreshReloads() throws Exception {
        openHome();
        home.findViewById(R.id.fab).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView leagues = chooser.findViewById(com.afollestad.materialdialogs.R.id.md_contentRecyclerView);
        // The dialog's list is measured and laid out by hand at 600 px wide, so its children exist
        // before they are read and clicked; a height spec of 0 is UNSPECIFIED.
        leagues.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        leagues.layout(0, 0, 600, leagues.getMeasuredHeight());
        assertEquals(Arrays.asList("英超", "西甲", "中超"), Screens.texts(leagues));
        // Child 1 is 西甲; picking it closes the dialog and reloads with only that league's two
        // matches.
        leagues.getChildAt(1).performClick();
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(chooser.isShowing());
        assertEquals("西甲 第17轮", row(0).get(0));
        assertEquals("西甲 第17轮", row(1).get(0));

        // A pull asks again for the same day and league; the rows are replaced, not added to.
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh);
        // setRefreshing(true) puts the view in the state a pull leaves it in, and onRefresh is
        // called on each JamSportMatchFragment; the wait ends when the screen turns the spinner
        // off.
        refresh.setRefreshing(true);
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JamSportMatchFragment) {
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
            }
        }
        Screens.waitUntil(() -> !refresh.isRefreshing());
        // Still two, so the reload replaced the rows rather than appending to them.
        assertEquals(2, list.getAdapter().getItemCount());

        find(home.findViewById(R.id.toolbar), "新闻", TextView.class).performClick();
        assertEquals(SportNewsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownShowsTheErrorViewAndItsRetryLoads() throws Exception {
        // The first load happens inside Run.serverDown; the wait ends once error_layout contains
        // the retry string.
        Run.serverDown(() -> {
            home = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
            Screens.waitUntil(() -> Screens.texts(home.findViewById(R.id.error_layout)).contains(home.getString(R.string.error_network_retry)));
        });
        View error = home.findViewById(R.id.error_layout);
        list = home.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        // Outside serverDown the retry can succeed: five rows load and the error view is hidden.
        error.performClick();
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void leagueTabOpensThatLeaguesMatches() throws Exception {
        openHome();
        ((ViewPager) home.findViewById(com.Welralia.query.R.id.view_pager)).setCurrentItem(1);
        ViewGroup grid = home.findViewById(R.id.leagueGrid);
        Screens.waitUntil(() -> grid.getChildCount() > 0);
        // The 篮球 group (NBA) is left out.
        assertEquals(Arrays.asList("英超", "西甲", "中超"), Screens.texts(grid));
        // Child 2 is 中超; the screen it opens carries that title, shows one match and hides the
        // league button.
        grid.getChildAt(2).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        JamSportMatchActivity league = Robolectric.buildActivity(JamSportMatchActivity.class, intent).setup().get();
        list = league.findViewById(R.id.recyclerView);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("中超", league.getToolbar().getTitle().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("中超 第29轮", todayAt("19:35"), "北京国安", "0", ":", "1", "进行中", "成都蓉城"), row(0));
        assertEquals(View.GONE, league.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void matchDetailSendsTheServersDataToThePage() throws Exception {
        openHome();
        // A finished match: its status, then basic info, line-ups and events, each from the server.
        List<String> scripts = openDetail(0, 4);
        assertEquals("javascript:setMatchStatus(\"1\")", scripts.get(0));
        assertTrue(script(scripts, "showMatchBasicInfo").contains("酋长球场"));
        assertTrue(script(scripts, "showMatchPublish").contains("门将"));
        assertTrue(script(scripts, "showMatchAfterAnalysis").contains("goal"));

        // A match not yet started (status 3): pre-match analysis and past meetings instead.
        scripts = openDetail(3, 4);
        assertEquals("javascript:setMatchStatus(\"3\")", scripts.get(0));
        assertTrue(script(scripts, "showMatchBasicInfo").contains("塞维利亚"));
        assertTrue(script(scripts, "showMatchBeforeAnalysis").contains("prediction"));
        assertTrue(script(scripts, "showMatchHistory").contains("homeWins"));
        // No line-up script is sent for a match that has not started.
        assertEquals(-1, String.join("", scripts).indexOf("showMatchPublish"));

        // Left before the replies arrive: they are dropped, the screen being gone.
        ScriptLog.scripts.clear();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<JamSportMatchDetailActivity> left =
                Robolectric.buildActivity(JamSportMatchDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The WebView is web_layout's first child; its load is finished by hand, since Robolectric
        // loads no page.
        WebView page = (WebView) ((ViewGroup) left.get().findViewById(R.id.web_layout)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The screen is destroyed before any reply arrives; the sleep and idle that follow give
        // late replies time to come back.
        left.pause().stop().destroy();
        Thread.sleep(1000);
        Screens.waitUntil(() -> true);
        // Only the status script sent when the page finished is recorded; none of the data
        // scripts.
        assertEquals(1, ScriptLog.scripts.size());
    }

    /** Taps a row of the scores list, opens the screen it starts and lets its page finish loading. */
    private List<String> openDetail(int position, int count) throws Exception {
        ScriptLog.scripts.clear();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        JamSportMatchDetailActivity detail = Robolectric.buildActivity(JamSportMatchDetailActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.web_layout)).getChildAt(0);
        // The page loads a bundled asset before any data is sent to it.
        assertEquals("file:///android_asset/jamMatch/index.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The log was cleared at the start; after at least count scripts, a short extra wait lets
        // any late ones arrive, so extra scripts fail the exact check.
        Screens.waitUntil(() -> ScriptLog.scripts.size() >= count);
        Thread.sleep(300);
        Screens.waitUntil(() -> true);
        assertEquals(count, ScriptLog.scripts.size());
        // Copied, because the static list is cleared on the next call.
        return new ArrayList<>(ScriptLog.scripts);
    }

    private static String script(List<String> scripts, String function) {
        for (String script : scripts) {
            // Matching the name together with its opening parenthesis stops one function name from
            // matching a longer name that starts the same way.
            if (script.startsWith("javascript:" + function + "(")) {
                return script;
            }
        }
        // The message lists every script received, showing what was sent instead.
        throw new AssertionError(function + " not sent: " + scripts);
    }

    @Test
    public void statusComesFromQuarterTimeForFootballOnly() throws Exception {
        // Each case is quarterTime, expected statusValue and expected statusText: 0 gives 3 未开赛,
        // 45' and 90' give 2 进行中, 91' and 完场 give 1 已完赛.
        String[][] cases = {{"0", "3", "未开赛"}, {"45'", "2", "进行中"}, {"90'", "2", "进行中"},
                {"91'", "1", "已完赛"}, {"完场", "1", "已完赛"}};
        for (String[] c : cases) {
            JamMatch match = new JamMatch();
            match.parse(new JSONObject().put("matchType", 1).put("quarterTime", c[0]));
            // Value and text are joined so one assertion checks both, with the quarterTime as the
            // failure message.
            assertEquals(c[0], c[1] + c[2], match.statusValue + match.statusText);
        }
        JamMatch basketball = new JamMatch();
        basketball.parse(new JSONObject().put("matchType", 2).put("quarterTime", "0"));
        // With matchType 2, statusValue stays 0 for a quarterTime of 0, where football gives 3.
        assertEquals(0, basketball.statusValue);
    }

    private static String todayAt(String time) {
        // Today in the default-locale yyyy-MM-dd form with a trailing space, so todayAt("12:30")
        // is today's date followed by 12:30.
        return new java.text.SimpleDateFormat("yyyy-MM-dd ").format(new java.util.Date()) + time;
    }

    private static View find(View view, String text, Class<? extends TextView> type) {
        // Matches only views of the given type whose text is exactly this; the search is depth
        // first, the first hit wins, and null means none.
        if (type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
