/*
 * Suspension state for ChatRepository.sendMessage. It holds four untyped slots and a String across
 * suspension points during a send.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendMessageContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public String L$4;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public SendMessageContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so label 1 becomes 0x80000001. sendMessage is then called
        // with four nulls and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendMessage(null, null, null, null, this);
    }
}
