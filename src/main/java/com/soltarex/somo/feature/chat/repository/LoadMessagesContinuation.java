/*
 * Holds the step counter and resume value for loadMessages so that each resumption re-enters that
 * method on the same repository.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMessagesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public LoadMessagesContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The resume value travels only in result, because the method receives this object and not
        // obj.
        return this.this$0.loadMessages(0L, 0, this);
    }
}
