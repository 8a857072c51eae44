/*
 * Robolectric tests that start screens through RouterUtils from a set-up FeedbackActivity and
 * check what each screen shows or starts next. They cover the discover grid's nine cells and their
 * targets, and the HTML5 page's progress bar, in-page navigation, back key and external links.
 * They also cover the album pager's index label and close behaviour, and the offline dialog shared
 * by the network-guarded routes. Started intents are read from the shadow's queue in order, so
 * each check reads the intent of the step just before it.
 */
package com.Welralia.framework.controllers.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.Welralia.framework.R;
import com.Welralia.framework.controllers.common.found.FoundActivity;
import com.Welralia.framework.controllers.common.h5.Html5WebActivity;
import com.Welralia.framework.controllers.common.mine.ActivityCenterActivity;
import com.Welralia.framework.controllers.common.mine.FeedbackActivity;
import com.Welralia.framework.controllers.common.mine.SystemMessageActivity;
import com.Welralia.framework.controllers.sport.tiyu1.JamSportMatchActivity;
import com.Welralia.framework.controllers.sport.tiyu1.SportBasketballActivity;
import com.Welralia.framework.controllers.sport.tiyu1.SportNewsActivity;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaCircleActivity;
import com.Welralia.framework.controllers.welralia.cp1.WelraliaYuceActivity;
import com.Welralia.framework.utils.RouterUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltero.testing.Run;
import com.eltero.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /**
     * JUnit makes a new instance, and so a new activity, for each test method.
     */
    private final Activity from = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

    private static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void discoverCellsOpenTheirScreens() throws Exception {
        RouterUtils.openFound(from);
        FoundActivity found = Run.next(from);
        // One header, then a title and a subtitle per cell: 19 texts for 9 cells, in grid order.
        assertEquals(Arrays.asList("发现", "活动中心", "回馈新老客户", "信息公告", "平台公告聚集地", "专业预测", "权威专家精准预测",
                "新闻资讯", "随时掌握新情报", "足球比分", "随时了解比赛实况", "篮球比分", "一手赛况全掌握", "玩直升机", "休闲小游戏",
                "高尔夫球", "休闲小游戏", "圈子", "吐槽交流聚集地"), texts(found));
        ViewGroup grid = found.findViewById(R.id.gridView);
        Class<?>[] screens = {ActivityCenterActivity.class, SystemMessageActivity.class, WelraliaYuceActivity.class,
                SportNewsActivity.class, JamSportMatchActivity.class, SportBasketballActivity.class,
                Html5WebActivity.class, Html5WebActivity.class, WelraliaCircleActivity.class};
        List<Intent> started = new ArrayList<>();
        // Each click's intent is taken from the queue before the next click, so screens[i] is
        // matched against cell i alone.
        for (int i = 0; i < 9; i++) {
            grid.getChildAt(i).performClick();
            Intent intent = shadowOf(found).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            started.add(intent);
        }
        // Indices 6 and 7 are the two game cells; both open the web screen with a local asset page
        // and their own title.
        assertEquals("file:///android_asset/HTML5weixinfeiji/index.html", started.get(6).getStringExtra("EXTRA_WEBVIEW_URL"));
        assertEquals("玩转直升机", started.get(6).getStringExtra("EXTRA_ARTICLE_TITLE"));
        assertEquals("file:///android_asset/grfhy/index.html", started.get(7).getStringExtra("EXTRA_WEBVIEW_URL"));
        assertEquals("高尔夫花园", started.get(7).getStringExtra("EXTRA_ARTICLE_TITLE"));

        // The plain pages: cell 0, cell 1 (titled by the "found" extra), and the cp2 help pages.
        assertEquals(Arrays.asList("活动中心", "暂无活动，敬请期待"),
                texts(Robolectric.buildActivity(ActivityCenterActivity.class, started.get(0)).setup().get()));
        assertEquals(Arrays.asList("消息公告", "暂无系统消息"),
                texts(Robolectric.buildActivity(SystemMessageActivity.class, started.get(1)).setup().get()));
        RouterUtils.openHelp(from);
        assertEquals(Arrays.asList("规则", "开奖数据仅供参考，请以官方公布为准。\n如有疑问，请在“我的-意见反馈”中告诉我们。"),
                texts(Run.next(from)));
        RouterUtils.openWorldcup(from);
        assertEquals(Arrays.asList("规则", "世界杯专题即将上线，敬请期待"), texts(Run.next(from)));
    }

    @Test
    public void webPageShowsProgressWalksBackAndHandsOtherLinksOn() throws Exception {
        RouterUtils.openWebPage(from, "https://welralia-circle.example/a.html", "圈子公告");
        Html5WebActivity web = Run.next(from);
        assertEquals("圈子公告", web.getToolbar().getTitle());
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_layout)).getChildAt(0);
        ShadowWebView shadow = shadowOf(view);
        assertEquals("https://welralia-circle.example/a.html", shadow.getLastLoadedUrl());
        // Pushing each loaded URL into the shadow's history gives the back key below a page to
        // return to.
        shadow.pushEntryToHistory(view.getUrl());
        View progress = web.findViewById(R.id.horizontal_progress_toolbar);
        // Progress below 100 shows the bar with that value; 100 hides it.
        shadow.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, ((android.widget.ProgressBar) progress).getProgress());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // A page title arriving later leaves the route's title in the toolbar.
        shadow.getWebChromeClient().onReceivedTitle(view, "page title");
        assertEquals("圈子公告", web.getToolbar().getTitle());

        // A web link is taken by the client and loaded in this same view, so view.getUrl moves to
        // the new page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://welralia-circle.example/b.html"));
        assertEquals("https://welralia-circle.example/b.html", view.getUrl());
        shadow.pushEntryToHistory(view.getUrl());
        // A finished load leaves the bar hidden.
        shadow.performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.GONE, progress.getVisibility());
        // With history to go back to, the back key walks back one page and is consumed instead of
        // closing the screen.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://welralia-circle.example/a.html", view.getUrl());
        assertFalse(web.isFinishing());

        // Non-web schemes are handed to another app as an ACTION_VIEW intent on the same URI.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // A link no installed app takes leaves the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "nowhere:page"));
        assertFalse(web.isFinishing());
    }

    @Test
    public void albumPagesFromTheIndexAndClosesOnTapOrWithoutImages() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("https://welralia-circle.example/img/a1.png",
                "https://welralia-circle.example/img/a2.png", "https://welralia-circle.example/img/a3.png"));
        // Index 1 opens the second of three images, shown one-based as 2/3.
        RouterUtils.openAlbunPreview(from, images, 1);
        AlbumPreviewActivity album = Run.next(from);
        ViewPager pager = album.findViewById(R.id.view_pager);
        TextView label = album.findViewById(R.id.page_tag);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", label.getText().toString());
        // Moving the pager in code updates the label without a touch.
        pager.setCurrentItem(2);
        assertEquals("3/3", label.getText().toString());
        // A tap on a page view closes the screen.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(album.isFinishing());

        // A null list still starts the screen; it finishes during create before any content is
        // set, so the label view does not exist.
        RouterUtils.openAlbunPreview(from, null, 0);
        Intent empty = shadowOf(from).getNextStartedActivity();
        AlbumPreviewActivity closed = Robolectric.buildActivity(AlbumPreviewActivity.class, empty).create().get();
        assertTrue(closed.isFinishing());
        assertNull(closed.findViewById(R.id.page_tag));
    }

    @Test
    public void guardedRoutesShowTheNetworkDialogWhenOffline() {
        ConnectivityManager connectivity =
                (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Thirteen routes, with lambdas filling in the arguments of those that take more than a
        // Context.
        List<Consumer<Context>> routes = Arrays.asList(RouterUtils::openLogin, RouterUtils::openRegister,
                c -> RouterUtils.openWebPage(c, "https://welralia-circle.example/a.html", "t"),
                RouterUtils::openMyNotifications, RouterUtils::openMyFavorites, RouterUtils::openSystemMessage,
                RouterUtils::openFeedback, c -> RouterUtils.openJamSportMatch(c, "1", "英超"),
                c -> RouterUtils.openJamMatchDetail(c, "1", 3), RouterUtils::openWelraliaCircle,
                c -> RouterUtils.openWelraliaPosts(c, "足球", "1"), RouterUtils::openWelraliaOpenLive,
                RouterUtils::openWelraliaOpenLive2);
        for (Consumer<Context> route : routes) {
            route.accept(from);
            // Each route must show the offline message and start nothing; dismissing the dialog
            // keeps dialogs from piling up between routes.
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("网络不可用，请检查你的网络", dialog.getContentView().getText().toString());
            assertNull(shadowOf(from).getNextStartedActivity());
            dialog.dismiss();
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(from).getNextStartedActivity().getAction());

        // Feedback checks it too before sending.
        ((TextView) from.findViewById(R.id.et_feedback)).setText("比分刷新太慢");
        from.findViewById(R.id.btn_feedback).performClick();
        assertEquals("网络不可用，请检查你的网络",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
