/*
 * Holds emitIfOwner's suspended state, namely a MutableSharedFlow, an Object and a
 * ConversationState. When the awaited step completes, it hands control back to that method on this
 * ChatRepositoryImpl.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitIfOwnerContinuation extends ContinuationImpl {
    public kotlinx.coroutines.flow.MutableSharedFlow L$0;
    public Object L$1;
    public ConversationState L$2;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public EmitIfOwnerContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Returns whatever emitIfOwner returns, so a further suspension passes straight up to the
        // caller.
        return this.this$0.emitIfOwner(null, null, this);
    }
}
