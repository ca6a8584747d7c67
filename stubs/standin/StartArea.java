// Stand-in server for the app's backend, for tests and local runs: what the app calls at its start
// and on entry from a push. The sensitive-period switch (basework/common/sensitive), the config
// centre (remote/config/RemoteConfigApi.kt, read by RemoteConfigFetcherImpl.parseUpdatedConfigs:
// data {configs, delete, hash, isBatchUpdate}), the retention greeting and touch events
// (feature/push/retention), the personalized-push click (feature/push/personalized) and the home
// greeting (home/repository/HomeApi.kt, SomoGreetingModel).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class StartArea {

    /** A retention push sent to a user; the app reports CLICKED and LANDED on it by its id. */
    public static final class Touch {
        public final String touchId;
        public final String userId;
        public final String text;
        public final List<String> quickQueries;
        public final String visibleMessageId;
        public final long createdAt;
        /** 0 = sent, 1 = CLICKED, 2 = LANDED */
        public int progress;

        Touch(String touchId, String userId, String text, List<String> quickQueries, String visibleMessageId, long createdAt) {
            this.touchId = touchId;
            this.userId = userId;
            this.text = text;
            this.quickQueries = quickQueries;
            this.visibleMessageId = visibleMessageId;
            this.createdAt = createdAt;
        }
    }

    /** A personalized push sent to a user, with the AI's words it carries. */
    public static final class PersonalizedPush {
        public final String pushId;
        public final String userId;
        public final String aiReply;
        public final String messageId;
        public final long createdAt;
        /** The link the notification opens, as PersonalizedPushLinkParser reads it. */
        public final String link;
        StandInState.Message message;
        boolean clicked;

        PersonalizedPush(String pushId, String userId, String aiReply, String messageId, long createdAt, String link) {
            this.pushId = pushId;
            this.userId = userId;
            this.aiReply = aiReply;
            this.messageId = messageId;
            this.createdAt = createdAt;
            this.link = link;
        }
    }

    private static final String[] TOUCH_STATUS = {"SENT", "CLICKED", "LANDED"};

    private final StandInServer server;
    private final StandInState state;
    private boolean sensitivePeriod;
    private final TreeMap<String, String> config = new TreeMap<>();
    // config hash -> the config as it was under that hash, to send only what changed since
    private final Map<String, Map<String, String>> configVersions = new HashMap<>();
    private final Map<String, Touch> touches = new LinkedHashMap<>();
    private final Map<String, List<String>> displayed = new HashMap<>();
    private final Map<String, PersonalizedPush> pushes = new LinkedHashMap<>();
    public long touchLifetimeMillis = 7 * 24 * 3600_000L;

    StartArea(StandInServer server) {
        this.server = server;
        this.state = server.state();
        server.route("GET", "/api/issensitive", this::isSensitive);
        server.route("GET", "/api/sns/v2/system_service/config", this::config);
        server.route("POST", "/api/somo/retention/greeting", this::retentionGreeting);
        server.route("POST", "/api/somo/retention/touch/event", this::touchEvent);
        server.route("POST", "/api/somo/personalized-push/click", this::personalizedPushClick);
        server.route("POST", "/api/home/greeting", this::homeGreeting);
        configVersions.put(hash(config), new TreeMap<>(config));
    }

    // ---- for tests ----

    /** Turns the sensitive period on or off for everyone. */
    public void setSensitivePeriod(boolean on) {
        synchronized (state) {
            sensitivePeriod = on;
        }
    }

    public void putConfig(String key, String value) {
        synchronized (state) {
            config.put(key, value);
            configVersions.put(hash(config), new TreeMap<>(config));
        }
    }

    public void removeConfig(String key) {
        synchronized (state) {
            config.remove(key);
            configVersions.put(hash(config), new TreeMap<>(config));
        }
    }

    public String configHash() {
        synchronized (state) {
            return hash(config);
        }
    }

    /**
     * Sends [userId] a retention push; its words are [text], or, when null, built from the user's
     * nickname and what they said last. Returns the touch, whose id goes into the deep link
     * (somox://chat?touch_id=...).
     */
    public Touch sendRetentionTouch(String userId, String text) {
        synchronized (state) {
            StandInState.User user = requireUser(userId);
            List<StandInState.Message> conversation = state.conversation(user);
            String lastQuery = null;
            String visible = null;
            for (int i = conversation.size() - 1; i >= 0; i--) {
                StandInState.Message m = conversation.get(i);
                if (visible == null) visible = m.messageId;
                if (m.query != null && !m.query.isBlank()) {
                    lastQuery = m.query;
                    break;
                }
            }
            String words = text != null ? text : Composer.retention(user.nickname, lastQuery);
            Touch touch = new Touch("touch-" + state.hex(6), userId, words, Composer.retentionQueries(lastQuery), visible, state.now());
            touches.put(touch.touchId, touch);
            return touch;
        }
    }

    public Touch touch(String touchId) {
        synchronized (state) {
            return touches.get(touchId);
        }
    }

    /** The message ids the app reported as shown (MESSAGE_DISPLAYED) for [userId]. */
    public List<String> displayedMessages(String userId) {
        synchronized (state) {
            return new ArrayList<>(displayed.getOrDefault(userId, new ArrayList<>()));
        }
    }

    /** Sends [userId] a personalized push carrying [aiReply]; returns it with its link. */
    public PersonalizedPush sendPersonalizedPush(String userId, String aiReply) {
        synchronized (state) {
            StandInState.User user = requireUser(userId);
            String pushId = "push-" + state.hex(6);
            // The AI writes the record first; the client gives it its own ids on the click.
            StandInState.Message m = state.addMessage(user, null, null, StandInState.TYPE_TEXT);
            m.replies = aiReply;
            m.extra.addProperty("messageScene", "personalizedPush");
            m.extra.addProperty("pushId", pushId);
            String messageId = m.messageId;
            JsonObject message = new JsonObject();
            message.addProperty("userId", userId);
            message.addProperty("messageId", messageId);
            message.addProperty("aiReply", aiReply);
            message.addProperty("messageType", 1);
            String link = "somox://somo/personalized-push?push_id=" + encode(pushId)
                    + "&conversation_message=" + encode(Call.GSON.toJson(message));
            PersonalizedPush push = new PersonalizedPush(pushId, userId, aiReply, messageId, state.now(), link);
            push.message = m;
            pushes.put(pushId, push);
            return push;
        }
    }

    public PersonalizedPush personalizedPush(String pushId) {
        synchronized (state) {
            return pushes.get(pushId);
        }
    }

    // ---- routes ----

    private void isSensitive(Call call) {
        StandInState.User user = call.requireUser();
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("success", true);
        o.addProperty("msg", "ok");
        o.addProperty("sensitivePeriod", sensitivePeriod || user.sensitivePeriod);
        call.json(o);
    }

    /**
     * The client's hash names the config it holds: the same hash gets an empty batch, a hash the
     * server knows gets the keys changed and deleted since, any other a full config.
     */
    private void config(Call call) {
        String current = hash(config);
        String clientHash = call.text("config_hash");
        Map<String, String> known = clientHash == null ? null : configVersions.get(clientHash);
        JsonObject configs = new JsonObject();
        JsonArray delete = new JsonArray();
        boolean batch = known != null;
        if (known == null) {
            config.forEach(configs::addProperty);
        } else {
            config.forEach((k, v) -> {
                if (!v.equals(known.get(k))) configs.addProperty(k, v);
            });
            for (String k : known.keySet()) if (!config.containsKey(k)) delete.add(k);
        }
        JsonObject data = new JsonObject();
        data.add("configs", configs);
        data.add("delete", delete);
        data.addProperty("hash", current);
        data.addProperty("isBatchUpdate", batch);
        call.ok(data);
    }

    private void retentionGreeting(Call call) {
        StandInState.User user = call.requireUser();
        Touch touch = touches.get(call.text("touchId"));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        boolean available = touch != null && touch.userId.equals(user.userId)
                && state.now() - touch.createdAt <= touchLifetimeMillis;
        o.addProperty("available", available);
        if (available) {
            o.addProperty("text", touch.text);
            o.addProperty("writing", Composer.writing(state.localNow().getHour(), null));
            if (touch.visibleMessageId != null) o.addProperty("visibleMessageId", touch.visibleMessageId);
            o.addProperty("conversationId", user.conversationId);
            JsonArray queries = new JsonArray();
            touch.quickQueries.forEach(queries::add);
            o.add("quickQueries", queries);
        }
        call.json(o);
    }

    private void touchEvent(Call call) {
        StandInState.User user = call.requireUser();
        JsonObject body = call.body();
        String type = body.has("eventType") ? body.get("eventType").getAsString() : null;
        if ("MESSAGE_DISPLAYED".equals(type)) {
            JsonArray ids = body.has("messageIds") && body.get("messageIds").isJsonArray() ? body.getAsJsonArray("messageIds") : new JsonArray();
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i).getAsString();
                if (user.message(id) == null) {
                    call.json(touchAnswer(false, "MESSAGE_NOT_FOUND", "no message " + id, null));
                    return;
                }
                seen.add(id);
            }
            List<String> list = displayed.computeIfAbsent(user.userId, k -> new ArrayList<>());
            for (String id : seen) if (!list.contains(id)) list.add(id);
            call.json(touchAnswer(true, "ok", "ok", "MESSAGE_DISPLAYED"));
            return;
        }
        int step = "CLICKED".equals(type) ? 1 : "LANDED".equals(type) ? 2 : 0;
        if (step == 0) {
            call.json(touchAnswer(false, "BAD_EVENT_TYPE", "unknown eventType " + type, null));
            return;
        }
        Touch touch = touches.get(body.has("touchId") ? body.get("touchId").getAsString() : null);
        if (touch == null) {
            call.json(touchAnswer(false, "TOUCH_NOT_FOUND", "no such touch", null));
            return;
        }
        if (!touch.userId.equals(user.userId)) {
            call.status(403).json(touchAnswer(false, "ACCOUNT_MISMATCH", "touch belongs to another account", null));
            return;
        }
        touch.progress = Math.max(touch.progress, step);
        call.json(touchAnswer(true, "ok", "ok", TOUCH_STATUS[touch.progress]));
    }

    private void personalizedPushClick(Call call) {
        StandInState.User user = call.requireUser();
        JsonObject body = call.body();
        String pushId = body.has("pushId") ? body.get("pushId").getAsString() : null;
        String clientMsgId = body.has("clientMsgId") ? body.get("clientMsgId").getAsString() : null;
        Long clientSeqId = null;
        try {
            clientSeqId = body.has("clientSeqId") ? Long.parseLong(body.get("clientSeqId").getAsString()) : null;
        } catch (NumberFormatException ignored) {
        }
        PersonalizedPush push = pushId == null ? null : pushes.get(pushId);
        if (push == null) {
            call.json(clickAnswer(false, pushId, "PUSH_CLICK_NOT_FOUND", "OPEN_HOME", null));
            return;
        }
        if (!push.userId.equals(user.userId)) {
            call.json(clickAnswer(false, pushId, "PUSH_CLICK_ACCOUNT_MISMATCH", "OPEN_HOME", null));
            return;
        }
        if (clientMsgId == null || clientMsgId.isBlank() || clientSeqId == null) {
            call.json(clickAnswer(false, pushId, "PUSH_CLICK_BAD_REQUEST", null, null));
            return;
        }
        // The first click gives the pushed record the client's ids; a repeated click answers with
        // the same record.
        StandInState.Message m = push.message;
        if (!push.clicked) {
            state.rekey(user, m, clientMsgId, clientSeqId);
            m.updatedTime = state.now();
            push.clicked = true;
        }
        JsonObject message = new JsonObject();
        message.addProperty("userId", user.userId);
        message.addProperty("conversationId", user.conversationId);
        message.addProperty("messageId", push.messageId);
        message.addProperty("clientMsgId", m.clientMsgId);
        message.addProperty("clientSeqId", m.clientSeqId);
        message.addProperty("query", "");
        message.addProperty("aiReply", push.aiReply);
        message.addProperty("messageType", 1);
        message.addProperty("isInterrupt", 0);
        message.addProperty("isSafe", 0);
        message.addProperty("createTime", m.createdTime / 1000);
        message.addProperty("updateTime", m.updatedTime / 1000);
        message.addProperty("extra", m.extra.toString());
        call.json(clickAnswer(true, pushId, "0", "OPEN_CONVERSATION", message));
    }

    private void homeGreeting(Call call) {
        StandInState.User user = call.requireUser();
        // home/repository/HomeApi.kt sends a GreetingRequest body, app/home/data/HomeApi.kt the
        // same names as query values; both are read.
        String description = call.text("description");
        boolean needMessage = "true".equalsIgnoreCase(call.text("needGreetingMessage"));
        int hour = state.localNow().getHour();
        JsonObject data = new JsonObject();
        data.addProperty("wallpaperUrl", state.putMedia("wallpaper-" + hour + ".png", Png.wallpaper(hour, 90, 160)));
        data.addProperty("shortGreeting", Composer.shortGreeting(hour));
        data.addProperty("nickName", user.nickname == null ? "" : user.nickname);
        data.addProperty("writing", Composer.writing(hour, description));
        data.addProperty("longGreeting", Composer.longGreeting(user.nickname, hour, description));
        data.addProperty("userRegisterTime", user.createdAt / 1000);
        JsonArray messages = new JsonArray();
        if (needMessage) {
            StandInState.Message m = state.ensureDailyGreeting(user, description);
            JsonObject dto = m.toDto();
            dto.addProperty("messageScene", "dailyGreeting");
            messages.add(dto);
            List<StandInState.Message> followups = state.onboardingFollowups(user, () -> server.area(MindfulnessArea.class).chatComponent(user.userId));
            if (followups != null) followups.forEach(f -> messages.add(f.toDto()));
        }
        data.add("messages", messages);
        JsonArray queries = new JsonArray();
        Composer.quickQueries(hour, description).forEach(queries::add);
        data.add("quickQueries", queries);
        data.add("motionTemplateConfig", ChatArea.motionTemplateConfig(state));
        // The emotion daily-sign entry: today's page, whose H5 package ChatArea serves by version.
        String day = state.localNow().toLocalDate().toString();
        String version = "1.0." + day.replace("-", "");
        JsonObject obdaTia = new JsonObject();
        obdaTia.addProperty("version", version);
        obdaTia.addProperty("title", "情绪日签");
        obdaTia.addProperty("iconUrl", state.putMedia("obdaTia-" + day + ".png", Png.card(day, 48)));
        obdaTia.addProperty("h5Url", state.baseUrl + "h5/daily?date=" + day);
        obdaTia.addProperty("h5Zip", state.baseUrl + "h5/obdaTia/" + version + ".zip");
        obdaTia.addProperty("enabled", true);
        data.add("obdaTia", obdaTia);
        call.ok(data);
    }

    // ---- helpers ----

    private StandInState.User requireUser(String userId) {
        StandInState.User user = state.user(userId);
        if (user == null) throw new IllegalArgumentException("no user " + userId);
        return user;
    }

    private static JsonObject touchAnswer(boolean success, String code, String msg, String touchStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (touchStatus != null) o.addProperty("touchStatus", touchStatus);
        return o;
    }

    private static JsonObject clickAnswer(boolean success, String pushId, String code, String action, JsonObject message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        if (pushId != null) o.addProperty("pushId", pushId);
        o.addProperty("status", success ? "CLICK" : "REJECTED");
        o.addProperty("code", code);
        if (action != null) o.addProperty("action", action);
        if (message != null) o.add("message", message);
        return o;
    }

    static String hash(Map<String, String> config) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            for (Map.Entry<String, String> e : new TreeMap<>(config).entrySet()) {
                sha.update(e.getKey().getBytes(StandardCharsets.UTF_8));
                sha.update((byte) 0);
                sha.update(e.getValue().getBytes(StandardCharsets.UTF_8));
                sha.update((byte) 1);
            }
            StringBuilder sb = new StringBuilder();
            byte[] d = sha.digest();
            for (int i = 0; i < 8; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
