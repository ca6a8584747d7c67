// Stand-in server area for white noise, as whitenoise/api/WhiteNoiseApi.kt defines it: bootstrap
// (the scene catalog by mode), overview (the user's listening state and scene permissions), display
// (display token and online count), unlock, start, heartbeat, control, recover and client-log, each
// answered in WhiteNoiseEnvelope {code, success, msg, data, errorType}. Each user's listening
// seconds, unlocks, experiences (sessions with their sequence, played time and timer) live here;
// the online count of a scene is the number of users playing it now. The scene files are small
// plain files served under /white-noise/assets/: a WAV of seeded white noise, a PNG cover and
// background, and a few bytes standing for the muted backdrop video.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class WhiteNoiseArea {

    /** Listening seconds one unlock costs; one unlock a day. */
    public static final long UNLOCK_COST_SECONDS = 3600;
    /** A playing experience silent for longer than this must report its offline time on /recover. */
    public static final long OFFLINE_WINDOW_MS = 90_000;
    static final String ASSETS = "/white-noise/assets/";

    /** One scene of the catalog: key, title, modes (category keys), free or unlocked by credit. */
    static final class Scene {
        final String key, title, shortTitle, disc;
        final String[] modes;
        final boolean paid;
        final int position;

        Scene(String key, String title, String shortTitle, String disc, boolean paid, int position, String... modes) {
            this.key = key;
            this.title = title;
            this.shortTitle = shortTitle;
            this.disc = disc;
            this.paid = paid;
            this.position = position;
            this.modes = modes;
        }
    }

    static final List<Scene> SCENES = List.of(
            new Scene("rain_night", "雨夜小屋", "雨夜", "#5E6B9F", false, 1, "SLEEP"),
            new Scene("ocean_wave", "海浪轻拍", "海浪", "#3E7CA8", false, 2, "SLEEP", "IMMERSIVE"),
            new Scene("forest_morning", "清晨森林", "森林", "#4F8A5B", false, 3, "FOCUS"),
            new Scene("cafe_corner", "街角咖啡", "咖啡", "#8A6A4F", false, 4, "FOCUS"),
            new Scene("campfire", "篝火星空", "篝火", "#A5543A", true, 5, "IMMERSIVE", "SLEEP"),
            new Scene("snow_cabin", "雪落木屋", "雪落", "#7A8FA6", true, 6, "IMMERSIVE"));

    /** One listening experience of one user: a start until its end, across scene switches. */
    public static final class Experience {
        public final String experienceId;
        public final String userId;
        public final String activeToken;
        public final long startedAt;
        public String playSessionId;
        public String sceneId;
        public String status = "PLAYING";
        public long acceptedSeq;
        public long acceptedPlayedMs;
        public long acceptedMonotonicMs;
        public long lastAcceptedAt;
        public long creditedSeconds;
        public long sessionCreditedSeconds;
        public Long timerDeadlineMs;
        public int peakOnline;
        public String endReason;
        final Map<String, JsonObject> recoveries = new HashMap<>();

        Experience(String experienceId, String userId, String activeToken, long startedAt) {
            this.experienceId = experienceId;
            this.userId = userId;
            this.activeToken = activeToken;
            this.startedAt = startedAt;
        }
    }

    /** A user's white-noise state. */
    public static final class Listener {
        public long totalListenSeconds;
        public long consumedUnlockSeconds;
        public final List<String> unlocked = new ArrayList<>();
        public String unlockDate;
        public String unlockSceneId;
        public long stateVersion = 1;
        public int permissionVersion = 1;
        public Experience current;
        public final List<JsonObject> logs = new ArrayList<>();
    }

    private final StandInState state;
    private final Map<String, Listener> listeners = new HashMap<>();
    private final Map<String, Experience> experiences = new LinkedHashMap<>();
    private final Map<String, Experience> startsByRequest = new HashMap<>();
    /** display token -> scene id */
    private final Map<String, String> displays = new HashMap<>();

    WhiteNoiseArea(StandInServer server) {
        this.state = server.state();
        server.route("POST", "/api/white-noise/bootstrap", this::bootstrap);
        server.route("POST", "/api/white-noise/overview", this::overview);
        server.route("POST", "/api/white-noise/display", this::display);
        server.route("POST", "/api/white-noise/unlock", this::unlock);
        server.route("POST", "/api/white-noise/start", this::start);
        server.route("POST", "/api/white-noise/heartbeat", this::heartbeat);
        server.route("POST", "/api/white-noise/control", this::control);
        server.route("POST", "/api/white-noise/recover", this::recover);
        server.route("POST", "/api/white-noise/client-log", this::clientLog);
        server.prefixRoute(ASSETS, this::asset);
    }

    // ---- for tests ----

    /** [userId]'s white-noise state (created empty on first use). */
    public Listener listener(String userId) {
        synchronized (state) {
            return listeners.computeIfAbsent(userId, id -> new Listener());
        }
    }

    /** Credits [seconds] of listening to [userId], as finished sessions would. */
    public void credit(String userId, long seconds) {
        synchronized (state) {
            Listener l = listener(userId);
            l.totalListenSeconds += seconds;
            l.stateVersion++;
        }
    }

    /** The experience [experienceId], or null. */
    public Experience experience(String experienceId) {
        synchronized (state) {
            return experiences.get(experienceId);
        }
    }

    /** The scene keys of the catalog in their all-scenes order. */
    public static List<String> sceneKeys() {
        List<String> out = new ArrayList<>();
        for (Scene s : SCENES) out.add(s.key);
        return out;
    }

    // ---- rules ----

    private static Scene scene(String key) {
        for (Scene s : SCENES) if (s.key.equals(key)) return s;
        return null;
    }

    private String today(Call call) {
        String zone = call.text("clientTimeZoneId");
        ZoneId id;
        try {
            id = zone == null ? ZoneId.of("Asia/Shanghai") : ZoneId.of(zone);
        } catch (RuntimeException e) {
            id = ZoneId.of("Asia/Shanghai");
        }
        return LocalDate.ofInstant(Instant.ofEpochMilli(state.now()), id).toString();
    }

    private long available(Listener l) {
        return Math.max(0, l.totalListenSeconds - l.consumedUnlockSeconds);
    }

    private boolean playable(Listener l, Scene s) {
        return !s.paid || l.unlocked.contains(s.key);
    }

    private boolean unlockUsedToday(Listener l, String today) {
        return today.equals(l.unlockDate);
    }

    /** Users playing [sceneId] now. */
    private int online(String sceneId) {
        int n = 0;
        for (Listener l : listeners.values()) {
            Experience e = l.current;
            if (e != null && "PLAYING".equals(e.status) && sceneId.equals(e.sceneId)) n++;
        }
        return n;
    }

    private JsonObject userState(Listener l, String today) {
        JsonObject o = new JsonObject();
        o.addProperty("totalListenSeconds", l.totalListenSeconds);
        o.addProperty("consumedUnlockSeconds", l.consumedUnlockSeconds);
        o.addProperty("availableSeconds", available(l));
        o.addProperty("todayUnlockUsed", unlockUsedToday(l, today));
        if (unlockUsedToday(l, today)) o.addProperty("todayUnlockedSceneId", l.unlockSceneId);
        o.addProperty("currentLocalDate", today);
        o.addProperty("currentTimeZone", "Asia/Shanghai");
        o.addProperty("stateVersion", l.stateVersion);
        return o;
    }

    private JsonArray permissions(Listener l, String today) {
        JsonArray a = new JsonArray();
        boolean canToday = !unlockUsedToday(l, today) && available(l) >= UNLOCK_COST_SECONDS;
        for (Scene s : SCENES) {
            boolean playable = playable(l, s);
            JsonObject p = new JsonObject();
            p.addProperty("sceneId", s.key);
            p.addProperty("categoryId", s.modes[0]);
            p.addProperty("position", s.position);
            p.addProperty("unlockStatus", playable ? "UNLOCKED" : "LOCKED");
            p.addProperty("playable", playable);
            p.addProperty("canUnlock", !playable && canToday);
            p.addProperty("remainingSeconds", playable ? 0 : Math.max(0, UNLOCK_COST_SECONDS - available(l)));
            p.addProperty("defaultUnlocked", !s.paid);
            a.add(p);
        }
        return a;
    }

    private JsonArray playableIds(Listener l) {
        JsonArray a = new JsonArray();
        for (Scene s : SCENES) if (playable(l, s)) a.add(s.key);
        return a;
    }

    private static JsonObject asset(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }

    private JsonObject sceneDto(Scene s, Listener l) {
        String base = state.baseUrl + ASSETS.substring(1) + s.key + "/";
        JsonObject o = new JsonObject();
        o.addProperty("sceneKey", s.key);
        o.addProperty("title", s.title);
        o.addProperty("shortTitle", s.shortTitle);
        o.addProperty("allScenePosition", s.position);
        o.addProperty("allSceneCardStyle", s.position % 3 == 0 ? "WIDE" : "SQUARE");
        JsonArray placements = new JsonArray();
        for (int i = 0; i < s.modes.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("categoryKey", s.modes[i]);
            p.addProperty("position", s.position);
            placements.add(p);
        }
        o.add("placements", placements);
        o.addProperty("accessType", s.paid ? "CREDIT_UNLOCK" : "FREE");
        o.addProperty("accessState", playable(l, s) ? "AVAILABLE" : "LOCKED");
        JsonObject assets = new JsonObject();
        assets.add("backgroundImage", asset(base + "background.png"));
        assets.add("coverImage", asset(base + "cover.png"));
        assets.add("wideCoverImage", asset(base + "cover.png"));
        assets.add("squareCoverImage", asset(base + "cover.png"));
        assets.add("playbackVideo", asset(base + "video.mp4"));
        assets.add("audio", asset(base + "audio.wav"));
        if (s.paid) assets.add("lockedBackgroundImage", asset(base + "background.png"));
        o.add("assets", assets);
        JsonObject theme = new JsonObject();
        theme.addProperty("discColor", s.disc);
        theme.addProperty("textIconColor", "#FFFFFF");
        theme.addProperty("needsPlayButtonDimming", false);
        o.add("theme", theme);
        JsonObject loading = new JsonObject();
        JsonArray lines = new JsonArray();
        lines.add("正在进入" + s.title);
        lines.add("放慢呼吸，听" + s.shortTitle + "的声音");
        loading.add("lines", lines);
        o.add("loadingCopy", loading);
        JsonObject report = new JsonObject();
        report.addProperty("companionTemplate", "今晚有{count}人和你一起在" + s.shortTitle + "里入眠");
        o.add("reportCopy", report);
        return o;
    }

    private JsonObject report(Experience e) {
        Scene s = scene(e.sceneId);
        JsonObject o = new JsonObject();
        o.addProperty("experienceId", e.experienceId);
        o.addProperty("sceneId", e.sceneId);
        o.addProperty("sceneTitle", s == null ? e.sceneId : s.title);
        o.addProperty("creditedSeconds", e.creditedSeconds);
        o.addProperty("displayPeakOnline", e.peakOnline);
        long minutes = e.creditedSeconds / 60;
        o.addProperty("companionCopy", "你在" + (s == null ? e.sceneId : s.shortTitle) + "里听了" + minutes + "分钟，最多时有"
                + e.peakOnline + "人与你同在");
        o.addProperty("reportScope", "EXPERIENCE");
        if (e.endReason != null) o.addProperty("endReason", e.endReason);
        return o;
    }

    private JsonObject progress(Experience e, Listener l, boolean replayed, long delta) {
        JsonObject o = new JsonObject();
        o.addProperty("experienceId", e.experienceId);
        o.addProperty("currentPlaySessionId", e.playSessionId);
        o.addProperty("sceneId", e.sceneId);
        o.addProperty("status", e.status);
        o.addProperty("acceptedSeq", e.acceptedSeq);
        o.addProperty("acceptedClientPlayedMs", e.acceptedPlayedMs);
        o.addProperty("acceptedClientMonotonicMs", e.acceptedMonotonicMs);
        o.addProperty("replayed", replayed);
        o.addProperty("creditedDeltaSeconds", delta);
        o.addProperty("sessionCreditedSeconds", e.sessionCreditedSeconds);
        o.addProperty("experienceCreditedSeconds", e.creditedSeconds);
        o.addProperty("totalListenSeconds", l.totalListenSeconds);
        o.addProperty("availableSeconds", available(l));
        o.addProperty("displayOnlineCount", online(e.sceneId));
        o.addProperty("onlineCountAsOfMs", state.now());
        o.addProperty("nextHeartbeatSeconds", 15);
        o.addProperty("stateVersion", l.stateVersion);
        o.addProperty("permissionVersion", "pv-" + l.permissionVersion);
        o.addProperty("permissionChanged", false);
        if (e.timerDeadlineMs != null) o.addProperty("timerDeadlineMs", e.timerDeadlineMs);
        o.addProperty("serverTimeMs", state.now());
        if ("ENDED".equals(e.status)) o.add("report", report(e));
        o.addProperty("progressProtocolVersion", 2);
        o.addProperty("recoverSupported", true);
        return o;
    }

    /** The envelope with [errorType] for a refusal; [data] may carry the server's cursor. */
    private static void refuse(Call call, int code, String errorType, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("errorType", errorType);
        call.json(o);
    }

    /** Credits played time up to the wall time since the last accepted report (plus 5 s slack). */
    private long credit(Experience e, Listener l, long playedMs) {
        long deltaMs = Math.max(0, playedMs - e.acceptedPlayedMs);
        long wall = Math.max(0, state.now() - e.lastAcceptedAt) + 5_000;
        long seconds = Math.min(deltaMs, wall) / 1000;
        e.acceptedPlayedMs = playedMs;
        e.lastAcceptedAt = state.now();
        e.creditedSeconds += seconds;
        e.sessionCreditedSeconds += seconds;
        l.totalListenSeconds += seconds;
        if (seconds > 0) l.stateVersion++;
        return seconds;
    }

    private void end(Experience e, Listener l, String reason) {
        e.status = "ENDED";
        e.endReason = reason;
        e.timerDeadlineMs = null;
        if (l.current == e) l.current = null;
    }

    /** The experience a progress call names; null after the refusal was written. */
    private Experience checked(Call call, Listener l) {
        Experience e = experiences.get(call.text("experienceId"));
        if (e == null || !e.userId.equals(call.requireUser().userId)) {
            refuse(call, 404, "SESSION_MISMATCH", "体验不存在", null);
            return null;
        }
        if (!e.activeToken.equals(call.text("activeToken"))) {
            refuse(call, 409, "ACTIVE_TOKEN_INVALID", "播放凭证已失效", progress(e, l, false, 0));
            return null;
        }
        if (l.current != e && !"ENDED".equals(e.status)) {
            e.status = "REPLACED";
        }
        if ("REPLACED".equals(e.status)) {
            refuse(call, 409, "EXPERIENCE_REPLACED", "已在别处开始播放", progress(e, l, false, 0));
            return null;
        }
        return e;
    }

    // ---- routes ----

    private void bootstrap(Call call) {
        StandInState.User user = call.requireUser();
        Listener l = listener(user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("available", true);
        data.addProperty("serverTimeMs", state.now());
        data.addProperty("userLocalDate", today(call));
        data.addProperty("timeZone", "Asia/Shanghai");
        data.addProperty("defaultSceneKey", SCENES.get(0).key);
        JsonArray categories = new JsonArray();
        String[][] cats = {{"SLEEP", "深夜助眠"}, {"FOCUS", "白天专注"}, {"IMMERSIVE", "沉浸放空"}};
        for (int i = 0; i < cats.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("key", cats[i][0]);
            c.addProperty("title", cats[i][1]);
            c.addProperty("position", i + 1);
            categories.add(c);
        }
        data.add("categories", categories);
        JsonArray scenes = new JsonArray();
        for (Scene s : SCENES) scenes.add(sceneDto(s, l));
        data.add("scenes", scenes);
        JsonObject reminder = new JsonObject();
        reminder.addProperty("defaultLocalTime", "22:30");
        reminder.addProperty("title", "该休息了");
        reminder.addProperty("body", (user.nickname == null ? "" : user.nickname + "，") + "听一段白噪音，慢慢入睡吧");
        reminder.addProperty("copyVersion", "r1");
        data.add("localReminderConfig", reminder);
        data.addProperty("configVersion", "c1");
        call.ok(data);
    }

    private void overview(Call call) {
        StandInState.User user = call.requireUser();
        Listener l = listener(user.userId);
        String today = today(call);
        JsonObject data = new JsonObject();
        data.addProperty("configVersion", "c1");
        data.add("userState", userState(l, today));
        data.add("scenePermissions", permissions(l, today));
        data.add("playableSceneIds", playableIds(l));
        Experience last = l.current;
        data.addProperty("recommendedSceneId", last != null ? last.sceneId : SCENES.get(0).key);
        data.addProperty("permissionVersion", "pv-" + l.permissionVersion);
        String known = call.text("knownPermissionVersion");
        data.addProperty("permissionChanged", known != null && !known.equals("pv-" + l.permissionVersion));
        call.ok(data);
    }

    private void display(Call call) {
        call.requireUser();
        Scene s = scene(call.text("sceneId"));
        if (s == null) {
            refuse(call, 400, "PARAM_INVALID", "场景不存在", null);
            return;
        }
        String token = "dt-" + state.hex(6);
        displays.put(token, s.key);
        JsonObject data = new JsonObject();
        data.addProperty("sceneId", s.key);
        data.addProperty("displayToken", token);
        data.addProperty("displayOnlineCount", online(s.key));
        data.addProperty("onlineCountAsOfMs", state.now());
        data.addProperty("nextRefreshSeconds", 30);
        data.addProperty("displayStrategyVersion", "live");
        data.addProperty("expiresAtMs", state.now() + 10 * 60_000);
        call.ok(data);
    }

    private void unlock(Call call) {
        StandInState.User user = call.requireUser();
        Listener l = listener(user.userId);
        String today = today(call);
        Scene s = scene(call.text("sceneId"));
        if (s == null) {
            refuse(call, 400, "PARAM_INVALID", "场景不存在", null);
            return;
        }
        boolean unlocked = false;
        if (!playable(l, s)) {
            if (unlockUsedToday(l, today)) {
                refuse(call, 403, "PERMISSION_DENIED", "今天已解锁过场景", null);
                return;
            }
            if (available(l) < UNLOCK_COST_SECONDS) {
                refuse(call, 403, "PERMISSION_DENIED", "收听时长不足", null);
                return;
            }
            l.consumedUnlockSeconds += UNLOCK_COST_SECONDS;
            l.unlocked.add(s.key);
            l.unlockDate = today;
            l.unlockSceneId = s.key;
            l.stateVersion++;
            l.permissionVersion++;
            unlocked = true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("unlocked", unlocked || playable(l, s));
        data.add("userState", userState(l, today));
        data.add("scenePermissions", permissions(l, today));
        data.add("playableSceneIds", playableIds(l));
        data.addProperty("permissionVersion", "pv-" + l.permissionVersion);
        data.addProperty("permissionChanged", unlocked);
        call.ok(data);
    }

    private void start(Call call) {
        StandInState.User user = call.requireUser();
        Listener l = listener(user.userId);
        String requestId = call.text("requestId");
        Experience replay = requestId == null ? null : startsByRequest.get(user.userId + "/" + requestId);
        if (replay != null) {
            JsonObject data = startDto(replay, l, today(call));
            data.addProperty("idempotentReplay", true);
            call.ok(data);
            return;
        }
        Scene s = scene(call.text("sceneId"));
        if (s == null) {
            refuse(call, 400, "PARAM_INVALID", "场景不存在", null);
            return;
        }
        if (!playable(l, s)) {
            refuse(call, 403, "SCENE_NOT_PLAYABLE", "场景尚未解锁", null);
            return;
        }
        String displayToken = call.text("displayToken");
        if (displayToken != null && !s.key.equals(displays.get(displayToken))) {
            refuse(call, 409, "DISPLAY_TOKEN_INVALID_OR_EXPIRED", "展示凭证已失效", null);
            return;
        }
        if (l.current != null) l.current.status = "REPLACED";
        Experience e = new Experience("exp-" + state.hex(6), user.userId, "at-" + state.hex(8), state.now());
        e.playSessionId = "ps-" + state.hex(6);
        e.sceneId = s.key;
        e.lastAcceptedAt = state.now();
        Long monotonic = call.longParam("clientMonotonicMs");
        e.acceptedMonotonicMs = monotonic == null ? 0 : monotonic;
        Long timer = call.longParam("timerSeconds");
        if (timer != null && timer > 0) e.timerDeadlineMs = state.now() + timer * 1000;
        l.current = e;
        experiences.put(e.experienceId, e);
        if (requestId != null) startsByRequest.put(user.userId + "/" + requestId, e);
        e.peakOnline = Math.max(e.peakOnline, online(s.key));
        call.ok(startDto(e, l, today(call)));
    }

    private JsonObject startDto(Experience e, Listener l, String today) {
        JsonObject o = new JsonObject();
        o.addProperty("experienceId", e.experienceId);
        o.addProperty("currentPlaySessionId", e.playSessionId);
        o.addProperty("activeToken", e.activeToken);
        o.addProperty("sceneId", e.sceneId);
        o.addProperty("status", e.status);
        o.addProperty("heartbeatIntervalSeconds", 15);
        if (e.timerDeadlineMs != null) o.addProperty("timerDeadlineMs", e.timerDeadlineMs);
        o.addProperty("sessionCreditedSeconds", e.sessionCreditedSeconds);
        o.addProperty("experienceCreditedSeconds", e.creditedSeconds);
        o.addProperty("displayOnlineCount", online(e.sceneId));
        o.addProperty("onlineCountAsOfMs", state.now());
        o.add("userState", userState(l, today));
        o.addProperty("serverTimeMs", state.now());
        o.addProperty("acceptedSeq", e.acceptedSeq);
        o.addProperty("permissionVersion", "pv-" + l.permissionVersion);
        o.addProperty("progressProtocolVersion", 2);
        o.addProperty("acceptedClientMonotonicMs", e.acceptedMonotonicMs);
        o.addProperty("acceptedClientPlayedMs", e.acceptedPlayedMs);
        o.addProperty("recoverSupported", true);
        o.addProperty("idempotentReplay", false);
        return o;
    }

    /**
     * A playing experience that reports after the offline window (the app was killed or offline)
     * waits for /recover; false after the refusal was written.
     */
    private boolean online(Call call, Experience e, Listener l) {
        if ("PLAYING".equals(e.status) && state.now() - e.lastAcceptedAt > OFFLINE_WINDOW_MS) e.status = "OFFLINE_PENDING";
        if (!"OFFLINE_PENDING".equals(e.status)) return true;
        refuse(call, 409, "OFFLINE_RECOVERY_REQUIRED", "请先上报离线收听", progress(e, l, false, 0));
        return false;
    }

    /** The sequence and clock rules of heartbeat and control; false after the refusal was written. */
    private boolean acceptSeq(Call call, Experience e, Listener l) {
        Long seq = call.longParam("clientSeq");
        Long played = call.longParam("clientPlayedMs");
        Long monotonic = call.longParam("clientMonotonicMs");
        if (seq == null || played == null) {
            refuse(call, 400, "PARAM_INVALID", "缺少序号或播放时长", null);
            return false;
        }
        if (!e.playSessionId.equals(call.text("currentPlaySessionId"))) {
            refuse(call, 409, "SESSION_MISMATCH", "播放会话不一致", progress(e, l, false, 0));
            return false;
        }
        if (seq <= e.acceptedSeq) {
            refuse(call, 409, "SEQ_STALE", "序号已处理", progress(e, l, seq == e.acceptedSeq, 0));
            return false;
        }
        if (played < e.acceptedPlayedMs) {
            refuse(call, 409, "CLIENT_PLAYED_MS_ROLLBACK", "播放时长回退", progress(e, l, false, 0));
            return false;
        }
        if (monotonic != null && monotonic < e.acceptedMonotonicMs) {
            refuse(call, 409, "CLIENT_MONOTONIC_MS_ROLLBACK", "客户端时钟回退", progress(e, l, false, 0));
            return false;
        }
        e.acceptedSeq = seq;
        if (monotonic != null) e.acceptedMonotonicMs = monotonic;
        return true;
    }

    private void heartbeat(Call call) {
        StandInState.User user = call.requireUser();
        Listener l = listener(user.userId);
        Experience e = checked(call, l);
        if (e == null) return;
        if ("ENDED".equals(e.status)) {
            refuse(call, 409, "STATE_CONFLICT", "体验已结束", progress(e, l, false, 0));
            return;
        }
        if (!online(call, e, l) || !acceptSeq(call, e, l)) return;
        long delta = "PLAYING".equals(e.status) ? credit(e, l, call.longParam("clientPlayedMs")) : 0;
        if (!"PLAYING".equals(e.status)) e.acceptedPlayedMs = Math.max(e.acceptedPlayedMs, call.longParam("clientPlayedMs"));
        String playState = call.text("playState");
        if ("PAUSED".equals(playState) || "PLAYING".equals(playState)) e.status = playState;
        if (e.timerDeadlineMs != null && state.now() >= e.timerDeadlineMs) end(e, l, "TIMER_EXPIRED");
        e.peakOnline = Math.max(e.peakOnline, online(e.sceneId));
        call.ok(progress(e, l, false, delta));
    }

    private void control(Call call) {
        StandInState.User user = call.requireUser();
        Listener l = listener(user.userId);
        Experience e = checked(call, l);
        if (e == null) return;
        String action = String.valueOf(call.text("action"));
        if ("ENDED".equals(e.status)) {
            if ("STOP".equals(action) || "TIMER_END".equals(action)) {
                call.ok(progress(e, l, true, 0));
            } else {
                refuse(call, 409, "STATE_CONFLICT", "体验已结束", progress(e, l, false, 0));
            }
            return;
        }
        if (!online(call, e, l) || !acceptSeq(call, e, l)) return;
        long delta = "PLAYING".equals(e.status) ? credit(e, l, call.longParam("clientPlayedMs")) : 0;
        switch (action) {
            case "PAUSE":
                e.status = "PAUSED";
                break;
            case "RESUME":
                e.status = "PLAYING";
                e.lastAcceptedAt = state.now();
                break;
            case "STOP":
                end(e, l, "USER_STOP");
                break;
            case "TIMER_END":
                end(e, l, "TIMER_EXPIRED");
                break;
            case "SET_TIMER": {
                Long seconds = call.longParam("timerSeconds");
                if (seconds == null || seconds <= 0) {
                    refuse(call, 400, "PARAM_INVALID", "定时时长无效", progress(e, l, false, delta));
                    return;
                }
                e.timerDeadlineMs = state.now() + seconds * 1000;
                break;
            }
            case "CANCEL_TIMER":
                e.timerDeadlineMs = null;
                break;
            case "SWITCH_SCENE": {
                Scene target = scene(call.text("targetSceneId"));
                if (target == null || !playable(l, target)) {
                    refuse(call, 403, "SCENE_NOT_PLAYABLE", "场景不可播放", progress(e, l, false, delta));
                    return;
                }
                e.sceneId = target.key;
                e.playSessionId = "ps-" + state.hex(6);
                e.sessionCreditedSeconds = 0;
                break;
            }
            default:
                refuse(call, 400, "PARAM_INVALID", "未知操作 " + action, progress(e, l, false, delta));
                return;
        }
        e.peakOnline = Math.max(e.peakOnline, online(e.sceneId));
        call.ok(progress(e, l, false, delta));
    }

    /** Played time kept offline, reported once the app is back (after a crash or without network). */
    private void recover(Call call) {
        StandInState.User user = call.requireUser();
        Listener l = listener(user.userId);
        Experience e = checked(call, l);
        if (e == null) return;
        String recoveryId = call.text("recoveryId");
        if (recoveryId != null && e.recoveries.containsKey(recoveryId)) {
            JsonObject again = progress(e, l, true, 0);
            call.ok(again);
            return;
        }
        if (state.now() - e.startedAt > 24L * 3600_000) {
            refuse(call, 409, "RECOVERY_WINDOW_EXPIRED", "超出可恢复时间", progress(e, l, false, 0));
            return;
        }
        JsonElement durations = call.body().get("sceneDurations");
        if (durations == null || !durations.isJsonArray()) {
            refuse(call, 400, "RECOVERY_PAYLOAD_INVALID", "缺少场景时长", null);
            return;
        }
        long playedMs = 0;
        for (JsonElement d : durations.getAsJsonArray()) {
            JsonObject o = d.getAsJsonObject();
            if (!o.has("playedMs") || o.get("playedMs").getAsLong() < 0 || scene(o.get("sceneId").getAsString()) == null) {
                refuse(call, 400, "RECOVERY_PAYLOAD_INVALID", "场景时长无效", null);
                return;
            }
            playedMs += o.get("playedMs").getAsLong();
        }
        // Credit no more than the wall time since the last accepted report.
        long wallMs = Math.max(0, state.now() - e.lastAcceptedAt) + 5_000;
        long seconds = Math.min(playedMs, wallMs) / 1000;
        e.creditedSeconds += seconds;
        e.sessionCreditedSeconds += seconds;
        l.totalListenSeconds += seconds;
        l.stateVersion++;
        e.lastAcceptedAt = state.now();
        String current = call.text("currentSceneId");
        if (current != null && scene(current) != null) e.sceneId = current;
        String finalState = call.text("finalPlayState");
        String endReason = call.text("finalEndReason");
        if (endReason != null || "ENDED".equals(finalState)) {
            end(e, l, endReason == null ? "RECOVERED" : endReason);
        } else if ("PAUSED".equals(finalState) || "PLAYING".equals(finalState)) {
            e.status = finalState;
        } else if ("OFFLINE_PENDING".equals(e.status)) {
            e.status = "PLAYING";
        }
        JsonObject data = progress(e, l, false, seconds);
        if (recoveryId != null) e.recoveries.put(recoveryId, data);
        call.ok(data);
    }

    private void clientLog(Call call) {
        StandInState.User user = call.requireUser();
        String code = call.text("eventCode");
        if (code == null) {
            refuse(call, 400, "PARAM_INVALID", "缺少事件", null);
            return;
        }
        Listener l = listener(user.userId);
        l.logs.add(call.body());
        JsonObject data = new JsonObject();
        data.addProperty("accepted", true);
        call.ok(data);
    }

    // ---- scene files ----

    /** GET /white-noise/assets/<scene>/<file>: the scene's audio, video or images. */
    private void asset(Call call) {
        String rest = call.path.substring(ASSETS.length());
        int slash = rest.indexOf('/');
        Scene s = slash < 0 ? null : scene(rest.substring(0, slash));
        String file = slash < 0 ? "" : rest.substring(slash + 1);
        if (s == null) {
            call.status(404).json(Call.envelope(404, false, "no scene " + rest, null));
            return;
        }
        switch (file) {
            case "audio.wav":
                call.bytes("audio/wav", noise(s.key, 8000, 1));
                break;
            case "video.mp4":
                call.bytes("video/mp4", ("white-noise backdrop " + s.key).getBytes(StandardCharsets.UTF_8));
                break;
            case "cover.png":
                call.bytes("image/png", Png.card(s.title, 48));
                break;
            case "background.png":
                call.bytes("image/png", Png.card(s.key, 64));
                break;
            default:
                call.status(404).json(Call.envelope(404, false, "no file " + file, null));
        }
    }

    /** [seconds] of 16-bit mono white noise at [rate] Hz as a WAV file, seeded by [seed]. */
    static byte[] noise(String seed, int rate, int seconds) {
        int samples = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        Random random = new Random(seed.hashCode());
        for (int i = 0; i < samples; i++) writeShort(out, (int) (random.nextGaussian() * 2000));
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
    }
}
