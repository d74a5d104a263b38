/*
 * Tests HttpUtil against a local JDK HTTP server that answers every path with a JSON echo of the
 * request, which the listener parses into Echo. Requests run in the background, and the listener
 * is answered through the main looper, which Robolectric runs only when await idles it. The tests
 * cover a GET with a per-call header and the global token, JSON and form POST bodies, a 404 reply
 * and a non-HTTP URL.
 */
package com.android.wonderokhttp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.wonderokhttp.http.listener.JsonHttpListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /** What the test server saw of a request. */
    public static class Echo {
        public String method;
        public String type;
        public String header;
        public String query;
        public String body;
    }

    private HttpServer server;
    private String base;
    private Echo echo;
    private Throwable error;
    private Thread callbackThread;
    private boolean done;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[1024];
            // Reads until read returns 0 or -1, so the whole request body is echoed back.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            JSONObject reply = new JSONObject();
            try {
                reply.put("method", exchange.getRequestMethod());
                reply.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
                reply.put("header", exchange.getRequestHeaders().getFirst("X-Test"));
                reply.put("query", exchange.getRequestURI().getQuery());
                reply.put("body", body.toString("UTF-8"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] bytes = reply.toString().getBytes("UTF-8");
            // The path /missing gets 404 with the same echo body; every other path gets 200.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200,
                    bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The token is static state of HttpUtil, so it is cleared before the next test.
        HttpUtil.setTocken(null);
    }

    private JsonHttpListener<Echo> listener() {
        return new JsonHttpListener<Echo>() {
            @Override
            protected void onSuccess(int statusCode, Map<String, String> headers, Echo response,
                                     JSONObject cookieObj, boolean isFromCache) {
                echo = response;
                // Recorded so a test can check that callbacks run on the main looper's thread.
                callbackThread = Thread.currentThread();
                done = true;
            }

            @Override
            protected void onFailure(Throwable e, Echo rawJsonResponse) {
                error = e;
                callbackThread = Thread.currentThread();
                done = true;
            }
        };
    }

    /** Runs the main looper until the listener has been answered. */
    private void await() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done && System.currentTimeMillis() < deadline) {
            // Under Robolectric, posted callbacks wait until the main looper is idled, so polling
            // done alone would never see the answer. After 20 s the loop gives up and the
            // assertion reports it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done);
    }

    @Test
    public void getWithHeaderAndTokenIsParsedOnTheMainThread() throws Exception {
        HttpUtil.setTocken("t1");
        HttpUtil.exec(base + "/a?p=1", Collections.singletonMap("X-Test", "h"), listener());
        await();
        assertEquals("GET", echo.method);
        // The token is appended after the query the URL already has: /a?p=1 with token t1 reaches
        // the server as p=1&token=t1.
        assertEquals("p=1&token=t1", echo.query);
        assertEquals("h", echo.header);
        assertEquals(Looper.getMainLooper().getThread(), callbackThread);
        // the header was for that call alone
        done = false;
        HttpUtil.exec(base + "/b", listener());
        await();
        assertNull(echo.header);
    }

    @Test
    public void stringBodyIsPostedAsJson() throws Exception {
        HttpUtil.prExec(base + "/a", "{\"k\":1}", listener());
        await();
        assertEquals("POST", echo.method);
        assertEquals("application/json; charset=utf-8", echo.type);
        assertEquals("{\"k\":1}", echo.body);
    }

    @Test
    public void requestMapIsPostedAsForm() throws Exception {
        RequestMap form = new RequestMap();
        form.put("name", "a b");
        HttpUtil.exec(base + "/a", form, listener());
        await();
        assertEquals("POST", echo.method);
        assertTrue(echo.type.startsWith("application/x-www-form-urlencoded"));
        // The space in "a b" is encoded as %20 in the form body.
        assertEquals("name=a%20b", echo.body);
    }

    @Test
    public void non2xxReplyFailsWithItsStatus() throws Exception {
        HttpUtil.exec(base + "/missing", listener());
        await();
        // The failure carries a VolleyError whose networkResponse holds the status, and onSuccess
        // is never called, so echo stays null.
        assertEquals(404, ((VolleyError) error).networkResponse.statusCode);
        assertNull(echo);
    }

    @Test
    public void urlThatIsNotHttpFailsAtOnce() {
        HttpUtil.exec("ftp://127.0.0.1/a", listener());
        // There is no await here: the listener has already been answered when exec returns, and no
        // throwable was recorded.
        assertTrue(done);
        assertNull(error);
    }
}
