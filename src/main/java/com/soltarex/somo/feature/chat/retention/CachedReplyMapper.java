/*
 * Builds a RetentionGreetingStore.CachedReply for a client message id from a
 * RetentionReplyContext. It attaches a CachedGreeting rebuilt from the context's greeting message
 * when there is one, and null otherwise.
 */
package com.soltarex.somo.feature.chat.retention;

import app.chat.model.ChatMessage;


public final class CachedReplyMapper {
    public static RetentionGreetingStore.CachedReply toCachedReply(String clientMsgId, RetentionReplyContext retentionReplyContext) {
        ChatMessage chatMessage = retentionReplyContext.getGreetingMessage();
        RetentionGreetingStore.CachedGreeting greeting;
        if (chatMessage != null) {
            String touchId = retentionReplyContext.getTouchId();
            // without a touch id the greeting falls back to the message's client id
            String greetingTouchId = touchId == null ? chatMessage.getClientMsgId() : touchId;
            // Formats the insert time, read as epoch milliseconds, as a US-locale yyyy-MM-dd day
            // in the JVM's default time zone; for example, 0 gives 1970-01-01 under UTC.
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(chatMessage.getInsertTime()));
            // Queries are marked consumed and the greeting unacknowledged; writing and quick
            // queries stay null, and the text comes from the message's replies.
            greeting = new RetentionGreetingStore.CachedGreeting(retentionReplyContext.getAccountId(), greetingTouchId, day, chatMessage.getReplies(), null, retentionReplyContext.getVisibleMessageId(), retentionReplyContext.getConversationId(), null, chatMessage.getClientMsgId(), chatMessage.getClientSeqId(), chatMessage.getInsertTime(), true, false);
        } else {
            greeting = null;
        }
        return new RetentionGreetingStore.CachedReply(retentionReplyContext.getAccountId(), clientMsgId, retentionReplyContext.getTouchId(), retentionReplyContext.getVisibleMessageId(), retentionReplyContext.getConversationId(), greeting);
    }
}
