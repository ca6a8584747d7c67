/*
 * Suspension state for ChatRepository.saveOrUpdate. It holds two ChatMessage slots, two untyped
 * slots and a boolean, so the choice between saving and updating can persist across a suspension.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;

public final class FlagUpdateContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public Object L$1;
    public Object L$2;
    public ChatMessage L$3;
    public boolean Z$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public FlagUpdateContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // saveOrUpdate is static and receives the repository explicitly, with a false flag and
        // null message. Label 1 becomes 0x80000001 before the call.
        return ChatRepository.saveOrUpdate(this.this$0, null, false, this);
    }
}
