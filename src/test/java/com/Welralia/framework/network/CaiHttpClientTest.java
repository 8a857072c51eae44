package com.Welralia.framework.network;

import static org.junit.Assert.assertEquals;

import com.Welralia.framework.network.apis.CaiApi;
import com.Welralia.framework.network.apis.welralia.WelraliaCircleApi;
import com.Welralia.framework.network.apis.welralia.WelraliaOpenLiveApi;
import com.eltero.testing.Screens;
import com.eltero.testing.StandInServer;

import com.sun.net.httpserver.HttpServer;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CaiHttpClientTest {

    /** Homes ask two services at once; each request must reach its own host. */
    @Test
    public void requestsRunningAtOnceToTwoHostsEachReachTheirOwn() throws Exception {
        StandInServer.ensureRunning();
        AtomicInteger done = new AtomicInteger(), answered = new AtomicInteger();
        // Twelve rounds of two requests give 24 replies, and each reply increments done exactly
        // once.
        for (int i = 0; i < 12; i++) {
            WelraliaOpenLiveApi draws = new WelraliaOpenLiveApi();
            draws.setWelraliaCode("ssq");
            WelraliaCircleApi boards = new WelraliaCircleApi();
            // Each listener checks its own API's parsed result: one draw for ssq, or two circles.
            // A reply that reached the wrong host would fail this check and would not count as
            // answered.
            draws.request(count(done, answered, () -> draws.getOpenPrizeResult().size() == 1));
            boards.request(count(done, answered, () -> boards.getWelraliaCircles().size() == 2));
        }
        Screens.waitUntil(() -> done.get() == 24);
        assertEquals(24, answered.get());
    }

    /** An error page that is not a JSON object still reaches the caller as a failure. */
    @Test
    public void errorsWithATextOrArrayBodyAreReportedAsFailures() throws Exception {
        // The server binds to loopback on port 0, so the system picks a free port, which is read
        // back from getAddress when the urls are built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The path "/text" gets a plain-text body and any other path gets "[1]". Both replies
            // use status 502 and a length that matches the body.
            byte[] body = exchange.getRequestURI().getPath().equals("/text") ? "Bad Gateway".getBytes() : "[1]".getBytes();
            exchange.sendResponseHeaders(502, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AtomicInteger done = new AtomicInteger(), answered = new AtomicInteger();
            for (String path : new String[]{"/text", "/array"}) {
                String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
                // A minimal CaiApi whose request sends a GET through requestJson to the given url;
                // parse and clearApi do nothing.
                new CaiApi() {
                    @Override
                    public void request(HttpResponseListener responseHandler) {
                        requestJson(url, responseHandler);
                    }

                    @Override
                    protected int getMethod() {
                        return HttpMethod.GET;
                    }

                    @Override
                    protected void parse(JSONObject jsonObject) {
                    }

                    @Override
                    public void clearApi() {
                    }
                }.request(count(done, answered, () -> true));
            }
            Screens.waitUntil(() -> done.get() == 2);
            // No answered count means neither reply reached onSuccess, even though the always-true
            // check would have counted one that did.
            assertEquals(0, answered.get());
        } finally {
            // Stopping in finally releases the port even when a wait or an assertion fails.
            server.stop(0);
        }
    }

    /**
     * onSuccess increments answered only when parsed holds, and increments done in every case,
     * while onFailure only increments done. The waits therefore end on replies of either kind, and
     * answered counts only correct successes.
     */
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
