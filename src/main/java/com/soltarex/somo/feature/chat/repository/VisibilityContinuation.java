/*
 * Suspension state for ChatRepository.emitStatus. It keeps a single boolean across the suspension.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VisibilityContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public VisibilityContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is set while the step stays, so label 1 becomes 0x80000001. emitStatus is then
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emitStatus(this);
    }
}
