package com.Welralia.framework.controllers.welralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaTrendActivity;
import com.Welralia.framework.pojo.WelraliaOpenPrize;
import com.Welralia.framework.support.controllers.ToolbarActivity;
import com.Welralia.framework.utils.RouterUtils;
import com.eltero.testing.Run;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Latest draws and the history of one lottery in cp1, cp2 and cp3. */
@RunWith(RobolectricTestRunner.class)
public class LotteryResultsTest {

    /**
     * Lottery codes in the order cp1's latest-draw list binds them; cp1 uses "fc3" where cp2 and
     * cp3 use "fc3d".
     */
    private static final List<String> ALL = Arrays.asList("dlt", "fc3", "pl3", "pl5", "qlc", "qxc", "ssq",
            "zcbqc", "zcjqc", "zcsfc", "xj11x5", "fjtc31x7");

    private final Activity from = Run.from();

    @Before
    public void server() throws Exception {
        StandInServer.ensureRunning();
    }

    @Test
    public void cp1LatestDrawsShowTheirBallsAndATapOpensThatLotterysHistory() throws Exception {
        RouterUtils.openWelraliaOpenLive(from);
        Activity live = Run.next(from);
        RecyclerView rows = Run.rows(live, R.id.recyclerView, 2);
        assertEquals(ALL, codes(rows));
        assertRowShows(rows, 0, "大乐透");

        // Row 1 is fc3, so its history opens with that code and name. The newest draw in that
        // history must have the same period the list row showed.
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals("fc3", intent.getStringExtra("EXTRA_WELRALIA_CODE"));
        assertEquals("福彩3D", intent.getStringExtra("EXTRA_WELRALIA_NAME"));
        Activity history = Run.open(intent);
        List<WelraliaOpenPrize> draws = newestFirst(history, "每天的21:20开奖");
        assertEquals(this.<WelraliaOpenPrize>data(rows).get(1).welraliaOpenPeriod, draws.get(0).welraliaOpenPeriod);
        // The history's toolbar title is the lottery name passed in the intent.
        assertEquals("福彩3D", ((Toolbar) history.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void cp2LatestDrawsCopyTheNewestAndOpenHistoryAndTrend() throws Exception {
        RouterUtils.openWelraliaOpenLive2(from);
        ToolbarActivity live = Run.next(from);
        RecyclerView rows = Run.rows(live, R.id.recyclerView, 2);
        assertEquals("fc3d", codes(rows).get(1));
        assertRowShows(rows, 1, "福彩3D");
        // The copy button on the list copies the numbers of the first row's draw.
        assertCopies(live, this.<WelraliaOpenPrize>data(rows).get(0));

        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals("fc3d", intent.getStringExtra("EXTRA_WELRALIA_CODE"));
        Activity history = Run.open(intent);
        // The history screen has its own copy button, which copies that history's newest draw.
        assertCopies(history, newestFirst(history, "每天的21:20开奖").get(0));

        // The trend menu item is performed directly on the toolbar menu and must start the cp1
        // trend activity.
        live.getToolbar().getMenu().performIdentifierAction(R.id.menu_item_welralia_trend, 0);
        assertEquals(WelraliaTrendActivity.class.getName(),
                shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cp3HostedLatestDrawsOpenTheCp3HistoryAndTheTrend() throws Exception {
        // The cp3 list is a fragment hosted by Run.host, and its row 0 is checked against a
        // different name than cp1's row 0.
        Activity live = Run.host(new com.Welralia.framework.controllers.welralia.cp3.WelraliaOpenLiveFragment());
        RecyclerView rows = Run.rows(live, R.id.recyclerView, 2);
        assertRowShows(rows, 0, "超级大乐透");
        assertRowShows(rows, 1, "福彩3D");

        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        // A cp3 row tap must open cp3's own history class, checked by its full class name.
        assertEquals(com.Welralia.framework.controllers.welralia.cp3.WelraliaOpenHistoryActivity.class.getName(),
                intent.getComponent().getClassName());
        assertEquals("fc3d", intent.getStringExtra("EXTRA_WELRALIA_CODE"));
        Activity history = Run.open(intent);
        assertEquals(this.<WelraliaOpenPrize>data(rows).get(1).welraliaOpenPeriod,
                newestFirst(history, "每天的21:20开奖").get(0).welraliaOpenPeriod);

        ((Toolbar) live.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_welralia_trend, 0);
        assertEquals(WelraliaTrendActivity.class.getName(),
                shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownClosesTheHistoryQueryDialog() throws Exception {
        Run.serverDown(() -> {
            // The cp1 history is opened directly with code and name extras while the server is
            // down. The tip must show the retry text, and the latest dialog must no longer be
            // showing.
            Activity history = Run.open(new Intent(from, com.Welralia.framework.controllers.welralia.cp1.WelraliaOpenHistoryActivity.class)
                    .putExtra("EXTRA_WELRALIA_CODE", "ssq").putExtra("EXTRA_WELRALIA_NAME", "双色球"));
            TextView tip = history.findViewById(R.id.error_tip);
            Screens.waitUntil(() -> "网络不给力，点击重试".contentEquals(tip.getText()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    /** The history's draws once shown under its tips line, checked to be newest first. */
    private List<WelraliaOpenPrize> newestFirst(Activity history, String tips) throws Exception {
        RecyclerView rows = Run.rows(history, R.id.recyclerView, 2);
        // The tips line must read exactly as given before any draws are checked.
        assertEquals(tips, ((TextView) history.findViewById(R.id.openTimeTipTv)).getText().toString());
        List<WelraliaOpenPrize> draws = data(rows);
        // More than five draws are required, and each open time must compare strictly greater than
        // the next as a string, so equal times or ascending order fail.
        assertTrue(draws.size() > 5);
        for (int i = 1; i < draws.size(); i++) {
            assertTrue(draws.get(i - 1).welraliaOpenTime.compareTo(draws.get(i).welraliaOpenTime) > 0);
        }
        return draws;
    }

    /** The row shows the lottery's name, and its numbers in the order of the draw's opencode. */
    private void assertRowShows(RecyclerView rows, int position, String name) {
        WelraliaOpenPrize draw = this.<WelraliaOpenPrize>data(rows).get(position);
        // Text 0 is the name and text 1 is the period with its suffix; text 2 is not checked. The
        // numbers from text 3 on must equal the opencode split on "," or "+", so "01,02,03+04"
        // must show as four texts in that order.
        List<String> texts = Screens.texts(rows.getChildAt(position));
        assertEquals(name, texts.get(0));
        assertEquals(draw.welraliaOpenPeriod + "期", texts.get(1));
        assertEquals(Arrays.asList(draw.welraliaOpenPrizeCodeString.split("[,+]")), texts.subList(3, texts.size()));
    }

    private static void assertCopies(Activity activity, WelraliaOpenPrize newest) {
        // The copy button must put the draw's whole code string, unchanged, as the clipboard's
        // first item, and the latest toast must be the copy-success text.
        activity.findViewById(R.id.copyPrizeCodeBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(newest.welraliaOpenPrizeCodeString, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    private List<String> codes(RecyclerView rows) {
        List<String> codes = new java.util.ArrayList<>();
        for (Object draw : Run.data(rows)) {
            codes.add(((WelraliaOpenPrize) draw).welraliaCode);
        }
        return codes;
    }

    /**
     * Unchecked cast of the adapter's data to the element type the caller names with an explicit
     * type argument.
     */
    private <T> List<T> data(RecyclerView rows) {
        return Run.data(rows);
    }
}
