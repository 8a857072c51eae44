/*
 * Checks two match-score views, each hosted by Run.host. The first test walks SportMatchFragment's
 * football segments: segment() digs through two levels of child fragment managers to the visible
 * BaiduSportFootballFragment, expect() waits until the list summary matches, and pickInCalendar
 * changes the date through the segment's floating-button dialog. The second test steps
 * JamSportMatchFragment a day at a time, sets a date through three NumberPicker wheels, filters by
 * league and checks the extras of the intent a row starts. Expected strings are built from today's
 * calendar, so they shift with the day the tests run.
 */
package com.Welralia.framework.controllers.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.controllers.sport.tiyu1.BaiduSportFootballFragment;
import com.Welralia.framework.controllers.sport.tiyu1.JamSportMatchDetailActivity;
import com.Welralia.framework.controllers.sport.tiyu1.SportMatchBasketballFragment;
import com.Welralia.framework.controllers.sport.tiyu1.SportMatchFootballFragment;
import com.Welralia.framework.controllers.sport.tiyu1.SportMatchFragment;
import com.Welralia.framework.controllers.sport.tiyu2.JamSportMatchFragment;
import com.eltero.testing.Run;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Match centre over the Baidu lists, and one day's matches in the second style, hosted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchCentreTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureRunning();
    }

    private static Calendar day(int offset) {
        // Calendar.add rolls month and year over, so day(-10) early in a month lands in the
        // previous month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    private static String date(Calendar day) {
        // Zero-padded yyyy-MM-dd, the form compared against a first row's time and the start of
        // the header text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /** Taps a tab or button by its text and lets the pager settle. */
    private static void tap(View root, String text) {
        SportNewsTest.withText(root, text).performClick();
        // Clicks leave pager and fragment work queued on the main looper; idling it for a second
        // lets the page switch and its load begin before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The list's row count and its first row's league and time, or the empty text. */
    private static List<String> shown(View page) {
        // A short idle first, so pending layout and visibility changes are applied before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A hidden list means the page shows its empty text instead, so the result has one
        // element, such as [暂无赛事].
        if (list.getVisibility() != View.VISIBLE) {
            return Arrays.asList(((TextView) page.findViewById(R.id.emptyTv)).getText().toString());
        }
        // No laid-out child gives an empty first-row text; otherwise only its first two texts are
        // kept and joined by a space, giving for example ["5", "英超 " + today].
        List<String> first = list.getChildCount() == 0 ? new ArrayList<>() : Screens.texts(list.getChildAt(0));
        return Arrays.asList(String.valueOf(list.getAdapter().getItemCount()),
                String.join(" ", first.subList(0, Math.min(2, first.size()))));
    }

    /** Waits for the list to show this. */
    private static void expect(View page, String... expected) throws InterruptedException {
        List<String> want = Arrays.asList(expected);
        try {
            // waitUntil signals a timeout with AssertionError; catching it and asserting once more
            // turns the timeout into a message showing the wanted and the shown lists.
            Screens.waitUntil(() -> want.equals(shown(page)));
        } catch (AssertionError e) {
            assertEquals(want, shown(page));
        }
    }

    private static View segment(SportMatchFragment centre) {
        // Index 0 is the first SportMatchFootballFragment among the centre's children; its own
        // children are the segment pages, and the one whose user-visible hint is set is the tab
        // now shown.
        Fragment football = SportNewsTest.fragment(centre.getChildFragmentManager(), SportMatchFootballFragment.class, 0);
        for (Fragment page : football.getChildFragmentManager().getFragments()) {
            if (page instanceof BaiduSportFootballFragment && page.getUserVisibleHint()) {
                return page.getView();
            }
        }
        // Reached when no segment page is visible, for example before the pager has settled.
        throw new AssertionError("no segment shown");
    }

    private static void pickInCalendar(View segment, Calendar day) {
        // The fab opens a dialog holding a MaterialCalendarView; the date is set on the calendar
        // directly, then confirmed through the clickable view whose only text is 确定.
        segment.findViewById(R.id.fab).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((MaterialCalendarView) dialog.findViewById(R.id.calendarView)).setSelectedDate(CalendarDay.from(day));
        SportNewsTest.withText(dialog, "确定").performClick();
    }

    @Test
    public void matchCentreShowsEachFootballSegmentForTheChosenDateAndTheBasketballTab() throws Exception {
        SportMatchFragment centre = new SportMatchFragment();
        View root = Run.host(centre).getWindow().getDecorView();
        String today = date(day(0));
        // 即时比分: today's matches with Baidu's status texts made the app's; no date to choose.
        View live = segment(centre);
        expect(live, "5", "英超 " + today);
        assertEquals(Arrays.asList("阿森纳", "1", ":", "3", "已结束", "利物浦"),
                Screens.texts(((RecyclerView) live.findViewById(R.id.recyclerView)).getChildAt(0)).subList(2, 8));
        // GONE rather than INVISIBLE: the live segment takes up no room for a date button.
        assertEquals(View.GONE, live.findViewById(R.id.fab).getVisibility());

        tap(root, "未完赛事");
        // segment(centre) is looked up again after each tap, because the visible page changes with
        // the tab.
        expect(segment(centre), "8", "西甲 " + today);
        pickInCalendar(segment(centre), day(1));
        expect(segment(centre), "4", "中超 " + date(day(1)));

        tap(root, "已结束");
        expect(segment(centre), "6", "英超 " + today);
        pickInCalendar(segment(centre), day(-10));
        // Ten days back yields no matches, so the list is hidden and only the empty text is
        // returned.
        expect(segment(centre), "暂无赛事");

        tap(root, "篮球");
        Fragment basketball = SportNewsTest.fragment(centre.getChildFragmentManager(), SportMatchBasketballFragment.class, 0);
        // Basketball rows show the time as MM-dd HH:mm, here yesterday at 08:00, so the expected
        // text uses a different format from date().
        expect(basketball.getView(), "5", new SimpleDateFormat("MM-dd", Locale.CHINA).format(day(-1).getTime()) + " 08:00 湖人");
    }

    @Test
    public void secondStyleScoresStepDaysPickADateAndALeagueAndOpenTheDetail() throws Exception {
        JamSportMatchFragment scores = new JamSportMatchFragment();
        FragmentActivity host = Run.host(scores);
        View page = scores.getView();
        TextView header = page.findViewById(R.id.matchTimeTv);
        // The header holds the date followed by a weekday word, so only its start is compared.
        assertTrue(header.getText().toString().startsWith(date(day(0)) + " 星期"));
        expect(page, "5", "英超 第16轮 " + date(day(0)) + " 12:30");

        tap(page, "后一天");
        assertTrue(header.getText().toString().startsWith(date(day(1)) + " 星期"));
        expect(page, "2", "中超 第29轮 " + date(day(1)) + " 19:35");
        tap(page, "前一天");
        // Two steps back from tomorrow land on yesterday.
        tap(page, "前一天");
        expect(page, "2", "中超 第28轮 " + date(day(-1)) + " 15:30");

        // The date picker, shown from the header.
        header.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        Calendar target = day(2);
        // The wheels are taken in tree order as year, month and day; Calendar months start at
        // zero, hence the +1 for the month wheel.
        wheels.get(0).setValue(target.get(Calendar.YEAR));
        wheels.get(1).setValue(target.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(target.get(Calendar.DAY_OF_MONTH));
        SportNewsTest.withText(picker.getWindow().getDecorView(), "确定").performClick();
        // After a pick, the header shows the date with 00:00 instead of the weekday form.
        assertEquals(date(target) + " 00:00", header.getText().toString());
        expect(page, "2", "中超 第30轮 " + date(target) + " 19:35");

        // The league chooser keeps the day and shows that league's matches only.
        page.findViewById(R.id.fab).performClick();
        // The wait needs a dialog other than the date picker, and it must be showing.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        View leagues = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first text is the dialog title, then one entry per league.
        assertEquals(Arrays.asList("选择您关注的联赛", "英超", "西甲", "中超"), Screens.texts(leagues));
        tap(leagues, "西甲");
        expect(page, "1", "西甲 第18轮 " + date(target) + " 21:00");

        tap(page, "后一天");
        // The league filter stays on when the day changes; the following day has no 西甲 row, so the
        // empty text is shown.
        expect(page, "暂无赛事");
        tap(page, "前一天");
        expect(page, "1", "西甲 第18轮 " + date(target) + " 21:00");
        assertEquals(Arrays.asList("马德里竞技", "0", ":", "0", "未开赛", "皇家马德里"),
                SportNewsTest.row(page.findViewById(R.id.recyclerView), 0).subList(2, 8));
        SportNewsTest.rowView(page.findViewById(R.id.recyclerView), 0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(JamSportMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's id and status travel as intent extras; a missing status extra would read as
        // getIntExtra's default 0.
        assertEquals("1014", detail.getStringExtra("EXTRA_MATCH_ID"));
        assertEquals(3, detail.getIntExtra("EXTRA_MATCH_STATUS", 0));
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // NumberPicker is itself a ViewGroup, so the search stops at it and does not look inside;
        // other views are searched depth first.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
            return;
        }
        // Placing the instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }
}
