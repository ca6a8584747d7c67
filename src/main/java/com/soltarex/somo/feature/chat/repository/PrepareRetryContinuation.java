/*
 * Holds prepareRetry's step label and resume value while it is suspended, and re-enters
 * prepareRetry on this$0 when resumed.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrepareRetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * The repository whose prepareRetry call this continuation belongs to; it is set once in the
     * constructor.
     */
    public final ChatRepositoryImpl this$0;

    public PrepareRetryContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.prepareRetry(this);
    }
}
