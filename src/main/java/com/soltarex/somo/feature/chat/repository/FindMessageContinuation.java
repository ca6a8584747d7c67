/*
 * Records findMessage's step and resume value so that a suspended lookup resumes in findMessage
 * with this same object.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FindMessageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    /**
     * Unlike the sibling continuations, this constructor accepts any Continuation as the caller to
     * resume once findMessage completes.
     */
    public FindMessageContinuation(ChatRepositoryImpl chatRepositoryImpl, Continuation continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findMessage(null, this);
    }
}
