/*
 * Continuation for findLastCompletedReply that holds just its step counter and resume value;
 * invokeSuspend routes each resumption back into that method on the owning repository.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FindLastCompletedReplyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public FindLastCompletedReplyContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The value returned, including a suspension marker, goes unchanged to whoever resumed
        // this.
        return this.this$0.findLastCompletedReply(this);
    }
}
