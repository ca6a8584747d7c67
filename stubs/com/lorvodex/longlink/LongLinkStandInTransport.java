/*
 * Stand-in for the transport of the native long-link library (libxhslonglink, which
 * LongLinkGlobal.initMars loads and to which LongLink's external start/send are bound; no registry
 * serves it). Plain Java over HTTP to the stand-in server: a started client keeps its
 * MessageReceiver; an up message is POSTed to {somo.baseUrl}/longlink/{serviceId} (the app's own
 * base-URL setting, MessageMapper.baseUrl); the send callback gets the result, then every message
 * the server pushes down in its answer (envelope data: a JSON array of objects) reaches the started
 * receivers as a DownMessage of that service. Other sends (login, tags) have no server side here
 * and are acknowledged.
 */
package com.lorvodex.longlink;

import app.dispatch.MessageMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.callback.MessageReceiver;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.message.DownMessage;
import com.lorvodex.longlink.message.Result;
import com.lorvodex.longlink.message.UpMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LongLinkStandInTransport {

    private static final Map<String, MessageReceiver> receivers = new ConcurrentHashMap<>();

    private LongLinkStandInTransport() {
    }

    /** LongLink.start: the client (bizId) is connected; its receiver gets what is pushed down. */
    public static void start(String clientId, MessageReceiver receiver) {
        if (receiver != null) receivers.put(clientId, receiver);
    }

    /** LongLink.send: an up message goes to the server; the others are acknowledged. */
    public static void send(BaseSendMessage message, Callback callback) {
        if (!(message instanceof UpMessage)) {
            if (callback != null) callback.onSuccess(result(message, 0, "ok", null));
            return;
        }
        UpMessage up = (UpMessage) message;
        String serviceId = up.getServiceId() == null ? "" : up.getServiceId();
        JsonObject answer;
        try {
            answer = post(serviceId, up);
        } catch (IOException | RuntimeException e) {
            if (callback != null) callback.onFailed(-1, String.valueOf(e.getMessage()));
            return;
        }
        int code = answer.has("code") ? answer.get("code").getAsInt() : -1;
        String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
        if (code != 0) {
            if (callback != null) callback.onFailed(code, msg);
            return;
        }
        if (callback != null) callback.onSuccess(result(message, 0, msg, null));
        JsonElement data = answer.get("data");
        if (data == null || !data.isJsonArray()) return;
        List<DownMessage> down = new ArrayList<>();
        for (JsonElement element : (JsonArray) data) {
            DownMessage d = new DownMessage();
            d.setServiceId(serviceId);
            d.setBizId(up.getBizId());
            d.setMessageId(message.getMessageId() + "-" + down.size());
            d.setBody(element.toString().getBytes(StandardCharsets.UTF_8));
            down.add(d);
        }
        if (down.isEmpty()) return;
        MessageReceiver receiver = receivers.get(up.getBizId() == null ? "" : up.getBizId());
        if (receiver != null) receiver.onMessage(down);
    }

    private static Result result(BaseSendMessage message, int code, String msg, byte[] body) {
        Result r = new Result();
        r.setCode(code);
        r.setMessage(msg);
        r.setMessageId(message.getMessageId());
        r.setBody(body);
        return r;
    }

    private static JsonObject post(String serviceId, UpMessage up) throws IOException {
        String base = MessageMapper.getBaseUrl();
        if (!base.endsWith("/")) base = base + "/";
        HttpURLConnection c = (HttpURLConnection) new URL(base + "longlink/" + serviceId).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(up.getTimeout());
            c.setReadTimeout(up.getTimeout());
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setRequestProperty("X-Biz-Id", up.getBizId() == null ? "" : up.getBizId());
            c.setRequestProperty("X-Message-Id", up.getMessageId());
            byte[] body = up.getBody() == null ? new byte[0] : up.getBody();
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream s = in) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = s.read(buf)) > 0) bytes.write(buf, 0, n);
                }
            }
            if (status >= 400 && bytes.size() == 0) throw new IOException("HTTP " + status);
            return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }
}
