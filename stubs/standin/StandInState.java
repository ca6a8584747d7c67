// Stand-in server for the app's backend, for tests and local runs: the server's state, in memory.
// Users (one per phone or carrier line), sessions (token -> user), each user's one conversation
// (the rounds of chat: the user's query and the AI reply in one record, as MessageDto carries
// them), the withdraw log, and the media bytes the server generated. The areas read and change it
// while holding its monitor (StandInServer takes it around every route).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInState {

    // message types (app.chat.model.ContentType) and states (app.chat.model.SendStatus)
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE_GENERATION = 2;
    public static final int TYPE_MINDFULNESS_COMPONENT = 6;
    public static final int TYPE_AI_REPLY = 7;
    public static final int TYPE_WHITE_NOISE_COMPONENT = 8;
    public static final int STATE_WAITING_REPLY = 4;
    public static final int STATE_COMPLETED = 6;

    /** The server's base URL, set on start; the media URLs are built on it. */
    volatile String baseUrl = "http://127.0.0.1/";
    /**
     * Wall time through java.time, not System.currentTimeMillis: under Robolectric the latter is
     * the paused looper's clock in instrumented classes, while the app waits for replies in real
     * time on its IO threads.
     */
    public Clock clock = Clock.systemUTC();
    long clockOffset;
    /** How long the AI takes to answer a round, and to paint an image. */
    public long replyDelayMillis = 800;
    public long imageDelayMillis = 1500;
    public ZoneId zone = ZoneId.systemDefault();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByLogin = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, byte[]> media = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    private long nextUserId = 100001;
    private long nextMessageId = 700000001;
    private long nextCardId = 5001;
    private long nextEventId = 80001;
    private long nextConversationId = 3000001;

    public long now() {
        return clock.millis() + clockOffset;
    }

    public ZonedDateTime localNow() {
        return Instant.ofEpochMilli(now()).atZone(zone);
    }

    // ---- users and sessions ----

    public static final class User {
        public final String userId;
        /** "+86 13800000000" for a phone, "carrier:<operator>:<credential>" for a carrier line. */
        public final String loginKey;
        public final long createdAt;
        public final long conversationId;
        public String phone;
        public String zone;
        public String nickname = "";
        public boolean sensitivePeriod;
        long maxSeq;
        final List<Message> messages = new ArrayList<>();
        final Map<String, Message> byMessageId = new HashMap<>();
        final Map<String, Message> byClientMsgId = new HashMap<>();
        /** requestId -> the answer given to it, so a retried request gets the same answer. */
        final Map<String, JsonObject> nicknameRequests = new HashMap<>();
        final List<Object[]> withdrawals = new ArrayList<>(); // {Long version, String messageId}
        long withdrawVersion;
        String greetingDay;
        List<Message> followups;
        String followupDay;

        User(String userId, String loginKey, long createdAt, long conversationId) {
            this.userId = userId;
            this.loginKey = loginKey;
            this.createdAt = createdAt;
            this.conversationId = conversationId;
        }

        public synchronized List<Message> messages() {
            return new ArrayList<>(messages);
        }

        public Message message(String messageId) {
            return byMessageId.get(messageId);
        }

        public Message messageByClientId(String clientMsgId) {
            return byClientMsgId.get(clientMsgId);
        }

        /** The next sequence number for a record the server makes itself. */
        long nextSeq() {
            return ++maxSeq;
        }

        void seenSeq(long seq) {
            if (seq > maxSeq) maxSeq = seq;
        }
    }

    public static final class Session {
        public final String token;
        public final String userId;
        public final String deviceId;
        public final long createdAt;

        Session(String token, String userId, String deviceId, long createdAt) {
            this.token = token;
            this.userId = userId;
            this.deviceId = deviceId;
            this.createdAt = createdAt;
        }
    }

    public synchronized User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized User userByLogin(String loginKey) {
        return usersByLogin.get(loginKey);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Makes a new user for [loginKey]. */
    public synchronized User createUser(String loginKey) {
        User user = new User(String.valueOf(nextUserId++), loginKey, now(), nextConversationId++);
        users.put(user.userId, user);
        usersByLogin.put(loginKey, user);
        return user;
    }

    /** Opens a session for [user] and returns its token. */
    public synchronized String openSession(User user, String deviceId) {
        String token = hex(16);
        sessions.put(token, new Session(token, user.userId, deviceId == null ? "" : deviceId, now()));
        return token;
    }

    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    public synchronized User userOfToken(String token) {
        Session session = session(token);
        return session == null ? null : users.get(session.userId);
    }

    /** Removes [user] with its sessions and conversation; its phone may sign up again. */
    public synchronized void deleteUser(User user) {
        users.remove(user.userId);
        usersByLogin.remove(user.loginKey, user);
        sessions.values().removeIf(s -> s.userId.equals(user.userId));
    }

    // ---- the conversation ----

    public static final class Message {
        public final String messageId;
        public final String userId;
        public String clientMsgId;
        public long clientSeqId;
        public int messageType;
        public int state;
        public String query = "";
        public String replies;
        public long createdTime;
        public long updatedTime;
        public String city;
        public String weather;
        public Long cardId;
        public Long eventId;
        public String imageUrl;
        /** A live card's clip. */
        public String videoUrl;
        /** A card's pictures, oldest first: the original (isTry 0), then each try (isTry 1), as HistoryArea.version makes them. */
        public final List<JsonObject> versions = new ArrayList<>();
        public Integer feedback;
        /** Said by the AI on its own (a greeting), not in answer to the user. */
        public boolean interrupt;
        /** The JSON object sent as the message's extra string. */
        public final JsonObject extra = new JsonObject();
        /** What the AI's answer will be once [readyAt] has passed. */
        String pendingReplies;
        String pendingImageUrl;
        String pendingVideoUrl;
        long readyAt;

        Message(String messageId, String userId) {
            this.messageId = messageId;
            this.userId = userId;
        }

        public boolean withdrawn() {
            return extra.has("isWithdraw") && extra.get("isWithdraw").getAsBoolean();
        }

        /** The record as MessageDto reads it (camelCase keys, extra as a JSON string). */
        public JsonObject toDto() {
            JsonObject o = new JsonObject();
            o.addProperty("clientMsgId", clientMsgId);
            o.addProperty("clientSeqId", clientSeqId);
            o.addProperty("messageId", messageId);
            o.addProperty("userId", userId);
            o.addProperty("state", state);
            o.addProperty("messageType", messageType);
            o.addProperty("createdTime", createdTime);
            o.addProperty("updatedTime", updatedTime);
            o.addProperty("query", query == null ? "" : query);
            o.addProperty("isInterrupt", interrupt ? 1 : 0);
            if (replies != null) o.addProperty("replies", replies);
            if (cardId != null) o.addProperty("cardId", cardId);
            if (eventId != null) o.addProperty("eventId", String.valueOf(eventId));
            if (imageUrl != null) o.addProperty("imageUrl", imageUrl);
            if (videoUrl != null) o.addProperty("videoUrl", videoUrl);
            if (city != null) o.addProperty("city", city);
            if (weather != null) o.addProperty("weather", weather);
            if (feedback != null) o.addProperty("feedback", feedback);
            o.addProperty("isSafe", 0);
            o.addProperty("extra", extra.toString());
            return o;
        }
    }

    /** A new record in [user]'s conversation. A blank [clientMsgId] gets one made by the server. */
    public synchronized Message addMessage(User user, String clientMsgId, Long clientSeqId, int type) {
        Message m = new Message(String.valueOf(nextMessageId++), user.userId);
        m.clientMsgId = clientMsgId == null || clientMsgId.isBlank() ? "srv-" + m.messageId : clientMsgId;
        if (clientSeqId != null && clientSeqId > 0) {
            m.clientSeqId = clientSeqId;
            user.seenSeq(clientSeqId);
        } else {
            m.clientSeqId = user.nextSeq();
        }
        m.messageType = type;
        m.state = STATE_COMPLETED;
        m.createdTime = now();
        m.updatedTime = m.createdTime;
        user.messages.add(m);
        user.byMessageId.put(m.messageId, m);
        user.byClientMsgId.put(m.clientMsgId, m);
        return m;
    }

    /** Gives [m] a new clientMsgId (the id the client chose when it first saw a server record). */
    public synchronized void rekey(User user, Message m, String clientMsgId, long clientSeqId) {
        user.byClientMsgId.remove(m.clientMsgId);
        m.clientMsgId = clientMsgId;
        m.clientSeqId = clientSeqId;
        user.seenSeq(clientSeqId);
        user.byClientMsgId.put(clientMsgId, m);
    }

    /** Applies the AI's answer to [m] once its time has come. */
    public synchronized void settle(Message m) {
        if (m.state == STATE_WAITING_REPLY && now() >= m.readyAt) {
            if (m.pendingReplies != null) m.replies = m.pendingReplies;
            if (m.pendingImageUrl != null) {
                m.imageUrl = m.pendingImageUrl;
                m.extra.addProperty("imageUrl", m.imageUrl);
                m.extra.addProperty("imagePending", false);
            }
            if (m.pendingVideoUrl != null) m.videoUrl = m.pendingVideoUrl;
            m.state = STATE_COMPLETED;
            m.updatedTime = Math.max(m.readyAt, m.createdTime);
        }
    }

    /** [user]'s records, settled, in conversation order. */
    public synchronized List<Message> conversation(User user) {
        List<Message> out = new ArrayList<>(user.messages);
        for (Message m : out) settle(m);
        out.sort(Comparator.comparingLong((Message m) -> m.createdTime).thenComparingLong(m -> m.clientSeqId));
        return out;
    }

    /** Marks [messageId] of [user] withdrawn; the next withdraw sync lists it. */
    public synchronized boolean withdraw(User user, String messageId) {
        Message m = user.message(messageId);
        if (m == null || m.withdrawn()) return false;
        m.extra.addProperty("isWithdraw", true);
        m.updatedTime = now();
        user.withdrawVersion++;
        user.withdrawals.add(new Object[]{user.withdrawVersion, messageId});
        return true;
    }

    /**
     * Today's greeting record for [user], made on the first ask of the day: the AI's words only,
     * built from the hour, the nickname and the weather [description].
     */
    public synchronized Message ensureDailyGreeting(User user, String description) {
        String today = LocalDate.from(localNow()).toString();
        if (today.equals(user.greetingDay)) {
            for (int i = user.messages.size() - 1; i >= 0; i--) {
                Message m = user.messages.get(i);
                if (m.extra.has("greetingDay") && today.equals(m.extra.get("greetingDay").getAsString())) return m;
            }
        }
        user.greetingDay = today;
        Message m = addMessage(user, null, null, TYPE_TEXT);
        m.replies = Composer.longGreeting(user.nickname, localNow().getHour(), description);
        m.interrupt = true;
        m.extra.addProperty("messageScene", "dailyGreeting");
        m.extra.addProperty("greetingDay", today);
        return m;
    }

    /**
     * The onboarding follow-up to a user who chose a nickname: from the day after sign-up, once, a
     * text, today's practice card [practiceCard] and a text, said by the AI on its own, each with
     * messageScene onboardingFollowup. Given again on the day it was made; null on any other day.
     */
    public synchronized List<Message> onboardingFollowups(User user, java.util.function.Supplier<JsonObject> practiceCard) {
        String today = LocalDate.from(localNow()).toString();
        if (user.followups == null) {
            if (user.nickname == null || user.nickname.isEmpty()
                    || !Instant.ofEpochMilli(user.createdAt).atZone(zone).toLocalDate().isBefore(LocalDate.parse(today))) return null;
            user.followupDay = today;
            user.followups = new ArrayList<>();
            String[] texts = {user.nickname + "，又见面啦。今天给你准备了一段正念练习，跟着做几分钟吧：", "练完回来和我说说感受吧。"};
            for (int type : new int[] {TYPE_TEXT, TYPE_MINDFULNESS_COMPONENT, TYPE_TEXT}) {
                Message m = addMessage(user, null, null, type);
                m.interrupt = true;
                if (type == TYPE_MINDFULNESS_COMPONENT) {
                    for (Map.Entry<String, com.google.gson.JsonElement> e : practiceCard.get().entrySet()) m.extra.add(e.getKey(), e.getValue());
                } else {
                    m.replies = texts[user.followups.isEmpty() ? 0 : 1];
                }
                m.extra.addProperty("messageScene", "onboardingFollowup");
                user.followups.add(m);
            }
        }
        return today.equals(user.followupDay) ? user.followups : null;
    }

    // ---- ids and media ----

    public synchronized long newCardId() {
        return nextCardId++;
    }

    public synchronized long newEventId() {
        return nextEventId++;
    }

    public String mediaUrl(String name) {
        return baseUrl + "media/" + name;
    }

    /** Stores [bytes] under [name] and returns the URL the server serves them from. */
    public String putMedia(String name, byte[] bytes) {
        media.put(name, bytes);
        return mediaUrl(name);
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static JsonArray dtos(List<Message> messages) {
        JsonArray a = new JsonArray();
        for (Message m : messages) a.add(m.toDto());
        return a;
    }

    static <T> List<T> lastN(List<T> list, int n) {
        return list.size() <= n ? list : Collections.unmodifiableList(list.subList(list.size() - n, list.size()));
    }
}
