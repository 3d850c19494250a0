package com.zendaren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    private HttpServer server;
    private String base;
    /** What the server saw of the last request: method, path with query, headers, body. */
    private volatile String method, uri, body;
    private volatile com.sun.net.httpserver.Headers headers;
    private final List<String> calls = new ArrayList<>();

    private final RestCallback callback = new RestCallback() {
        @Override public void onRequestStart(String tag) { calls.add("start " + tag); }
        @Override public void onRawResponse(int status, String tag, String raw) { calls.add("raw " + status + " " + raw); }
        @Override public void onStringResponse(int status, String tag, String text) { calls.add("string " + status + " " + text); }
        @Override public void onJsonSuccess(int status, String tag, JSONObject json) { calls.add("json " + status + " " + json); }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        method = exchange.getRequestMethod();
        uri = exchange.getRequestURI().toString();
        headers = exchange.getRequestHeaders();
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String path = exchange.getRequestURI().getPath();
        int status = path.startsWith("/missing") ? 404 : 200;
        byte[] reply = (path.startsWith("/text") ? "plain" : "{\"ok\":true}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private void awaitCalls(int count) throws InterruptedException {
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(calls.toString(), count, calls.size());
    }

    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void getSendsQueryAndHeadersAndDeliversRawThenJson() throws Exception {
        new RestClient(callback).get(base + "/json", "t1", map("App-Id", "app"), map("q", "a b"));
        assertEquals("start t1", calls.get(0));
        awaitCalls(3);
        assertEquals("GET", method);
        assertEquals("/json?q=a+b", uri);
        assertEquals("app", headers.getFirst("App-Id"));
        assertEquals("raw 200 {\"ok\":true}", calls.get(1));
        assertEquals("json 200 {\"ok\":true}", calls.get(2));
    }

    @Test
    public void postsJsonFormAndDeletes() throws Exception {
        RestClient client = new RestClient(callback);
        client.postJson(base + "/json", map("Content-Type", "application/json"), new JSONObject().put("email", "a@b.c"));
        awaitCalls(3);
        assertEquals("POST", method);
        assertEquals("application/json", headers.getFirst("Content-Type"));
        assertEquals("{\"email\":\"a@b.c\"}", body);

        client.postForm(base + "/json", map("Api-Key", "k"), map("name", "a b"));
        awaitCalls(6);
        assertEquals("POST", method);
        assertEquals("k", headers.getFirst("Api-Key"));
        assertTrue(headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("name=a+b&", body);

        client.delete(base + "/json", map("Api-Key", "k"));
        awaitCalls(9);
        assertEquals("DELETE", method);
        assertEquals("k", headers.getFirst("Api-Key"));
    }

    @Test
    public void uploadsFileAndParamsAsMultipart() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        new RestClient(callback).upload(base + "/json", map("App-Id", "app"), map("data", "{\"a\":1}"), "avatar", file);
        awaitCalls(3);
        assertEquals("POST", method);
        assertEquals("app", headers.getFirst("App-Id"));
        assertTrue(headers.getFirst("Accept-Language").length() > 0);
        assertTrue(headers.getFirst("Content-Type").startsWith("multipart/form-data; boundary="));
        assertTrue(body.contains("name=\"avatar\"; filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("\u0001\u0002\u0003"));
        assertTrue(body.contains("name=\"data\""));
        assertTrue(body.contains("{\"a\":1}"));
        assertEquals("json 200 {\"ok\":true}", calls.get(2));

        new RestClient(callback).upload(base + "/text", map(), map(), "avatar", file);
        awaitCalls(6);
        assertEquals("string 200 plain", calls.get(5));
    }

    @Test
    public void textBodyAndErrorStatusReachTheStringCallback() throws Exception {
        RestClient client = new RestClient(callback);
        client.get(base + "/text", map());
        awaitCalls(3);
        assertEquals("raw 200 plain", calls.get(1));
        assertEquals("string 200 plain", calls.get(2));

        client.get(base + "/missing", map());
        awaitCalls(5);
        assertEquals("string 404 null", calls.get(4));
    }
}
