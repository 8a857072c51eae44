/*
 * Walks the home screen of ApplicationActivity with the local StandInServer up. Tab clicks must
 * move the pager, and each page must be the expected fragment; the selected tab must follow the
 * pager. The two game entries must open Html5WebActivity on their asset pages, and the five rows
 * of the mine page must open their screens with the texts those show. Finally, a new data source
 * on the adapter must replace the pages.
 */
package com.Welralia.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.Welralia.framework.adapter.TabPageIndicatorAdapter;
import com.Welralia.framework.controllers.common.h5.Html5WebActivity;
import com.Welralia.framework.controllers.common.mine.FeedbackActivity;
import com.Welralia.framework.controllers.common.mine.MineFragment;
import com.Welralia.framework.controllers.common.mine.MyFavoritesActivity;
import com.Welralia.framework.controllers.common.mine.MyNotificationsActivity;
import com.Welralia.framework.controllers.common.mine.SettingsActivity;
import com.Welralia.framework.controllers.common.mine.SystemMessageActivity;
import com.Welralia.framework.controllers.sport.tiyu1.JamLeagueFragment;
import com.Welralia.framework.controllers.sport.tiyu1.JamSportMatchFragment;
import com.Welralia.framework.controllers.sport.tiyu1.SportNewsSlidinglayoutFragment;
import com.Welralia.query.controllers.ApplicationActivity;
import com.Welralia.query.controllers.game.GameTimeFragment;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void tabsAndPagerFollowEachOtherAndTheGameAndMinePagesOpenTheirScreens() throws Exception {
        // ensureRunning returns at once when something already listens on the local port, so calls
        // from several tests start at most one server.
        StandInServer.ensureRunning();
        ApplicationActivity home = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        ViewGroup bar = (ViewGroup) pager.getParent();
        // The tab strip is the last child of the pager's parent, which keeps the fragments' own
        // tab layouts out of the lookup.
        ViewGroup tabs = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        List<Class<?>> pages = Arrays.asList(JamSportMatchFragment.class, JamLeagueFragment.class,
                SportNewsSlidinglayoutFragment.class, GameTimeFragment.class, MineFragment.class);
        // Clicking from the last tab down to the first makes every click change the current item,
        // starting with tab 4 away from page 0.
        for (int i = pages.size() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem on a position already created returns the fragment the pager holds,
            // so its class and visibility can be checked.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(pages.get(i), page.getClass());
            assertTrue(page.isAdded() && page.getView().isShown());
        }
        pager.setCurrentItem(3);
        for (int i = 0; i < pages.size(); i++) {
            // After only the pager moves to page 3, tab 3 alone may be selected.
            assertEquals(i == 3, tabs.getChildAt(i).isSelected());
        }
        // One idle of the main looper lets the pages' pending work run before views inside them
        // are clicked.
        Screens.waitUntil(() -> true);

        // 轻松一刻: each game opens the web page on its asset under its name.
        String[][] games = {{"file:///android_asset/HTML5weixinfeiji/index.html", "玩转直升机"},
                {"file:///android_asset/grfhy/index.html", "高尔夫花园"}};
        int[] gameIds = {R.id.game1, R.id.game2};
        for (int i = 0; i < 2; i++) {
            home.findViewById(gameIds[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            Html5WebActivity web = Robolectric.buildActivity(Html5WebActivity.class, intent).setup().get();
            assertEquals(games[i][1], web.getToolbar().getTitle());
            ViewGroup layout = web.findViewById(R.id.web_layout);
            // The web view is web_layout's first child, and the URL it loaded last must be the
            // game's asset page.
            assertEquals(games[i][0], ((ShadowWebView) shadowOf(layout.getChildAt(0))).getLastLoadedUrl());
        }

        // 我的: each row opens its screen.
        int[] rows = {R.id.view_my_notification, R.id.view_my_favorites, R.id.view_system_message,
                R.id.view_feedback, R.id.view_system_settings};
        Class<?>[] screens = {MyNotificationsActivity.class, MyFavoritesActivity.class, SystemMessageActivity.class,
                FeedbackActivity.class, SettingsActivity.class};
        String[][] shown = {{"我的通知", "暂无新通知"}, {"我的收藏", "暂无收藏内容"}, {"系统消息", "暂无系统消息"},
                {"意见反馈", "提交"}, {"设置", "清除缓存", "当前版本（v1.0.0）"}};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
            // The whole list of shown texts must match, so any extra visible text on a screen
            // fails its row.
            assertEquals(Arrays.asList(shown[i]), Screens.texts(screen.getWindow().getDecorView()));
        }

        // Pages handed to the adapter again replace the ones the pager shows.
        List<Class<?>> reversed = new ArrayList<>(pages);
        Collections.reverse(reversed);
        ((TabPageIndicatorAdapter) pager.getAdapter()).setDataSource(reversed.toArray(new Class<?>[0]),
                new String[]{"我的", "轻松一刻", "头条", "联赛", "比分"});
        // After setDataSource with the reversed classes and titles, position 0 must give
        // MineFragment and position 4 JamSportMatchFragment.
        for (int i = 0; i < reversed.size(); i++) {
            assertEquals(reversed.get(i), pager.getAdapter().instantiateItem(pager, i).getClass());
        }
    }
}
