package com.soltarex.somo.feature.chat.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds launchOwnerJob's state while it is suspended; L$1 and L$2 keep a String and kotlinx.coroutines.sync.MutexImpl across
 * the suspension.
 */
public final class CursorContinuation2 extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public kotlinx.coroutines.sync.MutexImpl L$2;
    public Object result;
    public int label;
    public final ChatRepositoryImpl this$0;

    public CursorContinuation2(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so launchOwnerJob reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.launchOwnerJob(null, null, this);
    }
}
