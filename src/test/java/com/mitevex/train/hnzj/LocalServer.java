/*
 * Gives tests a local HTTP backend and two probes into the React side. A JDK HttpServer on a free
 * port records each request and replies from per-path bodies and codes set through answer().
 * waitFor pumps the Robolectric main looper until a condition holds, and events() filters emitted
 * events by name. The server thread and the test thread share the request list and the answer
 * maps, hence the concurrent collections.
 */
package com.mitevex.train.hnzj;

import com.facebook.react.bridge.ReactContext;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a local HTTP server on 127.0.0.1 that answers each path with a set body and keeps
 * every request it gets, plus the waits and event lookups the tests share.
 */
public class LocalServer implements AutoCloseable {

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String uri;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String uri, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.body = body;
        }

        /**
         * Names are matched ignoring case, and only the first value of the first matching header
         * is returned; the result is null when the header is absent.
         */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private final HttpServer server;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, Integer> codes = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The request is recorded before any reply, so a test sees it even if sending fails;
            // its headers are copied into a new map.
            requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    new ConcurrentHashMap<>(exchange.getRequestHeaders()), read(exchange.getRequestBody())));
            // Lookup uses the path only, so "/a?x=1" gets the answer for "/a". A path that was
            // never answered gets a 404 with no body.
            byte[] body = bodies.getOrDefault(path, new byte[0]);
            exchange.sendResponseHeaders(codes.getOrDefault(path, bodies.containsKey(path) ? 200 : 404),
                    body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base URL, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public LocalServer answer(String path, String body) {
        return answer(path, 200, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public LocalServer answer(String path, int code, byte[] body) {
        bodies.put(path, body);
        codes.put(path, code);
        return this;
    }

    /**
     * Matching is by prefix of the full URI, query included, so requestsTo("/api") also counts
     * "/api2" and "/api?id=1".
     */
    public List<Request> requestsTo(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.uri.startsWith(path)) {
                list.add(r);
            }
        }
        return list;
    }

    @Override
    public void close() {
        // Stops at once, with no delay for exchanges still running.
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each looper pass, so a condition that is already true
        // returns at once. The deadline is 10 s of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs the tasks queued on the main looper, then sleeps 20 ms so background threads
            // can post more work.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** The React context of the app's host, where the stand-in keeps emitted events. */
    public static ReactContext reactContext() {
        return MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** The data of each event of that name emitted so far, oldest first. */
    public static List<Object> events(String name) {
        List<Object> list = new ArrayList<>();
        for (ReactContext.EmittedEvent e : reactContext().getEmittedEvents()) {
            // Names are compared exactly, case included.
            if (e.name.equals(name)) {
                list.add(e.data);
            }
        }
        return list;
    }
}
