/*
 * Drives two Discover grid cells end to end under Robolectric. Each test builds FoundActivity,
 * clicks a grid child by index, checks which activity that click would start, then builds that
 * activity from the same intent and waits for its RecyclerView to hold five items. The basketball
 * test reads status labels and score columns row by row, then changes one item and rebinds its row
 * by hand. The forecast test clicks a row and builds the Html5WebActivity it starts. Row-reading
 * helpers come from SportNewsTest.
 */
package com.Welralia.framework.controllers.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.controllers.common.found.FoundActivity;
import com.Welralia.framework.controllers.common.h5.Html5WebActivity;
import com.Welralia.framework.controllers.sport.tiyu1.SportBasketballActivity;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaYuceActivity;
import com.Welralia.framework.pojo.Nba;
import com.eltero.testing.Run;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Basketball and forecast, started from their Discover cells. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiscoverSportTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the waits below expect five rows to arrive from the server's
        // data.
        StandInServer.ensureRunning();
    }

    /** Taps a Discover cell and builds the screen it starts. */
    private static <T extends Activity> T openFromDiscover(int cell, Class<T> screen) {
        // setup() takes the activity through create, start and resume, so the grid is laid out and
        // has children before the click.
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        ((ViewGroup) found.findViewById(R.id.gridView)).getChildAt(cell).performClick();
        // Robolectric does not launch the next activity; it records the intent, which is then
        // handed to buildActivity so the started screen gets the same extras.
        Intent intent = shadowOf(found).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void basketballCellListsNbaGamesWithTheirStatus() throws Exception {
        // Cell index 5 must be the basketball cell; if the grid order changes, the class check in
        // openFromDiscover fails first.
        SportBasketballActivity screen = openFromDiscover(5, SportBasketballActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits for the count rather than reading it at
        // once.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        List<String> status = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // rowView scrolls each position into view first, so rows below the visible area are
            // bound before they are read.
            status.add(((TextView) SportNewsTest.rowView(list, i).findViewById(R.id.nbaVideoTv)).getText().toString());
        }
        assertEquals(Arrays.asList("已结束", "已结束", "比赛中", "比赛中", "未开赛"), status);
        // A game not begun shows dashes for its 0:0.
        List<String> notBegun = SportNewsTest.row(list, 4);
        assertEquals(Arrays.asList("-", ":", "-", "未开赛"), notBegun.subList(2, 6));
        // subList(1, 7) skips the first text and keeps home team, both scores with the separator,
        // status and away team.
        assertEquals(Arrays.asList("湖人", "112", ":", "108", "已结束", "勇士"),
                SportNewsTest.row(list, 0).subList(1, 7));

        // A finished game with no replay link, bound to the row of a game in progress.
        Nba finished = Run.<Nba>data(list).get(2);
        // The item is changed in place and its row is rebound by calling onBindViewHolder
        // directly, without a new request; the label then reads 已结束 although this row had shown
        // 比赛中.
        finished.status = 2;
        finished.playOff = "";
        View row = SportNewsTest.rowView(list, 2);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(row), 2);
        assertEquals("已结束", ((TextView) row.findViewById(R.id.nbaVideoTv)).getText().toString());
    }

    @Test
    public void forecastCellListsArticlesAndOpensOneAsAWebPage() throws Exception {
        // Cell index 2 must start the forecast screen.
        WelraliaYuceActivity screen = openFromDiscover(2, WelraliaYuceActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        List<String> second = SportNewsTest.row(list, 1);
        assertEquals("大乐透专家推荐：前区三码胆", second.get(0));

        // The click records an intent on the forecast activity; building Html5WebActivity from it
        // checks both the URL it loads and that the row's title appears on the page.
        SportNewsTest.rowView(list, 1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        Html5WebActivity page = Robolectric.buildActivity(Html5WebActivity.class, open).setup().get();
        assertEquals("https://cai-news.example/article/2.html",
                shadowOf(SportNewsTest.webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains(second.get(0)));
    }
}
