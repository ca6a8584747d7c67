// Stand-in server for the app's backend, for tests and local runs: the one HTTP server that the
// app's base URL, push host and long-link host point at (JDK com.sun.net.httpserver, bound to
// 127.0.0.1). It holds its state in memory (StandInState) and answers each path through the area
// class that registered it (StartArea, LoginArea, PushArea, ChatArea, ...). Every answer is
// computed from the request and the state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    /** One answer to one path: reads the call, changes the state, sets the call's response. */
    public interface Route {
        void handle(Call call) throws Exception;
    }

    /** A request as the server received it, kept for tests to check what the app sent. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String authorization;

        Recorded(String method, String path, Map<String, String> params, String authorization) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.authorization = authorization;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final StandInState state = new StandInState();
    // path -> HTTP method -> route
    private final Map<String, Map<String, Route>> routes = new HashMap<>();
    // path prefix -> route, for GETs under a folder such as /media/
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();
    private final List<Recorded> recorded = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Deque<Integer>> faults = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public StandInServer() {
        // The areas; each registers its paths. Other areas are added here, one line each.
        addArea(new StartArea(this));
        addArea(new LoginArea(this));
        addArea(new PushArea(this));
        addArea(new ChatArea(this));
        addArea(new MindfulnessArea(this));
        addArea(new HistoryArea(this));
        addArea(new WhiteNoiseArea(this));
        addArea(new UploadArea(this));
        addArea(new VoiceArea(this));
        prefixRoute("/media/", this::serveMedia);
    }

    // ---- lifecycle ----

    /** Binds 127.0.0.1 on [port] (0 = any free port) and starts answering; returns this. */
    public synchronized StandInServer start(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already started on " + url());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AtomicInteger threads = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http-" + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
        http = server;
        state.baseUrl = url();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized int port() {
        if (http == null) throw new IllegalStateException("not started");
        return http.getAddress().getPort();
    }

    /** The base URL, with its trailing slash, as the app's Retrofit base URLs take it. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The long-link host as host:port, for the KV key longlink_setting/host. */
    public String hostAndPort() {
        return "127.0.0.1:" + port();
    }

    // ---- areas and routes ----

    public void addArea(Object area) {
        areas.put(area.getClass(), area);
    }

    public <T> T area(Class<T> type) {
        Object area = areas.get(type);
        if (area == null) throw new IllegalArgumentException("no area " + type.getName());
        return type.cast(area);
    }

    public StandInState state() {
        return state;
    }

    /** Registers [route] for [method] on the exact [path]. */
    public synchronized void route(String method, String path, Route route) {
        routes.computeIfAbsent(path, p -> new HashMap<>()).put(method, route);
    }

    /** Registers [route] for GETs on every path under [prefix]. */
    public synchronized void prefixRoute(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    // ---- what tests use ----

    /** The SMS code last issued to [phone] (any spacing or zone prefix), or null. */
    public String lastCode(String phone) {
        return area(LoginArea.class).lastCode(phone);
    }

    /** The requests received so far on [path], oldest first. */
    public List<Recorded> requests(String path) {
        List<Recorded> out = new ArrayList<>();
        synchronized (recorded) {
            for (Recorded r : recorded) if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    public List<Recorded> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    /** The next request on [path] is answered with the bare HTTP [status] instead of its route. */
    public void failNext(String path, int status) {
        synchronized (faults) {
            faults.computeIfAbsent(path, p -> new ArrayDeque<>()).add(status);
        }
    }

    /** Moves the server's clock forward (code expiry, resend interval, reply and image delays). */
    public void advanceClock(long millis) {
        synchronized (state) {
            state.clockOffset += millis;
        }
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call;
        try {
            call = new Call(this, exchange);
        } catch (RuntimeException e) {
            write(exchange, 400, "application/json; charset=utf-8",
                    Call.envelope(400, false, "bad request: " + e.getMessage(), null).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return;
        }
        recorded.add(new Recorded(call.method, call.path, call.allParams(), call.header("Authorization")));
        Integer fault;
        synchronized (faults) {
            Deque<Integer> queue = faults.get(call.path);
            fault = queue == null ? null : queue.poll();
        }
        if (fault != null) {
            call.status(fault).json(Call.envelope(fault, false, "injected failure", null));
        } else {
            Route route = find(call);
            if (route == null) {
                call.status(404).json(Call.envelope(404, false, "no such path: " + call.method + " " + call.path, null));
            } else {
                try {
                    synchronized (state) {
                        route.handle(call);
                    }
                } catch (Call.Reject reject) {
                    call.status(reject.status).json(reject.body);
                } catch (Exception e) {
                    call.status(500).json(Call.envelope(500, false, e.toString(), null));
                }
            }
        }
        write(exchange, call.status, call.contentType, call.body);
    }

    private synchronized Route find(Call call) {
        Map<String, Route> byMethod = routes.get(call.path);
        if (byMethod != null) {
            Route route = byMethod.get(call.method);
            if (route != null) return route;
            return c -> c.status(405).json(Call.envelope(405, false, "method not allowed: " + c.method, null));
        }
        for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
            if (call.path.startsWith(e.getKey()) && ("GET".equals(call.method) || "HEAD".equals(call.method))) return e.getValue();
        }
        return null;
    }

    private static void write(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** GET /media/<name>: the bytes that the state made for [name] (the generated images). */
    private void serveMedia(Call call) {
        String name = call.path.substring("/media/".length());
        byte[] bytes = state.media.get(name);
        if (bytes == null) {
            call.status(404).json(Call.envelope(404, false, "no media " + name, null));
        } else {
            call.bytes(name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
    }
}
