/*
 * Suspension state for ChatRepository.hasEnoughTextSinceImage. It holds no locals beyond the
 * resume result and step.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public ClearContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 keeps the step, so label 1 becomes 0x80000001 before
        // hasEnoughTextSinceImage is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasEnoughTextSinceImage(this);
    }
}
