// Stand-in server area for the mindfulness practice and the home-screen widgets: the practice
// session API (feature/mindfulness/data/api/MindfulnessApi.kt: session/start, progress, wish; the
// answers carry their own {success, code, msg}), the H5 practice package the start answer points
// at (a zip with an index.html whose script posts ready, progress and complete through
// SomoMindfulness.postMessage), and the widget snapshot (widget/content/WidgetContentApi.kt,
// BaseResponse<WidgetContentData>). Each user's practice days live here; the widget days and the
// completed days are computed from them and from the asked date.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MindfulnessArea {

    /** Steps in the order the page reports them (MindfulnessStep). */
    static final List<String> STEPS = List.of("LOADING", "ACCEPT", "AFFIRM", "WISH", "RESULT");

    /** One practice of one user on one day. */
    public static final class Practice {
        public final String sessionId;
        public final String userId;
        public final String targetDate;
        public final String source;
        public String status = "RUNNING";
        public String progressStep = "LOADING";
        public int progressPercent;
        public String selectedWishText;
        public String selectedWishSource;
        public String resultSnapshotJson;
        public String materialSnapshotJson;
        public long completedAt;

        Practice(String sessionId, String userId, String targetDate, String source) {
            this.sessionId = sessionId;
            this.userId = userId;
            this.targetDate = targetDate;
            this.source = source;
        }
    }

    /** The wishes the page offers before the user writes one. */
    static final List<String> PRESET_WISHES = List.of("愿我平静", "愿我被温柔以待", "愿我今晚好眠");

    public static final String H5_VERSION = "1.0.0";
    static final String ZIP_PATH = "/mindfulness/h5/practice-" + H5_VERSION + ".zip";

    private final StandInServer server;
    /** userId -> targetDate -> practice */
    private final Map<String, TreeMap<String, Practice>> practices = new HashMap<>();
    private final Map<String, Practice> bySession = new HashMap<>();
    private final byte[] zip;

    public MindfulnessArea(StandInServer server) {
        this.server = server;
        this.zip = buildZip();
        server.route("POST", "/api/mindfulness/session/start", this::start);
        server.route("POST", "/api/mindfulness/session/progress", this::progress);
        server.route("POST", "/api/mindfulness/session/wish", this::wish);
        server.route("GET", ZIP_PATH, call -> call.bytes("application/zip", zip));
        server.route("POST", "/api/widget/content", this::widgetContent);
    }

    // ---- test hooks ----

    /** The user's practice of [date] ("yyyy-MM-dd"), or null. */
    public synchronized Practice practice(String userId, String date) {
        TreeMap<String, Practice> days = practices.get(userId);
        return days == null ? null : days.get(date);
    }

    /** Marks [date] practised for the user, as a finished practice would. */
    public synchronized Practice complete(String userId, String date, String wish) {
        Practice p = practiceFor(userId, date, "HOME_ENTRY");
        finish(p, wish, "PRESET");
        return p;
    }

    /** The user's finished practices, newest day first (the timeline's mindfulness entries). */
    public synchronized List<Practice> finished(String userId) {
        List<Practice> out = new ArrayList<>();
        TreeMap<String, Practice> days = practices.get(userId);
        if (days != null) {
            for (Practice p : days.descendingMap().values()) {
                if ("COMPLETED".equals(p.status)) out.add(p);
            }
        }
        return out;
    }

    public byte[] zipBytes() {
        return zip.clone();
    }

    /**
     * The practice card a chat reply carries (MindfulnessPracticeComponentPayload): the user's
     * practice of today, started from the chat if there is none yet.
     */
    public synchronized JsonObject chatComponent(String userId) {
        Practice p = practiceFor(userId, today(server.state().user(userId)).toString(), "CHAT_COMPONENT");
        JsonObject c = new JsonObject();
        c.addProperty("source", p.source);
        c.addProperty("sessionId", p.sessionId);
        c.addProperty("targetDate", p.targetDate);
        c.addProperty("status", p.status);
        c.addProperty("progressStep", p.progressStep);
        c.addProperty("progressPercent", p.progressPercent);
        c.addProperty("practiceIndex", index(userId, p));
        c.addProperty("focusedDays", focusedDays(userId));
        c.addProperty("title", "正念练习");
        c.add("material", material(p));
        JsonObject action = new JsonObject();
        action.addProperty("type", "OPEN_H5");
        action.addProperty("sessionId", p.sessionId);
        action.addProperty("openMode", "COMPLETED".equals(p.status) ? "RESULT" : "PRACTICE");
        action.addProperty("url", server.url() + ZIP_PATH.substring(1));
        c.add("action", action);
        JsonObject h5 = new JsonObject();
        h5.addProperty("h5Version", H5_VERSION);
        h5.addProperty("h5Zip", server.url() + ZIP_PATH.substring(1));
        c.add("mindfulnessMaterial", h5);
        return c;
    }

    // ---- practice ----

    private synchronized void start(Call call) {
        StandInState.User user = call.requireUser();
        String source = orDefault(call.text("source"), "HOME_ENTRY");
        String openMode = orDefault(call.text("openMode"), "PRACTICE");
        String sessionId = call.text("sessionId");
        Practice p = sessionId == null ? null : bySession.get(sessionId);
        if (p != null && !p.userId.equals(user.userId)) p = null;
        if (p == null) {
            String date = call.text("targetDate");
            LocalDate today = today(user);
            LocalDate target;
            try {
                target = date == null ? today : LocalDate.parse(date);
            } catch (DateTimeParseException e) {
                mindfulnessFail(call, 40001, "invalid targetDate");
                return;
            }
            if (target.isAfter(today)) {
                mindfulnessFail(call, 40002, "targetDate is in the future");
                return;
            }
            if ("RESULT".equals(openMode)) {
                p = practice(user.userId, target.toString());
                if (p == null || !"COMPLETED".equals(p.status)) {
                    mindfulnessFail(call, 40004, "no finished practice on " + target);
                    return;
                }
            } else {
                p = practiceFor(user.userId, target.toString(), source);
            }
        }
        JsonObject o = envelope();
        o.add("session", session(p));
        JsonObject manifest = new JsonObject();
        manifest.addProperty("version", H5_VERSION);
        manifest.addProperty("bundleUrl", server.url() + ZIP_PATH.substring(1));
        manifest.addProperty("entry", "index.html");
        manifest.addProperty("sha256", sha256(zip));
        o.add("h5Manifest", manifest);
        JsonObject runtime = new JsonObject();
        runtime.addProperty("sessionId", p.sessionId);
        runtime.addProperty("targetDate", p.targetDate);
        runtime.addProperty("openMode", openMode);
        runtime.addProperty("source", p.source);
        runtime.addProperty("userId", user.userId);
        runtime.addProperty("nickname", user.nickname);
        runtime.addProperty("customWishEnabled", true);
        runtime.addProperty("stepDurationMs", 400);
        // The material the page needs (MindfulnessPayload's required fields).
        for (Map.Entry<String, com.google.gson.JsonElement> e : material(p).entrySet()) runtime.add(e.getKey(), e.getValue());
        o.add("runtimeConfig", runtime);
        o.addProperty("practiceIndex", index(user.userId, p));
        o.addProperty("focusedDays", focusedDays(user.userId));
        call.json(o);
    }

    private synchronized void progress(Call call) {
        StandInState.User user = call.requireUser();
        Practice p = owned(call, user);
        if (p == null) return;
        String step = call.text("progressStep");
        if (step == null || !STEPS.contains(step)) {
            mindfulnessFail(call, 40003, "invalid progressStep");
            return;
        }
        // Steps only move forward; a late report of an earlier step changes nothing.
        if (!"COMPLETED".equals(p.status) && STEPS.indexOf(step) >= STEPS.indexOf(p.progressStep)) {
            p.progressStep = step;
            Long percent = call.longParam("progressPercent");
            if (percent != null) p.progressPercent = (int) Math.max(p.progressPercent, Math.min(100, Math.max(0, percent)));
            String snapshot = call.text("resultSnapshotJson");
            if (snapshot != null) p.resultSnapshotJson = snapshot;
            if ("RESULT".equals(step)) finish(p, p.selectedWishText, p.selectedWishSource);
        }
        JsonObject o = envelope();
        o.add("session", session(p));
        call.json(o);
    }

    private synchronized void wish(Call call) {
        StandInState.User user = call.requireUser();
        Practice p = owned(call, user);
        if (p == null) return;
        String kind = orDefault(call.text("kind"), "COMPLETE");
        String text = call.text("selectedWishText");
        if (text == null || text.length() > 64) {
            mindfulnessFail(call, 40005, "invalid selectedWishText");
            return;
        }
        if ("SAVE".equals(kind)) {
            p.selectedWishText = text;
            p.selectedWishSource = "CUSTOM";
        } else {
            finish(p, text, orDefault(call.text("selectedWishSource"), "PRESET"));
        }
        JsonObject o = envelope();
        o.add("session", session(p));
        call.json(o);
    }

    private Practice owned(Call call, StandInState.User user) {
        String sessionId = call.text("sessionId");
        Practice p = sessionId == null ? null : bySession.get(sessionId);
        if (p == null || !p.userId.equals(user.userId)) {
            mindfulnessFail(call, 40404, "session not found");
            return null;
        }
        return p;
    }

    private void finish(Practice p, String wish, String wishSource) {
        p.status = "COMPLETED";
        p.progressStep = "RESULT";
        p.progressPercent = 100;
        if (wish != null) p.selectedWishText = wish;
        if (wishSource != null) p.selectedWishSource = wishSource;
        if (p.completedAt == 0) p.completedAt = server.state().now();
    }

    private Practice practiceFor(String userId, String date, String source) {
        TreeMap<String, Practice> days = practices.computeIfAbsent(userId, k -> new TreeMap<>());
        Practice p = days.get(date);
        if (p == null) {
            p = new Practice("mdf_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16), userId, date, source);
            days.put(date, p);
            bySession.put(p.sessionId, p);
        }
        return p;
    }

    private JsonObject session(Practice p) {
        JsonObject s = new JsonObject();
        s.addProperty("sessionId", p.sessionId);
        s.addProperty("status", p.status);
        s.addProperty("targetDate", p.targetDate);
        s.addProperty("timeZone", zoneOf(p.userId).getId());
        s.addProperty("source", p.source);
        s.addProperty("progressStep", p.progressStep);
        s.addProperty("progressPercent", p.progressPercent);
        if (p.selectedWishText != null) s.addProperty("selectedWishText", p.selectedWishText);
        if (p.selectedWishSource != null) s.addProperty("selectedWishSource", p.selectedWishSource);
        if (p.resultSnapshotJson != null) s.addProperty("resultSnapshotJson", p.resultSnapshotJson);
        s.addProperty("materialSnapshotJson", material(p).toString());
        s.addProperty("practiceIndex", index(p.userId, p));
        s.addProperty("focusedDays", focusedDays(p.userId));
        s.addProperty("customWishEnabled", true);
        return s;
    }

    /**
     * The material a practice is shown with (assets, breathing, wish, stone), composed from its
     * day and the user's earlier wish; kept on the practice as its snapshot so the review of a
     * finished day shows what the practice showed.
     */
    private JsonObject material(Practice p) {
        if (p.materialSnapshotJson != null) return com.google.gson.JsonParser.parseString(p.materialSnapshotJson).getAsJsonObject();
        LocalDate day = LocalDate.parse(p.targetDate);
        JsonObject material = new JsonObject();
        JsonObject assets = new JsonObject();
        assets.addProperty("backgroundImage", server.state().putMedia(
                "mindfulness-bg-" + p.targetDate + ".png", Png.wallpaper(8 + day.getDayOfWeek().getValue(), 90, 160)));
        material.add("assets", assets);
        material.add("breathing", widgetDay(day).getAsJsonObject("widgetMaterial").get("breathing"));
        JsonObject wish = new JsonObject();
        JsonArray items = new JsonArray();
        for (String w : PRESET_WISHES) items.add(w);
        wish.add("items", items);
        material.add("wish", wish);
        JsonObject stone = new JsonObject();
        String label = "第" + index(p.userId, p) + "颗能量石";
        stone.addProperty("label", label);
        stone.addProperty("ariaLabel", label);
        stone.addProperty("imageUrl", server.state().putMedia("stone-" + p.sessionId + ".png", Png.card(label, 64)));
        material.add("stone", stone);
        p.materialSnapshotJson = material.toString();
        return material;
    }

    /** 1-based position of the practice among the user's practice days. */
    private int index(String userId, Practice p) {
        TreeMap<String, Practice> days = practices.get(userId);
        return days == null ? 1 : days.headMap(p.targetDate, true).size();
    }

    private int focusedDays(String userId) {
        TreeMap<String, Practice> days = practices.get(userId);
        if (days == null) return 0;
        int n = 0;
        for (Practice p : days.values()) if ("COMPLETED".equals(p.status)) n++;
        return n;
    }

    // ---- widget snapshot ----

    private synchronized void widgetContent(Call call) {
        StandInState.User user = call.requireUser();
        ZoneId zone;
        try {
            zone = ZoneId.of(orDefault(call.text("clientTimeZoneId"), zoneOf(user.userId).getId()));
        } catch (DateTimeException e) {
            call.fail(40006, "invalid clientTimeZoneId");
            return;
        }
        LocalDate target;
        try {
            String asked = call.text("targetDate");
            target = asked == null ? java.time.Instant.ofEpochMilli(server.state().now()).atZone(zone).toLocalDate() : LocalDate.parse(asked);
        } catch (DateTimeParseException e) {
            call.fail(40001, "invalid targetDate");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("timeZone", zone.getId());
        data.addProperty("focusedDays", focusedDays(user.userId));
        data.addProperty("inlinePlaybackEnabled", true);
        JsonArray days = new JsonArray();
        days.add(widgetDay(target));
        days.add(widgetDay(target.plusDays(1)));
        data.add("days", days);
        JsonArray completed = new JsonArray();
        TreeMap<String, Practice> mine = practices.get(user.userId);
        if (mine != null) {
            // The last 31 practised days up to the asked date.
            List<Practice> done = new ArrayList<>();
            for (Practice p : mine.headMap(target.toString(), true).descendingMap().values()) {
                if ("COMPLETED".equals(p.status)) done.add(p);
                if (done.size() == 31) break;
            }
            for (int i = done.size() - 1; i >= 0; i--) {
                JsonObject c = new JsonObject();
                c.addProperty("targetDate", done.get(i).targetDate);
                String stoneName = "stone-" + done.get(i).sessionId + ".png";
                if (!server.state().media.containsKey(stoneName)) server.state().putMedia(stoneName, Png.card("第" + (i + 1) + "颗能量石", 64));
                c.addProperty("stoneImageUrl", server.state().mediaUrl(stoneName));
                completed.add(c);
            }
        }
        data.add("completedMindfulnessDays", completed);
        call.ok(data);
    }

    /** A day's widget material, composed from the date. */
    private JsonObject widgetDay(LocalDate date) {
        String[] moods = {"平静", "专注", "温柔", "轻盈", "安定", "明亮", "舒展"};
        String mood = moods[date.getDayOfWeek().getValue() - 1];
        JsonObject day = new JsonObject();
        day.addProperty("targetDate", date.toString());
        day.addProperty("title", "愿你今天" + mood);
        // The validator accepts only https; the widget falls back to its bundled wallpaper when
        // this host does not answer over TLS.
        day.addProperty("backgroundImageUrl", "https://" + server.hostAndPort() + "/media/widget/" + date + ".png");
        JsonObject intro = new JsonObject();
        intro.addProperty("text", date.getMonthValue() + "月" + date.getDayOfMonth() + "日，慢慢吸气");
        JsonObject reflection = new JsonObject();
        JsonArray lines = new JsonArray();
        lines.add("把注意力放回呼吸");
        lines.add("感受此刻的" + mood);
        reflection.add("lines", lines);
        JsonArray quotes = new JsonArray();
        quotes.add(intro);
        quotes.add(reflection);
        JsonObject breathing = new JsonObject();
        breathing.add("quotes", quotes);
        JsonObject echo = new JsonObject();
        echo.addProperty("caption", "今日" + mood);
        JsonObject material = new JsonObject();
        material.add("breathing", breathing);
        material.add("echo", echo);
        day.add("widgetMaterial", material);
        return day;
    }

    // ---- helpers ----

    private ZoneId zoneOf(String userId) {
        StandInState.User user = server.state().user(userId);
        if (user != null && user.zone != null) {
            try {
                return ZoneId.of(user.zone);
            } catch (DateTimeException ignored) {
                // fall through to the server's zone
            }
        }
        return server.state().zone;
    }

    private LocalDate today(StandInState.User user) {
        return java.time.Instant.ofEpochMilli(server.state().now()).atZone(zoneOf(user.userId)).toLocalDate();
    }

    private static JsonObject envelope() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        return o;
    }

    private static void mindfulnessFail(Call call, int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        call.json(o);
    }

    private static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }

    static String sha256(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The practice page: it reads the session the overlay injects, posts ready, walks the steps
     * with progress reports and completes with the first preset wish.
     */
    static byte[] buildZip() {
        String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>practice</title></head>\n"
            + "<body><div id=\"step\">LOADING</div><script>\n"
            + "(function(){\n"
            + "  function post(m){ if (window.SomoMindfulness) SomoMindfulness.postMessage(JSON.stringify(m)); }\n"
            + "  function session(){ var s = window.__SOMO_MINDFULNESS_SESSION__ || window.__SOMO_MINDFULNESS_CONFIG__ || {};\n"
            + "    if (typeof s === 'string') { try { s = JSON.parse(s); } catch (e) { s = {}; } }\n"
            + "    return s.session || s; }\n"
            + "  var steps = [['ACCEPT',25],['AFFIRM',50],['WISH',75]];\n"
            + "  var sid = session().sessionId || '';\n"
            + "  post({type:'ready'});\n"
            + "  post({type:'visualReady'});\n"
            + "  var i = 0;\n"
            + "  function next(){\n"
            + "    if (i < steps.length) { var s = steps[i++]; document.getElementById('step').textContent = s[0];\n"
            + "      post({type:'progress', payload:{sessionId:sid, progressStep:s[0], progressPercent:s[1]}}); setTimeout(next, 300); return; }\n"
            + "    document.getElementById('step').textContent = 'RESULT';\n"
            + "    post({type:'mindfulness_complete', payload:{requestId:'req-' + Date.now(), sessionId:sid, selectedWishText:'愿我平静', selectedWishSource:'PRESET'}});\n"
            + "  }\n"
            + "  setTimeout(next, 300);\n"
            + "})();\n"
            + "</script></body></html>\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("index.html");
            entry.setTime(0L);
            zos.putNextEntry(entry);
            zos.write(html.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
