/*
 * Suspension state for ChatRepository.saveConversation. It holds the ChatMessage being saved and
 * the MessageDao used for it, so the same DAO is used before and after a suspension.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.db.insert.MessageDao;
import app.chat.model.ChatMessage;

public final class ConversationSaveContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public MessageDao L$1;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public ConversationSaveContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so label 1 becomes 0x80000001. saveConversation is then
        // called again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveConversation(null, null, this);
    }
}
