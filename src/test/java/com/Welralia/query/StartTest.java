/*
 * Starts the app as the launcher does. It checks that the Application is the ShellApplication that
 * BaseApplication hands out, then builds UserGuidingActivity from the package's launch intent. It
 * pages through the two guide pages to reveal the start button and follows that button to
 * ApplicationActivity. The home tab bar must show the five titles in order.
 */
package com.Welralia.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.Welralia.framework.support.BaseApplication;
import com.Welralia.query.controllers.ApplicationActivity;
import com.eltero.ShellApplication;
import com.eltero.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGuideStartsTheHomeScreenWithFiveTabs() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof ShellApplication);
        assertSame(application, BaseApplication.getShellContext());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        com.Welralia.query.controllers.UserGuidingActivity guide = Robolectric.buildActivity(
                com.Welralia.query.controllers.UserGuidingActivity.class, launch).setup().get();

        ViewPager pager = guide.findViewById(R.id.guide_vp);
        View start = guide.findViewById(R.id.guide_ib_start);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) guide.findViewById(R.id.guide_ll_point)).getChildCount());
        // The start button stays hidden until the last of the two pages is current, so
        // setCurrentItem(1) must make it visible.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ApplicationActivity.class.getName(), next.getComponent().getClassName());
        // The guide finishes itself after starting the home screen.
        assertTrue(guide.isFinishing());

        // The home screen is built from the intent the guide sent.
        ApplicationActivity home = Robolectric.buildActivity(ApplicationActivity.class, next).setup().get();
        // The pages hold tab layouts of their own, so the bar is looked up beside the home pager.
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.view_pager).getParent();
        // Screens.texts reads the titles from the bar's last child in drawing order, left to
        // right.
        assertEquals(Arrays.asList("比分", "联赛", "头条", "轻松一刻", "我的"),
                Screens.texts(bar.getChildAt(bar.getChildCount() - 1)));
    }
}
