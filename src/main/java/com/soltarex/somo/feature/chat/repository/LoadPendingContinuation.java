/*
 * Suspension state for ChatRepository.sendWithMutex. No locals are kept here beyond the resume
 * result and step number.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPendingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public LoadPendingContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is added and the step stays, so label 1 becomes 0x80000001. sendWithMutex is then
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendWithMutex(null, null, null, this);
    }
}
