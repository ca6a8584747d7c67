/*
 * Flattens a RetentionGreetingSnapshot into a RetentionGreetingStore.CachedGreeting. It combines
 * the snapshot's own fields, its content's text, ids and quick queries, and the message's client
 * ids and insert time.
 */
package com.soltarex.somo.feature.chat.retention;

import app.chat.model.ChatMessage;

public final class CachedGreetingMapper {
    /**
     * The snapshot, its content and its message must all be non-null, since each is dereferenced
     * directly.
     */
    public static RetentionGreetingStore.CachedGreeting toCachedGreeting(RetentionGreetingSnapshot snapshot) {
        RetentionGreetingContent content = snapshot.getContent();
        ChatMessage chatMessage = snapshot.getMessage();
        return new RetentionGreetingStore.CachedGreeting(snapshot.getAccountId(), snapshot.getTouchId(), snapshot.getDay(), content.getText(), content.getWriting(), content.getVisibleMessageId(), content.getConversationId(), content.getQuickQueries(), chatMessage.getClientMsgId(), chatMessage.getClientSeqId(), chatMessage.getInsertTime(), snapshot.getQueriesConsumed(), snapshot.getAcknowledged());
    }
}
