/*
 * Runs EasyHttpManager under Robolectric against a small HTTP server from the JDK on a free
 * loopback port. setUp starts the server and points the EasyNetWork singleton's base URL at it.
 * The server's one handler records the request body, adds a code header when headerCode is set,
 * and always answers HTTP 200 with the same JSON. Each test posts, then runs the main looper in
 * short rounds until a callback or a broadcast shows up; tearDown stops the server.
 */
package com.easy.component.network;

import android.content.Intent;
import android.os.Looper;

import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EasyHttpManagerTest {

    /**
     * Target of the parse: its field names match the keys of the fixed JSON reply.
     */
    static class Reply {
        String code;
        String message;
    }

    HttpServer server;
    /**
     * Null unless a test sets it before posting; when set, it goes out as a response header while
     * the HTTP status stays 200.
     */
    String headerCode;
    String receivedBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] in = new byte[4096];
            // One read of at most 4096 bytes covers the short bodies these tests send; read
            // returns -1 on an empty body, which Math.max turns into an empty string.
            int n = exchange.getRequestBody().read(in);
            receivedBody = new String(in, 0, Math.max(n, 0), StandardCharsets.UTF_8);
            if (headerCode != null) {
                exchange.getResponseHeaders().add("code", headerCode);
            }
            byte[] out = "{\"code\":\"200\",\"message\":\"hello\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        EasyNetWork.getInstance().setContext(RuntimeEnvironment.getApplication())
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until the list holds a result or the time is up. */
    static void waitFor(List<?> results) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. Each round runs the tasks queued on the main
        // looper, and the loop ends as soon as the list is non-empty.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsJsonAndParsesTheReplyIntoTheCallbacksModel() throws Exception {
        final List<Object> results = new ArrayList<>();
        new EasyHttpManager("shop/hello").setBody("{\"id\":\"7\"}").post(new CallBackWrapper<Reply>(null) {
            @Override
            public void onSuccess(Reply result) {
                results.add(result);
            }

            @Override
            public void onError(ApiException e) {
                results.add(e);
            }
        });
        waitFor(results);

        assertEquals("{\"id\":\"7\"}", receivedBody);
        // If onError ran instead, this cast throws and the test fails.
        Reply reply = (Reply) results.get(0);
        assertEquals("200", reply.code);
        assertEquals("hello", reply.message);
    }

    @Test
    public void headerCode401SendsTheLogoutBroadcastAndCallsNoCallback() throws Exception {
        // The 401 comes only in the header; body and status match the success case, so the logout
        // must follow from the header.
        headerCode = "401";
        final List<Object> results = new ArrayList<>();
        new EasyHttpManager("shop/hello").setBody("{}").post(new CallBackWrapper<Reply>(null) {
            @Override
            public void onSuccess(Reply result) {
                results.add(result);
            }

            @Override
            public void onError(ApiException e) {
                results.add(e);
            }
        });
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = 0; i < 100 && broadcasts.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("com.landarix.reversetreasure.broadcastreceiver.LogoutBroadcastReceiver.logout",
                broadcasts.get(0).getAction());
        // One more idle runs anything queued after the broadcast, so a late callback would still
        // land in results before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }
}
