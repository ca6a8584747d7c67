/*
 * Keeps ChatRepositoryImpl.applyResumedState's progress while it is suspended, so that resuming
 * re-enters that same method with this object.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.chat.model.ChatMessage;

public final class ApplyResumedStateContinuation extends ContinuationImpl {
    public ChatMessage L$0;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public ApplyResumedStateContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume while the low bits keep the step: label 2, for
        // example, becomes Integer.MIN_VALUE + 2, which is -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.applyResumedState(null, null, this);
    }
}
