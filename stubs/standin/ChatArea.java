// Stand-in server for the app's backend, for tests and local runs: the chat area of the stand-in
// server, as app/chat/remote/ChatApi.kt (the version the DI graph builds, SwitchingProvider case
// 14), app/chat/deletion/BubbleDeleteApi.kt, feature/voice/api/TextPolishApi.kt and the emotion
// polling of home/repository/HomeApi.kt define it; the records are MessageDto as
// MessageDtoDeserializer reads them. A sent round waits for the AI's reply, which is built from the
// user's text and appears to polling once the reply delay has passed; an image round gets a PNG the
// server paints from the words and serves under /media/, and a live postcard's round (the user's photo
// with a motion template) is painted as a live card, picture and clip.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ChatArea {

    private final StandInState state;
    private final StandInServer server;
    private boolean deleteDisabled;
    public int syncSize = 20;

    ChatArea(StandInServer server) {
        this.state = server.state();
        this.server = server;
        server.route("POST", "/api/multi/chat-history", this::chatHistory);
        server.route("POST", "/api/multi/round/dialogue", this::roundDialogue);
        server.route("POST", "/api/multi/dialogue/polling", this::polling);
        server.route("POST", "/api/multi/dialogue/bubble/delete", this::deleteBubbles);
        server.route("POST", "/api/sync/withdraw/message", this::withdrawSync);
        server.route("POST", "/api/v1/text/polish", this::polish);
        server.route("POST", "/api/emotion/v2/dialogue", this::imageDialogue);
        server.route("POST", "/api/emotion/polling", this::imagePolling);
        server.route("POST", "/api/emotion/image/feedback", this::imageFeedback);
        server.route("POST", "/api/emotion/v2/try-content", this::tryContent);
        registerPostcardAndDailySignRoutes(server);
    }

    // ---- for tests ----

    public void setReplyDelayMillis(long millis) {
        synchronized (state) {
            state.replyDelayMillis = millis;
        }
    }

    public void setImageDelayMillis(long millis) {
        synchronized (state) {
            state.imageDelayMillis = millis;
        }
    }

    /** [userId]'s conversation as the server holds it, settled, oldest first. */
    public List<StandInState.Message> conversation(String userId) {
        synchronized (state) {
            StandInState.User user = state.user(userId);
            return user == null ? new ArrayList<>() : state.conversation(user);
        }
    }

    /** Withdraws [messageId] of [userId]; the app learns it from /api/sync/withdraw/message. */
    public boolean withdraw(String userId, String messageId) {
        synchronized (state) {
            StandInState.User user = state.user(userId);
            return user != null && state.withdraw(user, messageId);
        }
    }

    /** While on, bubble deletion is refused with DELETE_DISABLED. */
    public void setDeleteDisabled(boolean disabled) {
        synchronized (state) {
            deleteDisabled = disabled;
        }
    }

    // ---- routes ----

    /** Page 1 holds the latest [pageSize] records, page 2 the ones before; each page oldest first. */
    private void chatHistory(Call call) {
        StandInState.User user = call.requireUser();
        long pageNo = Math.max(1, orDefault(call.longParam("pageNo"), 1));
        long pageSize = Math.max(1, Math.min(100, orDefault(call.longParam("pageSize"), 20)));
        List<StandInState.Message> all = state.conversation(user);
        int total = all.size();
        int end = (int) Math.max(0, total - (pageNo - 1) * pageSize);
        int start = (int) Math.max(0, end - pageSize);
        JsonObject conversation = new JsonObject();
        conversation.addProperty("conversationId", user.conversationId);
        conversation.add("chatHistory", StandInState.dtos(all.subList(start, end)));
        JsonArray list = new JsonArray();
        list.add(conversation);
        JsonObject data = new JsonObject();
        data.add("conversationList", list);
        data.addProperty("currentPage", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalPage", (total + pageSize - 1) / pageSize);
        data.addProperty("total", total);
        call.ok(data);
    }

    private void roundDialogue(Call call) {
        StandInState.User user = call.requireUser();
        String clientMsgId = call.text("clientMsgId");
        if (clientMsgId == null) {
            call.fail(400, "clientMsgId 不能为空");
            return;
        }
        StandInState.Message m = user.messageByClientId(clientMsgId);
        if (m == null) {
            String query = call.text("query");
            String responseText = call.text("responseText");
            String optionId = call.text("optionId");
            String imageFile = call.text("sourceImageFileId");
            String said = query != null ? query : responseText;
            if (said == null && optionId == null && imageFile == null) {
                call.fail(400, "消息内容为空");
                return;
            }
            String city = call.text("city");
            String weather = call.text("weather");
            m = state.addMessage(user, clientMsgId, call.longParam("clientSeqId"), StandInState.TYPE_TEXT);
            m.query = said == null ? "" : said;
            m.city = city;
            m.weather = weather;
            for (String key : new String[]{"city", "weather", "channel", "entryPresentationId", "bizDate", "responseType",
                    "selectedPeldeZaId", "motionTemplateVariantId", "visibleMessageId", "sourceImageFileId", "questionId", "optionId"}) {
                String value = call.text(key);
                if (value != null) m.extra.addProperty(key, value);
            }
            String basis = said != null ? said : optionId != null ? optionId : "这张照片";
            m.state = StandInState.STATE_WAITING_REPLY;
            m.pendingReplies = Composer.reply(user.nickname, basis, city, weather);
            // Asked for a practice: the round is today's practice card.
            if (said != null && (said.contains("正念") || said.contains("冥想"))) {
                m.messageType = StandInState.TYPE_MINDFULNESS_COMPONENT;
                for (java.util.Map.Entry<String, JsonElement> e : server.area(MindfulnessArea.class).chatComponent(user.userId).entrySet()) m.extra.add(e.getKey(), e.getValue());
            }
            m.readyAt = state.now() + state.replyDelayMillis;
            // A live postcard's round (the user's own photo with a motion template) is painted: the
            // round itself becomes the live card, picture and clip, which polling hands the chat.
            if (imageFile != null && call.text("motionTemplateVariantId") != null) {
                m.messageType = StandInState.TYPE_IMAGE_GENERATION;
                paint(m, basis, basis + " · " + call.text("motionTemplateVariantId"), true);
                m.readyAt = state.now() + Math.max(state.replyDelayMillis, state.imageDelayMillis);
            }
        }
        state.settle(m);
        JsonObject data = new JsonObject();
        data.add("aiConversation", aiConversation(m, user));
        JsonArray conversations = new JsonArray();
        conversations.add(m.toDto());
        data.add("conversations", conversations);
        data.addProperty("message_id", m.messageId);
        data.addProperty("client_msg_id", m.clientMsgId);
        call.ok(data);
    }

    /** With messageIds: those records as they stand. Without: the latest records (a sync). */
    private void polling(Call call) {
        StandInState.User user = call.requireUser();
        JsonObject body = call.body();
        List<StandInState.Message> out = new ArrayList<>();
        if (body.has("messageIds") && body.get("messageIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("messageIds")) {
                StandInState.Message m = id.isJsonPrimitive() ? user.message(id.getAsString()) : null;
                if (m != null) {
                    state.settle(m);
                    out.add(m);
                }
            }
        } else {
            boolean needGreeting = body.has("needGreetingMessage") && !body.get("needGreetingMessage").isJsonNull()
                    && body.get("needGreetingMessage").getAsBoolean();
            if (needGreeting) state.ensureDailyGreeting(user, null);
            out.addAll(StandInState.lastN(state.conversation(user), syncSize));
        }
        JsonObject data = new JsonObject();
        data.add("messages", StandInState.dtos(out));
        call.ok(data);
    }

    private void deleteBubbles(Call call) {
        StandInState.User user = call.requireUser();
        JsonElement targetsElement = call.body().get("targets");
        if (targetsElement == null || !targetsElement.isJsonArray() || targetsElement.getAsJsonArray().size() == 0) {
            call.json(deleteAnswer(400, "targets 不能为空", "BAD_REQUEST", null));
            return;
        }
        if (deleteDisabled) {
            call.json(deleteAnswer(409, "删除功能暂不可用", "DELETE_DISABLED", null));
            return;
        }
        JsonArray targets = targetsElement.getAsJsonArray();
        // Checked in full before anything changes, so a batch is applied whole or not at all.
        for (JsonElement e : targets) {
            JsonObject t = e.getAsJsonObject();
            StandInState.Message m = t.has("messageId") ? user.message(t.get("messageId").getAsString()) : null;
            String type = t.has("targetType") ? t.get("targetType").getAsString() : "";
            int segment = t.has("segmentIndex") ? t.get("segmentIndex").getAsInt() : 0;
            if (m == null) {
                call.json(deleteAnswer(404, "消息不存在", "NOT_FOUND", null));
                return;
            }
            state.settle(m);
            if (segment < 0 || !(type.equals("QUERY") || type.equals("REPLY") || type.equals("COMPONENT"))) {
                call.json(deleteAnswer(400, "目标无效", "BAD_REQUEST", null));
                return;
            }
            if (type.equals("REPLY") && (m.replies == null || m.replies.isEmpty()) && m.state == StandInState.STATE_WAITING_REPLY) {
                call.json(deleteAnswer(409, "回复仍在生成", "COMPONENT_BUSY", null));
                return;
            }
            if (type.equals("COMPONENT") && (segment != 0 || !(m.messageType == StandInState.TYPE_IMAGE_GENERATION
                    || m.messageType == StandInState.TYPE_MINDFULNESS_COMPONENT || m.messageType == StandInState.TYPE_WHITE_NOISE_COMPONENT))) {
                call.json(deleteAnswer(409, "该消息没有组件", "AMBIGUOUS_SOURCE", null));
                return;
            }
        }
        JsonArray acks = new JsonArray();
        for (JsonElement e : targets) {
            JsonObject t = e.getAsJsonObject();
            StandInState.Message m = user.message(t.get("messageId").getAsString());
            String type = t.get("targetType").getAsString();
            int segment = t.has("segmentIndex") ? t.get("segmentIndex").getAsInt() : 0;
            JsonObject snapshot = m.extra.has("bubbleDeletion") && m.extra.get("bubbleDeletion").isJsonObject()
                    ? m.extra.getAsJsonObject("bubbleDeletion") : emptySnapshot();
            if (type.equals("COMPONENT")) {
                snapshot.addProperty("componentDeleted", true);
            } else {
                JsonArray indices = snapshot.getAsJsonArray(type.equals("QUERY") ? "queryIndices" : "replyIndices");
                boolean present = false;
                for (JsonElement i : indices) present |= i.getAsInt() == segment;
                if (!present) indices.add(segment);
            }
            m.extra.add("bubbleDeletion", snapshot);
            m.updatedTime = state.now();
            JsonObject ack = new JsonObject();
            ack.addProperty("messageId", m.messageId);
            ack.addProperty("targetType", type);
            ack.addProperty("segmentIndex", segment);
            ack.addProperty("deleted", true);
            if (t.has("textDigest") && !t.get("textDigest").isJsonNull()) ack.addProperty("textDigest", t.get("textDigest").getAsString());
            acks.add(ack);
        }
        JsonObject data = new JsonObject();
        data.add("targets", acks);
        call.json(deleteAnswer(0, "ok", null, data));
    }

    private void withdrawSync(Call call) {
        StandInState.User user = call.requireUser();
        long since = orDefault(call.longParam("sinceVersion"), 0);
        JsonArray ids = new JsonArray();
        for (Object[] w : user.withdrawals) if ((Long) w[0] > since) ids.add((String) w[1]);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("success", true);
        o.addProperty("msg", "ok");
        o.addProperty("latestVersion", user.withdrawVersion);
        o.add("messageIds", ids);
        call.json(o);
    }

    private void polish(Call call) {
        String raw = call.param("rawText");
        if (raw == null || raw.isBlank()) {
            call.fail(400, "rawText 不能为空");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("polishedText", Composer.polish(raw));
        call.ok(data);
    }

    /** An image round: the card is painted from [content] (or the record it points at). */
    private void imageDialogue(Call call) {
        StandInState.User user = call.requireUser();
        String clientMsgId = call.text("clientMsgId");
        if (clientMsgId == null) {
            call.fail(400, "clientMsgId 不能为空");
            return;
        }
        StandInState.Message m = user.messageByClientId(clientMsgId);
        if (m == null) {
            String content = call.text("content");
            String contextId = call.text("messageId");
            StandInState.Message context = contextId == null ? null : user.message(contextId);
            if (content == null && context != null) content = context.query != null && !context.query.isBlank() ? context.query : context.replies;
            if (content == null || content.isBlank()) {
                call.fail(400, "生图内容为空");
                return;
            }
            m = state.addMessage(user, clientMsgId, call.longParam("clientSeqId"), StandInState.TYPE_IMAGE_GENERATION);
            m.city = call.text("city");
            m.weather = call.text("weather");
            m.state = StandInState.STATE_WAITING_REPLY;
            // The painting of a live postcard's round (one with a motion template) is a live card: picture and clip.
            paint(m, content, content, context != null && context.extra.has("motionTemplateVariantId"));
            if (contextId != null) m.extra.addProperty("contextMessageId", contextId);
            if (m.city != null) m.extra.addProperty("city", m.city);
            if (m.weather != null) m.extra.addProperty("weather", m.weather);
            m.pendingReplies = Composer.imageReply(content);
            m.readyAt = state.now() + state.imageDelayMillis;
        }
        state.settle(m);
        JsonObject data = new JsonObject();
        data.addProperty("cardId", m.cardId);
        data.addProperty("eventId", m.eventId);
        data.add("aiConversation", m.toDto());
        call.ok(data);
    }

    /** Makes [m] a card the server paints from [content]: its ids, the pending picture (of [label]) and, for a live card, the clip. */
    private void paint(StandInState.Message m, String content, String label, boolean live) {
        m.cardId = state.newCardId();
        m.eventId = state.newEventId();
        m.extra.addProperty("cardId", m.cardId);
        m.extra.addProperty("eventId", String.valueOf(m.eventId));
        m.extra.addProperty("imagePending", true);
        m.extra.addProperty("content", content);
        // The picture's own words, which the preview's try-again field starts from.
        m.extra.addProperty("motionText", content);
        m.pendingImageUrl = state.putMedia("card-" + m.cardId + ".png", Png.card(label, 160));
        if (live) m.pendingVideoUrl = state.putMedia("card-" + m.cardId + ".mp4", Clip.mp4());
    }

    private void imagePolling(Call call) {
        StandInState.User user = call.requireUser();
        Long cardId = call.longParam("cardId");
        Long eventId = call.longParam("eventId");
        StandInState.Message card = null;
        for (StandInState.Message m : user.messages) {
            if (m.cardId != null && m.cardId.equals(cardId)) card = m;
        }
        if (card == null || (eventId != null && !eventId.equals(card.eventId))) {
            call.fail(404, "卡片不存在");
            return;
        }
        state.settle(card);
        boolean done = card.state == StandInState.STATE_COMPLETED;
        JsonObject data = new JsonObject();
        data.addProperty("content", card.extra.has("content") ? card.extra.get("content").getAsString() : "");
        if (done && card.replies != null) data.addProperty("replies", card.replies);
        if (done && card.imageUrl != null) data.addProperty("imageUrl", card.imageUrl);
        data.addProperty("status", done ? 1 : 0);
        data.addProperty("safe", 0);
        data.addProperty("isTry", 0);
        data.add("motionHistory", new JsonArray());
        call.ok(data);
    }

    /** Like (1), dislike (2) or neither (0) of a message's image, kept on the record. */
    private void imageFeedback(Call call) {
        StandInState.User user = call.requireUser();
        String messageId = call.text("messageId");
        Long feedback = call.longParam("feedback");
        if (messageId == null || feedback == null || feedback < 0 || feedback > 2) {
            call.fail(400, "参数错误");
            return;
        }
        StandInState.Message m = user.message(messageId);
        if (m == null) m = user.messageByClientId(messageId);
        if (m == null || m.cardId == null) {
            call.fail(404, "消息不存在");
            return;
        }
        m.feedback = feedback.intValue();
        m.extra.addProperty("feedback", m.feedback);
        m.updatedTime = state.now();
        JsonObject data = new JsonObject();
        data.addProperty("messageId", m.messageId);
        data.addProperty("feedback", m.feedback);
        call.ok(data);
    }

    /**
     * Tries the image of card [cardId] again with [content]: a new event whose picture the server
     * paints from the new words; /api/emotion/polling serves it once the image delay has passed.
     */
    private void tryContent(Call call) {
        StandInState.User user = call.requireUser();
        Long cardId = call.longParam("cardId");
        StandInState.Message card = null;
        for (StandInState.Message m : user.messages) {
            if (m.cardId != null && m.cardId.equals(cardId)) card = m;
        }
        if (card == null) {
            call.fail(404, "卡片不存在");
            return;
        }
        String content = call.text("content");
        if (content == null && card.extra.has("content")) content = card.extra.get("content").getAsString();
        if (content == null || content.isBlank()) {
            call.fail(400, "生图内容为空");
            return;
        }
        state.settle(card);
        // The card keeps each version: the original once, then each try from the time its picture is ready.
        if (card.versions.isEmpty()) card.versions.add(HistoryArea.version(card, 0, card.extra.has("content") ? card.extra.get("content").getAsString() : card.query, card.imageUrl, card.updatedTime));
        card.eventId = state.newEventId();
        card.extra.addProperty("eventId", String.valueOf(card.eventId));
        card.extra.addProperty("imagePending", true);
        card.extra.addProperty("content", content);
        card.extra.addProperty("motionText", content);
        card.pendingImageUrl = state.putMedia("card-" + card.cardId + "-" + card.eventId + ".png", Png.card(content, 160));
        card.pendingReplies = card.replies != null ? card.replies : Composer.imageReply(content);
        card.state = StandInState.STATE_WAITING_REPLY;
        card.readyAt = state.now() + state.imageDelayMillis;
        card.versions.add(HistoryArea.version(card, 1, content, card.pendingImageUrl, card.readyAt));
        JsonObject data = new JsonObject();
        data.addProperty("cardId", card.cardId);
        data.addProperty("eventId", card.eventId);
        call.ok(data);
    }

    // ---- helpers ----

    private static JsonObject aiConversation(StandInState.Message m, StandInState.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m.messageId);
        o.addProperty("clientMsgId", m.clientMsgId);
        o.addProperty("clientSeqId", m.clientSeqId);
        o.addProperty("createTime", m.createdTime);
        o.addProperty("updateTime", m.updatedTime);
        o.addProperty("extra", m.extra.toString());
        o.addProperty("query", m.query);
        o.addProperty("replies", m.replies == null ? "" : m.replies);
        o.addProperty("messageType", m.messageType);
        o.addProperty("isSafe", 0);
        o.addProperty("isInterrupt", 0);
        if (m.cardId != null) o.addProperty("cardId", m.cardId);
        o.addProperty("conversationId", user.conversationId);
        return o;
    }

    private static JsonObject deleteAnswer(int code, String msg, String errorReason, JsonObject data) {
        JsonObject o = Call.envelope(code, code == 0, msg, data);
        if (errorReason != null) o.addProperty("errorReason", errorReason);
        return o;
    }

    private static JsonObject emptySnapshot() {
        JsonObject s = new JsonObject();
        s.add("queryIndices", new JsonArray());
        s.add("replyIndices", new JsonArray());
        s.addProperty("componentDeleted", false);
        return s;
    }

    private static long orDefault(Long value, long fallback) {
        return value == null ? fallback : value;
    }

    // ---- the live postcard's and the daily-sign page's paths, kept apart from the rest of the area ----

    private void registerPostcardAndDailySignRoutes(StandInServer server) {
        server.prefixRoute("/h5/obdaTia/", this::obdaTiaPackage);
        server.route("POST", "/api/emotion/image/safe-check", call -> imageSafeCheck(server, call));
    }

    /** The live postcard's motion templates the server offers: variant id and name. */
    static final String[][] MOTION_TEMPLATES = {
            {"wave-v2", "海浪"}, {"petals-v1", "花瓣"}, {"snow-v3", "落雪"}};

    /**
     * The greeting's motionTemplateConfig (MotionTemplateConfigDto): the catalog's templates, each
     * with a preview the server paints from its name; the version changes with the catalog.
     */
    static JsonObject motionTemplateConfig(StandInState state) {
        JsonArray templates = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (String[] t : MOTION_TEMPLATES) {
            JsonObject item = new JsonObject();
            item.addProperty("variantId", t[0]);
            item.addProperty("previewUrl", state.putMedia("motion-" + t[0] + ".png", Png.card(t[1], 96)));
            templates.add(item);
            ids.append(t[0]).append(',');
        }
        JsonObject config = new JsonObject();
        config.addProperty("version", Integer.toHexString(ids.toString().hashCode()));
        config.add("templates", templates);
        return config;
    }

    /**
     * POST /api/emotion/image/safe-check {fileId, clientMsgId}: a live postcard's own image passes when
     * the upload area keeps it (its object id ends the uploader's file id) and its bytes are a JPEG or
     * PNG; an unknown file or other bytes fail with the message the app shows.
     */
    private void imageSafeCheck(StandInServer server, Call call) {
        StandInState.User user = call.requireUser();
        String fileId = call.text("fileId");
        byte[] bytes = null;
        if (fileId != null) {
            for (java.util.Map.Entry<String, byte[]> e : server.area(UploadArea.class).objects().entrySet()) {
                if (fileId.endsWith(e.getKey())) bytes = e.getValue();
            }
        }
        if (bytes == null) {
            call.fail(404, "图片不存在");
            return;
        }
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
        boolean png = bytes.length > 4 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) {
            call.fail(1001, "图片未通过安全检测，请换一张");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileId", fileId);
        data.addProperty("userId", user.userId);
        data.addProperty("safe", 1);
        call.ok(data);
    }

    /**
     * GET /h5/obdaTia/<version>.zip: the emotion daily-sign H5 package of that version, a zip whose
     * index.html names the version it was built for.
     */
    private void obdaTiaPackage(Call call) throws java.io.IOException {
        String name = call.path.substring("/h5/obdaTia/".length());
        if (!name.endsWith(".zip") || name.length() <= 4) {
            call.status(404).bytes("text/plain", new byte[0]);
            return;
        }
        String version = name.substring(0, name.length() - 4);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>obdaTia " + version
                    + "</title></head><body data-version=\"" + version + "\"></body></html>";
            zip.write(html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        call.bytes("application/zip", out.toByteArray());
    }
}
