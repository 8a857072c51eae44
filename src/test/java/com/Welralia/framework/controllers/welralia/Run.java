package com.Welralia.framework.controllers.welralia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.eltero.testing.Screens;

import org.robolectric.Robolectric;

import java.util.List;

/** Starting the lottery and circle screens as the app does, and waiting for their lists. */
final class Run {

    private Run() {
    }

    /** A plain screen to call RouterUtils from. */
    static Activity from() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) throws Exception {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the given one started last. */
    static <A extends Activity> A next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The fragment in a plain FragmentActivity, as an embedding app hosts it. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The list once it shows at least the given number of rows. */
    static RecyclerView rows(Activity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        Screens.waitUntil(() -> list.getChildCount() >= count);
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView list) {
        return ((RecyclerQuickAdapter<T, ?>) list.getAdapter()).getData();
    }
}
