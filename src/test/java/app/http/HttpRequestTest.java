/*
 * Runs HttpRequest.send against a local com.sun HttpServer and records both sides: bodies keeps
 * each request as method, URI and body, calls keeps each HttpCallback call in order. The server
 * answers by path prefix: /empty with status 200 and no body, /fail with status 500 and the JSON
 * text, anything else with 200 and the JSON text. send polls the main Looper until the expected
 * number of callbacks has arrived or 10 seconds have passed, since Volley delivers results on the
 * main thread.
 */
package app.http;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private String base;
    private final List<String> bodies = new ArrayList<>();

    /** Records what each callback got, in order. */
    private final List<String> calls = new ArrayList<>();
    private final HttpCallback callback = new HttpCallback() {
        public void onSuccess(String response) { calls.add("success:" + response); }
        public void onJson(JSONObject json) { calls.add("json"); }
        public void onStatus(int status) { calls.add("status:" + status); }
        public void onError(VolleyError error) { calls.add("error"); }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            // Reads the whole request body; the loop stops when read returns 0 or -1.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            bodies.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + buf.toString("UTF-8"));
            String path = exchange.getRequestURI().getPath();
            byte[] out = path.startsWith("/empty") ? new byte[0] : "{\"code\":0,\"msg\":\"好\"}".getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked
            // body.
            exchange.sendResponseHeaders(path.startsWith("/fail") ? 500 : 200, out.length == 0 ? -1 : out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void send(String path, Map<String, String> params, boolean post, int expectedCalls) throws Exception {
        HttpRequest.send(RuntimeEnvironment.getApplication(), base + path, params, callback, this, post);
        long end = System.currentTimeMillis() + 10000;
        while (calls.size() < expectedCalls && System.currentTimeMillis() < end) {
            // Idling the main Looper lets Volley's main-thread delivery run under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void formPostReachesServerAndBodyComesBack() throws Exception {
        Map<String, String> params = new HashMap<>();
        // A null value has to go out as an empty token= field, as checked below.
        params.put("token", null);
        params.put("name", "a b");
        send("ok", params, true, 1);
        assertEquals(1, bodies.size());
        String request = bodies.get(0);
        assertTrue(request, request.startsWith("POST /ok "));
        // HashMap order is not fixed, so token may sit in the middle or at the end of the body.
        assertTrue(request, request.contains("token=&") || request.endsWith("token="));
        // Form encoding turns the space into +.
        assertTrue(request, request.contains("name=a+b"));
        assertEquals("[success:{\"code\":0,\"msg\":\"好\"}]", calls.toString());
    }

    @Test
    public void getSendsParamsInQuery() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        send("list", params, false, 1);
        // A GET carries the params in the query and has an empty body, hence the trailing space.
        assertEquals("GET /list?a=1 ", bodies.get(0));
    }

    @Test
    public void errorGivesOnErrorThenStatusOne() throws Exception {
        send("fail", new HashMap<String, String>(), true, 2);
        // A 500 answer gives onError first and then onStatus with 1.
        assertEquals("[error, status:1]", calls.toString());
    }

    @Test
    public void emptyBodyGivesStatusOne() throws Exception {
        send("empty", new HashMap<String, String>(), true, 2);
        // An empty 200 body still reaches onSuccess as empty text, followed by status 1.
        assertEquals("[success:, status:1]", calls.toString());
    }
}
