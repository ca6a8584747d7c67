// Stand-in server for the app's backend, for tests and local runs: one request to the stand-in
// server and the answer being built for it. Reads the query string, a form body or a JSON body
// (as Retrofit's @Query, @Field and @Body send them), resolves the Authorization header to a
// signed-in user, and writes the envelopes the app reads: {code, success, msg, data} for
// BaseResponse, or a flat JSON object for the DTOs that carry their own code and success.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Ends a route early with [status] and [body] (for example 401 when the token is unknown). */
    static final class Reject extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonElement body;

        Reject(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    public final StandInServer server;
    public final StandInState state;
    public final String method;
    public final String path;
    private final HttpExchange exchange;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final JsonElement json;
    private final byte[] rawBytes;

    int status = 200;
    String contentType = "application/json; charset=utf-8";
    byte[] body = new byte[0];

    Call(StandInServer server, HttpExchange exchange) {
        this.server = server;
        this.state = server.state();
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getRawPath();
        this.query = decodePairs(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        this.rawBytes = readBody(exchange);
        String raw = new String(rawBytes, StandardCharsets.UTF_8);
        if (type.contains("application/x-www-form-urlencoded")) {
            form = decodePairs(raw);
            json = null;
        } else if (!raw.isBlank() && (type.contains("json") || raw.trim().startsWith("{") || raw.trim().startsWith("["))) {
            form = new LinkedHashMap<>();
            json = JsonParser.parseString(raw);
        } else {
            form = new LinkedHashMap<>();
            json = null;
        }
    }

    // ---- reading the request ----

    /** The request body as sent (an uploaded object's bytes). */
    public byte[] rawBody() {
        return rawBytes;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query, form or top-level JSON value named [name], or null. */
    public String param(String name) {
        String value = query.get(name);
        if (value == null) value = form.get(name);
        if (value == null && json != null && json.isJsonObject()) {
            JsonElement e = json.getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) value = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return value;
    }

    /** [param] trimmed, with null for blank. */
    public String text(String name) {
        String value = param(name);
        return value == null || value.isBlank() ? null : value.trim();
    }

    public Long longParam(String name) {
        String value = text(name);
        if (value == null) return null;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /** The JSON body as an object; an empty object when there is none. */
    public JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    Map<String, String> allParams() {
        Map<String, String> all = new LinkedHashMap<>(query);
        all.putAll(form);
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                all.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return all;
    }

    /** The token of the Authorization header, with or without the "Bearer " scheme, or null. */
    public String token() {
        String value = header("Authorization");
        if (value == null || value.isBlank()) return null;
        value = value.trim();
        if (value.regionMatches(true, 0, "Bearer ", 0, 7)) value = value.substring(7).trim();
        return value.isEmpty() ? null : value;
    }

    /** The signed-in user of this call's token, or null. */
    public StandInState.User user() {
        return state.userOfToken(token());
    }

    /** The signed-in user; a missing or unknown token ends the call with HTTP 401. */
    public StandInState.User requireUser() {
        StandInState.User user = user();
        if (user == null) throw new Reject(401, envelope(401, false, "登录已失效，请重新登录", null));
        return user;
    }

    /** The client's common parameters (header xy-common-params, k=v&...). */
    public Map<String, String> commonParams() {
        String value = header("xy-common-params");
        return value == null ? new LinkedHashMap<>() : decodePairs(value);
    }

    // ---- writing the answer ----

    public Call status(int status) {
        this.status = status;
        return this;
    }

    /** {code:0, success:true, msg:"ok", data} */
    public void ok(Object data) {
        json(envelope(0, true, "ok", data));
    }

    /** A business failure: HTTP 200 with {code, success:false, msg}. */
    public void fail(int code, String msg) {
        json(envelope(code, false, msg, null));
    }

    public void json(JsonElement element) {
        contentType = "application/json; charset=utf-8";
        body = GSON.toJson(element).getBytes(StandardCharsets.UTF_8);
    }

    public void bytes(String type, byte[] bytes) {
        contentType = type;
        body = bytes;
    }

    static JsonObject envelope(int code, boolean success, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    // ---- helpers ----

    static Map<String, String> decodePairs(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readBody(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
