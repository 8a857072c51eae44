package com.Welralia.framework.network;

import static org.junit.Assert.assertEquals;

import com.Welralia.framework.network.apis.welralia.WelraliaCircleApi;
import com.Welralia.framework.network.apis.welralia.WelraliaOpenLiveApi;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CaiHttpClientTest {

    /** Homes ask two services at once; each request must reach its own host. */
    @Test
    public void requestsRunningAtOnceToTwoHostsEachReachTheirOwn() throws Exception {
        StandInServer.ensureRunning();
        AtomicInteger done = new AtomicInteger(), answered = new AtomicInteger();
        for (int i = 0; i < 12; i++) {
            WelraliaOpenLiveApi draws = new WelraliaOpenLiveApi();
            draws.setWelraliaCode("ssq");
            WelraliaCircleApi boards = new WelraliaCircleApi();
            draws.request(count(done, answered, () -> draws.getOpenPrizeResult().size() == 1));
            boards.request(count(done, answered, () -> boards.getWelraliaCircles().size() == 2));
        }
        Screens.waitUntil(() -> done.get() == 24);
        assertEquals(24, answered.get());
    }

    private static HttpResponseListener count(AtomicInteger done, AtomicInteger answered, java.util.function.BooleanSupplier parsed) {
        return new HttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (parsed.getAsBoolean()) {
                    answered.incrementAndGet();
                }
                done.incrementAndGet();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                done.incrementAndGet();
            }

            @Override
            public void onFinish() {
            }
        };
    }
}
