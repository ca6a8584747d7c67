package com.soltarex.somo.feature.chat.retention;

import app.chat.model.ChatMessage;

public final class CachedGreetingMapper {
    /**
     * Builds the cached greeting from a snapshot. Text, ids and quick queries come from content;
     * the client ids and insert time come from the message.
     */
    public static RetentionGreetingStore$CachedGreeting toCachedGreeting(RetentionGreetingSnapshot snapshot) {
        RetentionGreetingContent content = snapshot.content;
        ChatMessage chatMessage = snapshot.message;
        return new RetentionGreetingStore$CachedGreeting(snapshot.accountId, snapshot.touchId, snapshot.day, content.text, content.writing, content.visibleMessageId, content.conversationId, content.quickQueries, chatMessage.clientMsgId, chatMessage.clientSeqId, chatMessage.insertTime, snapshot.queriesConsumed, snapshot.acknowledged);
    }
}
