package com.Welralia.framework.controllers.welralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.controllers.welralia.cp1.HomeFragment;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaHotFragment;
import com.Welralia.framework.pojo.WelraliaOpenPrize;
import com.Welralia.framework.support.widget.gridlayout.GridViewLayout;
import com.eltero.testing.Run;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cp1 home, the cp2 and cp3 homes and the cp1 hot page, hosted as an embedding app would. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHomesTest {

    /**
     * Package prefix of the screens the homes open; icons strips this prefix plus "welralia." to
     * keep the expected names short.
     */
    private static final String PKG = "com.Welralia.framework.controllers.";

    @Before
    public void server() throws Exception {
        StandInServer.ensureRunning();
    }

    @Test
    public void cp1HomeOpensWhatEachGridBannerAndCardSays() throws Exception {
        Activity home = Run.host(new HomeFragment());
        GridViewLayout lotteries = home.findViewById(R.id.welraliaGrid);
        // Cell 1 of the lottery grid opens a lottery by name. Cell 6 opens ssq by code, and that
        // screen is then opened to check it lists more than five rows.
        assertEquals("福彩3D", click(home, lotteries, 1).getStringExtra("EXTRA_WELRALIA_NAME"));
        Intent ssq = click(home, lotteries, 6);
        assertEquals("ssq", ssq.getStringExtra("EXTRA_WELRALIA_CODE"));
        assertTrue(Run.rows(Run.open(ssq), R.id.recyclerView, 1).getAdapter().getItemCount() > 5);

        // The tool cells are checked in order: cell 0 opens the trend activity, cell 1 passes
        // circle id "1", cell 2 opens the circle activity and cell 3 opens the latest-draw
        // activity.
        GridViewLayout tools = home.findViewById(R.id.welraliaToolsGrid);
        assertEquals(PKG + "welralia.cp1.WelraliaTrendActivity", click(home, tools, 0).getComponent().getClassName());
        assertEquals("1", click(home, tools, 1).getStringExtra("EXTRA_CIRCLE_ID"));
        assertEquals(PKG + "welralia.cp1.WelraliaCircleActivity", click(home, tools, 2).getComponent().getClassName());
        assertEquals(PKG + "welralia.cp1.WelraliaOpenLiveActivity", click(home, tools, 3).getComponent().getClassName());

        // The banner's first page must open the first of the fragment's own banner urls.
        assertEquals(HomeFragment.mBannerContentUrls[0], banner(home));

        // One random lottery's latest draw, and today's featured match.
        TextView period = home.findViewById(R.id.periodTv);
        // The period text only matches once the draw reply has filled it, as digits followed by
        // the period suffix; the prize grid must then hold at least three children.
        Screens.waitUntil(() -> period.getText().toString().matches("\\d+期"));
        assertTrue(((ViewGroup) home.findViewById(R.id.openPrizeGrid)).getChildCount() >= 3);
        TextView league = home.findViewById(R.id.leagueNameTv);
        Screens.waitUntil(() -> league.getText().length() > 0);
        // Tapping the match card must start a screen that carries a match id extra.
        home.findViewById(R.id.gameLayout).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().hasExtra("EXTRA_MATCH_ID"));
    }

    @Test
    public void cp1HomeLeftBeforeItsRepliesOrFailingADrawKeepsItsCardsTrue() throws Exception {
        // Left before the match reply: the reply still fills the card, with no screen to read colours from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is added to a bare FragmentActivity with commitNow and then removed at
        // once, so its match reply arrives while it is detached.
        HomeFragment left = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        // The league view is looked up while the fragment is still attached, so the test can keep
        // reading that card after the fragment has been removed.
        TextView league = host.findViewById(R.id.leagueNameTv);
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        Screens.waitUntil(() -> league.getText().length() > 0);

        // Another lucky number whose draw query fails: the last lottery's draw is not left under the new name.
        Activity home = Run.host(new HomeFragment());
        TextView period = home.findViewById(R.id.periodTv);
        Screens.waitUntil(() -> period.getText().length() > 0);
        // While the server is down, the lucky-number button starts a draw query that fails. The
        // period text must then be cleared and the prize grid emptied, so the previous lottery's
        // draw is not left under the new name.
        Run.serverDown(() -> {
            home.findViewById(R.id.tv_change_luck_num).performClick();
            Screens.waitUntil(() -> period.getText().length() == 0);
        });
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.openPrizeGrid)).getChildCount());
    }

    @Test
    public void cp1HomeOfflineShowsTheNetworkDialog() {
        // Setting the active network info to null on the shadow connectivity manager makes the
        // device look offline before the home is hosted. The latest dialog must then show the
        // network text.
        ConnectivityManager connectivity = (ConnectivityManager) Run.from().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Run.host(new HomeFragment());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络不可用，请检查你的网络"));
    }

    @Test
    public void cp2AndCp3HomesShowTheirLatestDrawsNewsAndIcons() throws Exception {
        // The cp2 home binds the latest draws of four lotteries in a fixed order. Row 1 is fc3d:
        // its first text is the lottery name, and tapping it opens that lottery by name.
        Activity cp2 = Run.host(new com.Welralia.framework.controllers.welralia.cp2.HomeFragment());
        RecyclerView draws = Run.rows(cp2, R.id.number_rv, 4);
        assertEquals(Arrays.asList("dlt", "fc3d", "pl3", "pl5"), codes(draws));
        assertEquals("福彩3D", Screens.texts(draws.getChildAt(1)).get(0));
        draws.getChildAt(1).performClick();
        assertEquals("福彩3D", shadowOf(cp2).getNextStartedActivity().getStringExtra("EXTRA_WELRALIA_NAME"));
        // The news list has four items, and the first one opens the sport package's news activity.
        // That class lies outside the welralia package, so its expected name keeps the full
        // prefix.
        RecyclerView news = Run.rows(cp2, R.id.news_rv, 1);
        assertEquals(4, news.getAdapter().getItemCount());
        news.getChildAt(0).performClick();
        assertEquals(PKG + "sport.tiyu1.LocalAliyunNewsActivity", shadowOf(cp2).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("cp2.WelraliaOpenLiveActivity", "cp1.WelraliaTrendActivity", "cp2.WorldcupActivity",
                "cp2.HelpActivity"), icons(cp2));

        Activity cp3 = Run.host(new com.Welralia.framework.controllers.welralia.cp3.HomeFragment());
        draws = Run.rows(cp3, R.id.number_rv, 2);
        // The cp3 home binds three draws. Tapping ssq opens the cp2 history class with the ssq
        // code, and its second icon starts nothing, which icons records as null.
        assertEquals(Arrays.asList("dlt", "ssq", "pl5"), codes(draws));
        draws.getChildAt(1).performClick();
        Intent history = shadowOf(cp3).getNextStartedActivity();
        assertEquals(PKG + "welralia.cp2.WelraliaOpenHistoryActivity", history.getComponent().getClassName());
        assertEquals("ssq", history.getStringExtra("EXTRA_WELRALIA_CODE"));
        assertEquals(Arrays.asList("cp2.WelraliaOpenLiveActivity", null, "cp2.WorldcupActivity", "cp2.HelpActivity"), icons(cp3));
    }

    @Test
    public void hotShowsItsGridHotPostsAndBanner() throws Exception {
        Activity hot = Run.host(new WelraliaHotFragment());
        GridViewLayout lotteries = hot.findViewById(R.id.welraliaGrid);
        // In the hot grid, cells 1 and 3 open their lotteries by code.
        assertEquals("fc3d", click(hot, lotteries, 1).getStringExtra("EXTRA_WELRALIA_CODE"));
        assertEquals("pl5", click(hot, lotteries, 3).getStringExtra("EXTRA_WELRALIA_CODE"));
        GridViewLayout posts = hot.findViewById(R.id.welraliaHotGrid);
        // The hot posts grid is read only once it holds six cells. Tapping the first post's
        // picture must send two image urls to the album.
        Screens.waitUntil(() -> posts.getChildCount() == 6);
        assertTrue(Screens.texts(posts.getChildAt(0)).contains("中了五等奖，晒一下彩票"));
        posts.getChildAt(0).findViewById(R.id.iv_content).performClick();
        assertEquals(2, shadowOf(hot).getNextStartedActivity().getStringArrayListExtra("EXTRA_ALBUM_DATA").size());
        assertEquals(WelraliaHotFragment.mBannerContentUrls[0], banner(hot));
    }

    /** Waits for the banner's picture, taps it and gives the page it opens. */
    private static String banner(Activity activity) throws Exception {
        // The Banner's first child is its ViewPager. The wait requires both a page and a loaded
        // drawable, so the tap lands on a page that already shows its picture.
        ViewPager pages = (ViewPager) ((Banner) activity.findViewById(R.id.banner)).getChildAt(0);
        Screens.waitUntil(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        pages.getChildAt(0).performClick();
        // Only the url extra of the started page is returned, so callers can compare it with the
        // fragment's banner urls.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_WEBVIEW_URL");
    }

    /**
     * Taps one grid cell and returns the intent that tap started, or null if it started none.
     */
    private static Intent click(Activity activity, GridViewLayout grid, int cell) {
        grid.getChildAt(cell).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screens the four icons open, by package-relative name (null: none). */
    private static List<String> icons(Activity home) {
        List<String> opened = new ArrayList<>();
        // The icons are tapped in this fixed order, so the returned list lines up position by
        // position with the expected lists.
        for (int id : new int[]{R.id.more_iv, R.id.recommend_iv, R.id.worldcup_iv, R.id.help_iv}) {
            home.findViewById(id).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            // A tap that starts nothing is recorded as null. Otherwise the class name loses PKG
            // plus "welralia.", so for example the full cp2 HelpActivity name becomes
            // "cp2.HelpActivity".
            opened.add(intent == null ? null : intent.getComponent().getClassName().replace(PKG + "welralia.", ""));
        }
        return opened;
    }

    /**
     * Reads the welralia code of each draw bound to the list, in adapter order.
     */
    private static List<String> codes(RecyclerView rows) {
        List<String> codes = new ArrayList<>();
        for (Object draw : Run.data(rows)) {
            codes.add(((WelraliaOpenPrize) draw).welraliaCode);
        }
        return codes;
    }
}
