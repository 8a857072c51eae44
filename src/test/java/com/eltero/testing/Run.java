package com.eltero.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.Welralia.framework.network.CaiHttpClient;
import com.Welralia.framework.support.widget.easyrecycler.RecyclerQuickAdapter;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;

import java.util.List;

/** Starting screens as the app does, hosting fragments as an embedding app does, and waiting for lists. */
public final class Run {

    private Run() {
    }

    /** A plain screen to call RouterUtils from. */
    public static Activity from() {
        // setup runs create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) throws Exception {
        // The intent must name an explicit component, or the class cannot be found.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the given one started last. */
    public static <A extends Activity> A next(Activity from) throws Exception {
        // Each call takes the started intent off the shadow's queue, so it can be read only once.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The fragment in a plain FragmentActivity, as an embedding app hosts it. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, and the idle then runs what it posted before the
        // test looks.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The list once it shows at least the given number of rows. */
    public static RecyclerView rows(Activity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // More rows than asked is fine; the wait fails after 20 s.
        Screens.waitUntil(() -> list.getChildCount() >= count);
        return list;
    }

    /** Steps a test takes while the server is down. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the shared client sent to a closed port, so every request fails at once. */
    public static void serverDown(Steps steps) throws Exception {
        AsyncHttpClient client = CaiHttpClient.client;
        // HTTP and HTTPS port 1, no retries and a 1 s timeout make every request fail quickly.
        CaiHttpClient.client = new AsyncHttpClient(false, 1, 1);
        CaiHttpClient.client.setMaxRetriesAndTimeout(0, 1000);
        try {
            steps.run();
        } finally {
            // The shared client is put back even when the steps throw.
            CaiHttpClient.client = client;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> data(RecyclerView list) {
        // T is whatever the caller asks for; a wrong T only fails where an element is used.
        return ((RecyclerQuickAdapter<T, ?>) list.getAdapter()).getData();
    }
}
