package com.Welralia.framework.controllers.welralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Welralia.framework.R;
import com.Welralia.framework.pojo.WelraliaCirclePost;
import com.Welralia.framework.utils.RouterUtils;
import com.eltero.testing.Run;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Circle boards and their posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleAndPostsTest {

    /**
     * The activity every test routes from; RouterUtils starts each screen from it, and
     * Run.next(from) gives the screen that was started.
     */
    private final Activity from = Run.from();

    @Before
    public void server() throws Exception {
        StandInServer.ensureRunning();
    }

    @Test
    public void circleListsBoardsWithCountsAndATapOpensThatBoardsPosts() throws Exception {
        RouterUtils.openWelraliaCircle(from);
        Activity circle = Run.next(from);
        // The six expected texts are three per board (name, member count, post count), in row
        // order.
        RecyclerView boards = Run.rows(circle, R.id.recyclerView, 2);
        assertEquals(Arrays.asList("双色球圈", "人数：1268", "帖子：18", "大乐透圈", "人数：734", "帖子：9"),
                Screens.texts(boards));

        // Row 1 is the second board, so the started intent must carry that board's id "2" and its
        // name as extras.
        boards.getChildAt(1).performClick();
        Intent intent = shadowOf(circle).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("EXTRA_CIRCLE_ID"));
        assertEquals("大乐透圈", intent.getStringExtra("EXTRA_CIRCLE_NAME"));
        Activity posts = Run.open(intent);
        RecyclerView rows = Run.rows(posts, R.id.recyclerView, 1);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertTrue(Screens.texts(rows.getChildAt(0)).contains("做了个复式，大家帮看看"));

        // Tapping the first post's picture passes all three of that post's image urls, plus the
        // tapped index 0, to the album screen.
        rows.getChildAt(0).findViewById(R.id.iv_content).performClick();
        Intent album = shadowOf(posts).getNextStartedActivity();
        assertEquals(Arrays.asList("https://welralia-circle.example/img/p14.png",
                "https://welralia-circle.example/img/p15.png", "https://welralia-circle.example/img/p16.png"),
                album.getStringArrayListExtra("EXTRA_ALBUM_DATA"));
        assertEquals(0, album.getIntExtra("EXTRA_ALBUM_INDEX", -1));
    }

    @Test
    public void postsRowsShowTheirOwnPostsPageByTheLastIdAndReloadReplaces() throws Exception {
        RouterUtils.openWelraliaPosts(from, "双色球圈", "1");
        FragmentActivity posts = Run.next(from);
        RecyclerView rows = Run.rows(posts, R.id.recyclerView, 2);
        // The 4 pinned posts that open a first page are skipped; each row binds its own post.
        assertEquals(Arrays.asList(118, 117, 116, 115, 114, 113, 112, 111, 110, 109), ids(rows));
        assertTrue(Screens.texts(rows.getChildAt(0)).contains("午休时间研究一下号码"));
        assertTrue(Screens.texts(rows.getChildAt(1)).contains("今晚开奖，大家都买了吗"));

        // Scrolling to the tenth row and past the end loads the next page, which must continue
        // after 109, the last id of the first page. The list therefore grows from 10 to 14 rows,
        // with ids 108 down to 105.
        rows.scrollToPosition(9);
        rows.scrollBy(0, 5000);
        Screens.waitUntil(() -> rows.getAdapter().getItemCount() == 14);
        assertEquals(Arrays.asList(108, 107, 106, 105), ids(rows).subList(10, 14));

        ((SwipeRefreshLayout.OnRefreshListener) posts.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // The wait ends once the count moves off 14. The list then holds 10 rows starting at 118,
        // which shows the reload replaced the rows rather than appending to them.
        Screens.waitUntil(() -> rows.getAdapter().getItemCount() != 14);
        assertEquals(118, (int) ids(rows).get(0));
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownBoardShowsTheEmptyText() throws Exception {
        // The board has an empty name and id "9"; the empty view must become visible and show the
        // empty-list text.
        RouterUtils.openWelraliaPosts(from, "", "9");
        Activity posts = Run.next(from);
        View empty = posts.findViewById(R.id.emptyTv);
        Screens.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无动态", Screens.texts(empty).get(0));
    }

    /**
     * Casts each item bound to the adapter to a post and keeps its id, in adapter order.
     */
    private static List<Integer> ids(RecyclerView rows) {
        List<Integer> ids = new ArrayList<>();
        for (Object post : Run.data(rows)) {
            ids.add(((WelraliaCirclePost) post).id);
        }
        return ids;
    }
}
