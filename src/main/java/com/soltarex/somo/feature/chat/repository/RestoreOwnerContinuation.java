/*
 * Lets restoreOwner suspend and later resume on the same ChatRepositoryImpl, with invokeSuspend
 * feeding the resume value back before it re-enters the method.
 */
package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds restoreOwner's state while it is suspended; kotlinx.coroutines.sync.Mutex in L$0 survives the suspension.
 */
public final class RestoreOwnerContinuation extends ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex L$0;
    public Object result;
    public int label;
    /**
     * It is final and set in the constructor, so every resumption reaches the same repository
     * instance.
     */
    public final ChatRepositoryImpl this$0;

    public RestoreOwnerContinuation(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreOwner(this);
    }
}
