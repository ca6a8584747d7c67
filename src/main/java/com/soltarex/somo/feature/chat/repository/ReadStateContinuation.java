/*
 * Suspension state for the static ChatRepository.saveWithdrawMessages. It keeps a ChatMessage, two
 * Strings, two untyped slots and two longs across each suspension.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;

public final class ReadStateContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public ChatMessage L$2;
    public String L$3;
    public String L$4;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public ReadStateContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The repository is passed explicitly because saveWithdrawMessages is static. Label 2
        // becomes 0x80000002 before the call.
        return ChatRepository.saveWithdrawMessages(this.this$0, null, this);
    }
}
