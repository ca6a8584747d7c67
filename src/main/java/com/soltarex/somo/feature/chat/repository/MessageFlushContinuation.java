/*
 * Suspension state for ChatRepository.flushMessages. It holds a Pair2, a FlushPlan, a
 * MessageEntity, three untyped slots and a long. A flush that suspends between writes continues
 * with the same plan and entity.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import core.Pair2;

public final class MessageFlushContinuation extends ContinuationImpl {
    public Object L$0;
    public Pair2 L$1;
    public FlushPlan L$2;
    public Object L$3;
    public Object L$4;
    public MessageEntity L$5;
    public long J$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public MessageFlushContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label keeps its step with bit 31 set, so 2 becomes 0x80000002. flushMessages is then
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.flushMessages(null, this);
    }
}
